/*
 * GLGame fills these on the renderer thread; width and height stay 0 until the first
 * onSurfaceChanged.
 */
package ar.com.garrilia.framework.impl;

import javax.microedition.khronos.opengles.GL10;

/**
 * The GL of the current surface and the surface's size, set by GLGame.
 */
public class GLGraphics {
    GL10 gl;
    public int width;
    public int height;

    public GL10 getGL() {
        return gl;
    }
}
