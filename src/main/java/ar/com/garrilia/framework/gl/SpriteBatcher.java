/*
 * Fills a vertex buffer between beginBatch and endBatch and hands it to GL in one draw call,
 * indexed by a table that the constructor builds once.
 */
package ar.com.garrilia.framework.gl;

import ar.com.garrilia.framework.impl.GLGraphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Collects up to maxSprites sprites of one texture and draws them with one glDrawElements. Each
 * vertex is x, y, u, v.
 */
public class SpriteBatcher {
    final GLGraphics glGraphics;
    final FloatBuffer vertices;
    final ShortBuffer indices;
    int numSprites;

    public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
        this.glGraphics = glGraphics;
        // Each sprite takes 4 corners of 4 floats at 4 bytes a float, so 64 bytes; the buffer is
        // direct and in native order because GL reads this memory itself.
        vertices = ByteBuffer.allocateDirect(maxSprites * 4 * 4 * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        indices = ByteBuffer.allocateDirect(maxSprites * 6 * 2)
                .order(ByteOrder.nativeOrder()).asShortBuffer();
        // Two triangles a sprite, over its corners in the order drawSprite puts them.
        for (int j = 0; j < maxSprites * 4; j += 4) {
            // For sprite 1 (j = 4) this gives 4, 5, 6 and 6, 7, 4; GL reads indices as unsigned
            // shorts, so corner numbers past 65535 would wrap.
            indices.put(new short[]{(short) j, (short) (j + 1), (short) (j + 2),
                    (short) (j + 2), (short) (j + 3), (short) j});
        }
        indices.flip();
    }

    public void beginBatch(Texture texture) {
        glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, texture.textureId);
        // Writing starts at 0 again; adding more than maxSprites sprites before endBatch makes put
        // throw BufferOverflowException.
        vertices.clear();
        numSprites = 0;
    }

    /**
     * Adds a sprite of width by height centred on x, y, with the region's top (v1) at its top.
     */
    public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
        float x1 = x - width / 2;
        float y1 = y - height / 2;
        float x2 = x + width / 2;
        float y2 = y + height / 2;
        // Corners go bottom-left, bottom-right, top-right, top-left, the order the index table
        // expects; x 240, y 400, 480 by 800 gives 0,0 to 480,800.
        vertices.put(x1).put(y1).put(region.u1).put(region.v2);
        vertices.put(x2).put(y1).put(region.u2).put(region.v2);
        vertices.put(x2).put(y2).put(region.u2).put(region.v1);
        vertices.put(x1).put(y2).put(region.u1).put(region.v1);
        numSprites++;
    }

    public void endBatch() {
        GL10 gl = glGraphics.getGL();
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        vertices.position(0);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 16, vertices);
        // GL reads from the buffer's position at the time of the call: x,y start at float 0, u,v
        // at float 2, and both repeat every 16 bytes.
        vertices.position(2);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 16, vertices);
        gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }
}
