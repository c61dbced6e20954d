package app.collage.core.feature.glitch.render;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * What the glitch renders share on the GL thread: the full-screen quad with its texture
 * coordinates (upright for the screen, flipped for off-screen frames that are read back) and the
 * shader compiler.
 */
public class RenderContext {
    private static final String TAG = "RenderContext";

    public static final float[] CUBE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /** Texture coordinates for drawing a bitmap upright on screen. */
    public static final float[] TEXTURE_SCREEN = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
    /** Texture coordinates for an off-screen frame whose rows are read back top first. */
    public static final float[] TEXTURE_OFFSCREEN = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    public final FloatBuffer cubeBuffer = toBuffer(CUBE);
    public final FloatBuffer screenTextureBuffer = toBuffer(TEXTURE_SCREEN);
    public final FloatBuffer offscreenTextureBuffer = toBuffer(TEXTURE_OFFSCREEN);

    public static FloatBuffer toBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /** Compiles and links a program; 0 when either shader fails. */
    public int createProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (vertex == 0 || fragment == 0) {
            GLES20.glDeleteShader(vertex);
            GLES20.glDeleteShader(fragment);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        if (status[0] == 0) {
            Log.e(TAG, "link: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(TAG, "compile: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
