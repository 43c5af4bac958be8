/*
 * Switches GL to game units for drawing; call it each frame before drawing, once onSurfaceChanged
 * has set the surface size.
 */
package ar.com.garrilia.framework.gl;

import ar.com.garrilia.framework.impl.GLGraphics;

import javax.microedition.khronos.opengles.GL10;

/**
 * A 2D view of width by height units, 0,0 at the bottom left, over the whole surface.
 */
public class Camera2D {
    final GLGraphics glGraphics;
    final float width;
    final float height;

    public Camera2D(GLGraphics glGraphics, float width, float height) {
        this.glGraphics = glGraphics;
        this.width = width;
        this.height = height;
    }

    public void setViewportAndMatrices() {
        GL10 gl = glGraphics.getGL();
        gl.glViewport(0, 0, glGraphics.width, glGraphics.height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // The width by height units stretch over the whole viewport and the aspect is not kept:
        // 480x800 on a 960x1600 surface makes one unit two pixels.
        gl.glOrthof(0, width, 0, height, 1, -1);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }
}
