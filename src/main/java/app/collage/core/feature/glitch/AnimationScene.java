/*
 * Drawing runs on the GLSurfaceView render thread while other threads change the scene's lists.
 * renders and releasedRenders share the renders monitor, and transitions has its own. The surface
 * calls onSurfaceCreated, then onSurfaceChanged, then onDrawFrame once per frame. Each frame frees
 * the runners dropped since the last one, uploads the picture as a texture once, and draws the
 * last effect render (or plainRender) to the screen. It then serves each enabled transition that
 * has a callback from a read-back frame buffer. Runners leave through releasedRenders so that
 * their programs are deleted on the GL thread, where the context is current.
 */
package app.collage.core.feature.glitch;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.collage.core.feature.glitch.render.RenderContext;
import photo.layout.collagemaker.module.glitch.view.SurfaceFitView;

/**
 * The glitch pipeline bound to a surface: the source picture drawn through the end-point renders
 * (the chosen effect) on every frame. Transitions added to the scene are drawn once off screen at
 * the picture's size and read back. A scene made without a source (the editor's placeholder) has
 * no sceneRoot and draws nothing.
 */
public class AnimationScene implements GLSurfaceView.Renderer {

    /** The picture's size. */
    public int width;
    public int height;
    public Bitmap sourceBitmap;
    /** The surface the scene is shown on; null until the scene is bound. */
    public SurfaceFitView sceneRoot;
    public final List<TransitionRunner> renders = new ArrayList<>();
    public final List<Transition> transitions = new ArrayList<>();
    public final RenderContext renderContext;
    public int textureId = 0;
    public int surfaceWidth, surfaceHeight;
    /**
     * Set when the scene is built, so the time a shader gets is seconds since construction; 2500
     * ms later it is 2.5.
     */
    public long startTime = SystemClock.uptimeMillis();
    /** Renders taken off the scene that still hold GL programs. */
    public final List<TransitionRunner> releasedRenders = new ArrayList<>();
    /** Draws the picture unchanged when no effect is set. */
    public TransitionRunner plainRender;

    public AnimationScene() {
        // The no-argument form has no source, so width and height stay 0 and onDrawFrame returns
        // right after clearing.
        this(null, RenderHub.renderContext);
    }

