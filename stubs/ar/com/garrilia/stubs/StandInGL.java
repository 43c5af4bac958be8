/*
 * A proxy GL10 that renders nothing, hands out texture ids 1, 2, 3 in order, and returns 0 from
 * methods returning int and null from all others.
 */
package ar.com.garrilia.stubs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's OpenGL ES 1.0 driver: draws nothing, gives new texture ids, and prints
 * and logs each texture made or deleted and each frame (its sprites) that differs from the last.
 */
public class StandInGL implements InvocationHandler {
    public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[]{GL10.class}, this);
    public final List<String> log = new CopyOnWriteArrayList<>();

    private int textures;
    private int frames;
    private FloatBuffer vertices;
    private int stride;
    private List<String> frame = new ArrayList<>();
    private List<String> lastFrame = List.of();

    @Override
    public synchronized Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        if (name.equals("glGenTextures") || name.equals("glDeleteTextures")) {
            int[] ids = (int[]) args[1];
            for (int i = (int) args[2]; i < (int) args[2] + (int) args[0]; i++) {
                if (name.equals("glGenTextures")) {
                    ids[i] = ++textures;
                }
                print("texture " + ids[i] + (name.equals("glGenTextures") ? " made" : " deleted"));
            }
        } else if (name.equals("glVertexPointer")) {
            vertices = ((FloatBuffer) args[3]).duplicate();
            stride = (int) args[2] / 4;
        } else if (name.equals("glDrawElements")) {
            ShortBuffer indices = ((ShortBuffer) args[3]).duplicate();
            // Takes each group of six indices as one rectangle, which fits SpriteBatcher's quads
            // only; a real glDrawElements draws any triangles.
            for (int i = indices.position(); i < indices.position() + (int) args[1]; i += 6) {
                frame.add(sprite(indices, i));
            }
        }
        return method.getReturnType() == int.class ? 0 : null;
    }

    /** The rectangle of two triangles, from index first on. */
    private String sprite(ShortBuffer indices, int first) {
        float left = Float.MAX_VALUE, bottom = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE, top = -Float.MAX_VALUE;
        for (int i = first; i < first + 6; i++) {
            int at = vertices.position() + indices.get(i) * stride;
            left = Math.min(left, vertices.get(at));
            right = Math.max(right, vertices.get(at));
            bottom = Math.min(bottom, vertices.get(at + 1));
            top = Math.max(top, vertices.get(at + 1));
        }
        return String.format("centre %.0f,%.0f size %.0fx%.0f",
                (left + right) / 2, (bottom + top) / 2, right - left, top - bottom);
    }

    /** Ends a frame, printing it if it differs from the last; returns its sprites. */
    public synchronized List<String> endFrame() {
        frames++;
        if (!frame.isEmpty() && !frame.equals(lastFrame)) {
            print("frame " + frames + ": " + String.join("; ", frame));
        }
        lastFrame = frame;
        frame = new ArrayList<>();
        return lastFrame;
    }

    private void print(String line) {
        log.add(line);
        System.out.println(line);
    }
}
