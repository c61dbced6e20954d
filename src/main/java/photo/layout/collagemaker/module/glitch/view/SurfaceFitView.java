package photo.layout.collagemaker.module.glitch.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.collage.core.feature.glitch.AnimationScene;

/**
 * GL surface of the glitch editor. It shows one AnimationScene at a time (a new scene replaces the
 * old one on the GL thread) and sizes itself to the scene picture's aspect ratio inside the space
 * it is given.
 */
public class SurfaceFitView extends GLSurfaceView implements GLSurfaceView.Renderer {

    public AnimationScene animationScene;
    /** The scene whose GL objects are set up in the current context. */
    public AnimationScene preparedScene;
    public boolean sizeChanged;
    public int surfaceWidth, surfaceHeight;

    public SurfaceFitView(Context context) {
        this(context, null);
    }

    public SurfaceFitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /** Shows scene from the next frame on. */
    public void setScene(AnimationScene scene) {
        final AnimationScene old = animationScene;
        animationScene = scene;
        if (old != null && old != scene) {
            queueEvent(old::release);
        }
        requestLayout();
        requestRender();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        AnimationScene scene = animationScene;
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (scene != null && scene.width > 0 && scene.height > 0 && w > 0 && h > 0) {
            float ratio = scene.width / (float) scene.height;
            if (w / (float) h > ratio) {
                w = Math.round(h * ratio);
            } else {
                h = Math.round(w / ratio);
            }
            setMeasuredDimension(w, h);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new context: every scene must set up its GL objects again.
        preparedScene = null;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        sizeChanged = true;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        AnimationScene scene = animationScene;
        if (scene == null) {
            gl.glClearColor(0f, 0f, 0f, 0f);
            gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
            return;
        }
        if (scene != preparedScene) {
            preparedScene = scene;
            sizeChanged = false;
            scene.onSurfaceCreated(gl, null);
            scene.onSurfaceChanged(gl, surfaceWidth, surfaceHeight);
        } else if (sizeChanged) {
            sizeChanged = false;
            scene.onSurfaceChanged(gl, surfaceWidth, surfaceHeight);
        }
        scene.onDrawFrame(gl);
    }
}