    public AnimationScene(Bitmap sourceBitmap, RenderContext renderContext) {
        this.sourceBitmap = sourceBitmap;
        this.renderContext = renderContext;
        if (sourceBitmap != null) {
            width = sourceBitmap.getWidth();
            height = sourceBitmap.getHeight();
        }
        // Type 0 is one that EffectFactory.getEffect never builds, since it returns null for 0;
        // this source just copies each texel.
        plainRender = new TransitionRunner(0, ""
                + "precision mediump float;\n"
                + "varying vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "void main() {\n"
                + "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
                + "}\n");
        // Shares the scene's context, whose screen and off-screen buffers onDrawFrame and
        // drawOffscreen hand to every draw.
        plainRender.renderContext = renderContext;
    }

    /** Takes the effect renders off the scene; their programs are freed on the next frame. */
    public void clearEndPointRenders() {
        synchronized (renders) {
            // The runners are moved rather than destroyed because this may run off the GL thread,
            // where no context is current; releaseUnused frees them at the start of the next
            // onDrawFrame.
            releasedRenders.addAll(renders);
            renders.clear();
        }
        // The redraw is asked for so that this frame comes even in when-dirty mode, freeing the
        // programs and drawing plainRender in place of the effect.
        if (sceneRoot != null) {
            sceneRoot.requestRender();
        }
    }

    /** The surface is going away: stop drawing and free the GL objects while the context lives. */
    public void onSurfaceDestroyed() {
        final SurfaceFitView root = sceneRoot;
        // With no surface bound there is no GL thread to queue on, so nothing is freed here.
        if (root == null) return;
        // Continuous drawing is stopped before the release is queued, so frames are no longer
        // drawn on their own once the programs are gone.
        root.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // release runs on the GL thread, where texture and program deletion act on the live
        // context.
        root.queueEvent(this::release);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new context does not hold the old ids. Zeroing textureId makes onDrawFrame upload the
        // picture again, and the program fields are cleared so that ids from the lost context are
        // not reused.
        textureId = 0;
        plainRender.program = 0;
        synchronized (renders) {
            for (TransitionRunner runner : renders) {
                runner.program = 0;
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
        synchronized (renders) {
            for (TransitionRunner runner : renders) {
                // Only runners already in renders are resized; one added later keeps the size it
                // was built with until the surface changes again.
                runner.onOutputSizeChanged(width, height);
            }
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // This is done first on each frame, so runners dropped by clearEndPointRenders are freed
        // even when there is no picture to draw.
        releaseUnused();
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // A missing or recycled picture leaves the cleared, transparent frame.
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            return;
        }
        // A textureId of 0 means no texture in the current context, either on the first frame or
        // after onSurfaceCreated.
        if (textureId == 0) {
            textureId = loadTexture(sourceBitmap);
        }
        // Elapsed milliseconds as seconds: 1500 ms gives 1.5.
        float time = (SystemClock.uptimeMillis() - startTime) / 1000f;
        TransitionRunner runner = currentRender();
        // The screen's frame buffer and full viewport are set before the draw, since off-screen
        // work changes both.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
        runner.draw(textureId, renderContext.screenTextureBuffer, time, surfaceWidth, surfaceHeight);

        List<Transition> pending;
        synchronized (this) {
            synchronized (transitions) {
                // The list is copied under the lock, so callbacks run without holding it, and a
                // transition added meanwhile waits for the next frame.
                pending = new ArrayList<>(transitions);
            }
        }
        for (Transition transition : pending) {
            // Transitions that are disabled or have no callback skip the off-screen pass. Each one
            // served costs a frame-buffer round trip on every frame for as long as it stays
            // enabled.
            if (transition.enabled && transition.callback != null) {
                Bitmap frame = drawOffscreen(transition);
                transition.callback.onRendered(frame);
            }
        }
    }

    public TransitionRunner currentRender() {
        synchronized (renders) {
            // The last-added render wins, and earlier ones stay listed but are not drawn; with
            // renders [A, B], B is drawn.
            return renders.isEmpty() ? plainRender : renders.get(renders.size() - 1);
        }
    }

    /**
     * Draws the picture through the transition's first runner (or unchanged) into a frame of the
     * transition's size and reads it back upright.
     */
    public Bitmap drawOffscreen(Transition transition) {
        // A size of 0 or below falls back to the picture's: a sceneWidth of 0 with a 1080-wide
        // picture gives w = 1080.
        int w = transition.sceneWidth > 0 ? transition.sceneWidth : width;
        int h = transition.sceneHeight > 0 ? transition.sceneHeight : height;
        int[] frameBuffer = new int[1];
        int[] frameTexture = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glGenTextures(1, frameTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture[0]);
        // Null data allocates an empty w×h RGBA texture for the draw to fill.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, w, h, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, frameTexture[0], 0);
        GLES20.glViewport(0, 0, w, h);
        // Clears with the transparent colour that onDrawFrame set before calling here.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // Only the transition's first runner is used, and an empty list draws the picture
        // unchanged.
        TransitionRunner runner = transition.runners.isEmpty() ? plainRender : transition.runners.get(0);
        // The step picks the moment of the effect's animation the frame shows.
        float time = transition.stepIndex * 0.25f;
        // stepIndex 3 gives a time of 0.75, so a shader stepping floor(time * 8) sees step 6. The
        // same picture texture as the screen draw is sampled.
        runner.draw(textureId, renderContext.offscreenTextureBuffer, time, w, h);

        // Four bytes per RGBA pixel: 1080×1080 needs 4,665,600 bytes, allocated direct for
        // glReadPixels.
        ByteBuffer pixels = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        // Rewound so copyPixelsFromBuffer reads from the first pixel.
        pixels.position(0);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(pixels);

        // The screen frame buffer is bound again and the temporary objects are deleted, so none of
        // them outlives the call; the viewport then goes back to the surface size for later draws.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
        GLES20.glDeleteTextures(1, frameTexture, 0);
        GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
        return bitmap;
    }

    /**
     * Needs a current GL context on the calling thread; onDrawFrame keeps the returned id in
     * textureId.
     */
    public static int loadTexture(Bitmap bitmap) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Clamp-to-edge, set above, makes shader samples outside 0..1 repeat the border pixels.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        return textures[0];
    }

    private void releaseUnused() {
        List<TransitionRunner> released;
        synchronized (renders) {
            // Swapped out under the lock and destroyed outside it, so callers of
            // clearEndPointRenders never wait on GL work.
            released = new ArrayList<>(releasedRenders);
            releasedRenders.clear();
        }
        for (TransitionRunner runner : released) {
            runner.destroy();
        }
    }

    /** Frees the texture and programs (GL thread). */
    public void release() {
        // Frees runners in this order: the dropped ones, the live ones, then plainRender, and then
        // the picture texture.
        releaseUnused();
        synchronized (renders) {
            for (TransitionRunner runner : renders) {
                runner.destroy();
            }
        }
        plainRender.destroy();
        // Zeroed after deletion so that a later frame uploads a new texture instead of using the
        // deleted id.
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
    }
}
