/*
 * Decodes an asset image, uploads it as a new GL texture and keeps its pixel size for
 * TextureRegion; it calls GL, so it must be built on the renderer thread.
 */
package ar.com.garrilia.framework.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import ar.com.garrilia.framework.impl.GLGame;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * An image from the assets, loaded into a GL texture of the current surface.
 */
public class Texture {
    final GLGame glGame;
    int textureId;
    int width;
    int height;

    public Texture(GLGame glGame, String fileName) {
        this.glGame = glGame;
        Bitmap bitmap;
        // This opens the APK's assets, not the private files that FileIO opens; a read failure
        // becomes an unchecked exception.
        try (InputStream in = glGame.getAssets().open(fileName)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        GL10 gl = glGame.getGLGraphics().getGL();
        int[] textureIds = new int[1];
        gl.glGenTextures(1, textureIds, 0);
        textureId = textureIds[0];
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        // Without mipmaps the default minifying filter would leave the texture incomplete, so both
        // filters are set to nearest.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        // GL now holds the pixels, so the bitmap's memory is freed at once.
        bitmap.recycle();
    }

    public void dispose() {
        glGame.getGLGraphics().getGL().glDeleteTextures(1, new int[]{textureId}, 0);
    }
}
