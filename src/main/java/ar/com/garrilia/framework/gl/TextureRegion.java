/*
 * Turns a pixel rectangle of an already loaded texture into texture coordinates from 0 to 1.
 */
package ar.com.garrilia.framework.gl;

/**
 * A rectangle of a texture, given in pixels and kept as texture coordinates.
 */
public class TextureRegion {
    public final float u1, v1;
    public final float u2, v2;

    public TextureRegion(Texture texture, float x, float y, float width, float height) {
        // On a 512x1024 texture, x 0, y 512, 480 by 400 gives u 0 to 0.9375 and v 0.5 to 0.890625.
        u1 = x / texture.width;
        v1 = y / texture.height;
        u2 = (x + width) / texture.width;
        v2 = (y + height) / texture.height;
    }
}
