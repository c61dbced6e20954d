package app.collage.core.feature.glitch;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import app.collage.core.feature.glitch.render.RenderContext;

/**
 * One glitch effect: a fragment shader over the source picture. The shader gets the picture
 * (inputImageTexture), the time in seconds (time), the effect's strength point (touch, 0..1 on
 * each axis, moved by the user's finger through change) and the output size (resolution).
 * Created on any thread; its GL program is built on the GL thread at the first draw.
 */
public class TransitionRunner implements TransitionTarget {

    public static final String VERTEX_SHADER = ""
            + "attribute vec4 position;\n"
            + "attribute vec2 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = position;\n"
            + "    textureCoordinate = inputTextureCoordinate;\n"
            + "}\n";

    public RenderContext renderContext;
    public final int effectType;
    public final String fragmentShader;
    public final List<Transition> targets = new ArrayList<>();
    public int program;
    public int positionLocation, textureCoordinateLocation, textureLocation, timeLocation, touchLocation, resolutionLocation;
    /** Strength point, 0..1 on each axis; starts in the middle. */
    public volatile float touchX = 0.5f, touchY = 0.5f;
    public int outputWidth, outputHeight;

    public TransitionRunner(int effectType, String fragmentShader) {
        this.effectType = effectType;
        this.fragmentShader = fragmentShader;
    }

    /** Moves the strength point to a touch at (x, y) on the surface. */
    public void change(float x, float y) {
        if (outputWidth > 0 && outputHeight > 0) {
            touchX = Math.max(0f, Math.min(1f, x / outputWidth));
            touchY = Math.max(0f, Math.min(1f, y / outputHeight));
        }
    }

    /** The surface size, which change measures touches against. */
    public void onOutputSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    @Override
    public void addTarget(Transition transition) {
        synchronized (targets) {
            if (!targets.contains(transition)) {
                targets.add(transition);
            }
        }
        if (!transition.runners.contains(this)) {
            transition.runners.add(this);
        }
    }

    @Override
    public void removeTarget(Transition transition) {
        synchronized (targets) {
            targets.remove(transition);
        }
        transition.runners.remove(this);
    }

    /** Builds the program (GL thread). */
    public void init() {
        if (program != 0) return;
        program = renderContext.createProgram(VERTEX_SHADER, fragmentShader);
        positionLocation = GLES20.glGetAttribLocation(program, "position");
        textureCoordinateLocation = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        textureLocation = GLES20.glGetUniformLocation(program, "inputImageTexture");
        timeLocation = GLES20.glGetUniformLocation(program, "time");
        touchLocation = GLES20.glGetUniformLocation(program, "touch");
        resolutionLocation = GLES20.glGetUniformLocation(program, "resolution");
    }

    /** Draws textureId through the effect into the bound frame of width x height (GL thread). */
    public void draw(int textureId, FloatBuffer textureBuffer, float time, int width, int height) {
        init();
        if (program == 0) return;
        GLES20.glUseProgram(program);
        FloatBuffer cube = renderContext.cubeBuffer;
        cube.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, cube);
        GLES20.glEnableVertexAttribArray(positionLocation);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(textureCoordinateLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordinateLocation);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(textureLocation, 0);
        GLES20.glUniform1f(timeLocation, time);
        GLES20.glUniform2f(touchLocation, touchX, touchY);
        GLES20.glUniform2f(resolutionLocation, width, height);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordinateLocation);
    }

    /** Frees the program (GL thread). */
    public void destroy() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
    }
}
