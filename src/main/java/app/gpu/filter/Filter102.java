/*
 * Darkens each pixel towards vignetteColor by how far its texture coordinate lies from
 * vignetteCenter: smoothstep gives 0 within vignetteStart and 1 beyond vignetteEnd. The output
 * alpha is always 1.
 */
package app.gpu.filter;

import android.graphics.PointF;
import android.opengl.GLES20;

/**
 * Y-2 "black ring": a vignette that darkens towards the edges.
 */
public class Filter102 extends GpuFilter {

    public static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp vec2 vignetteCenter;\n"
            + "uniform lowp vec3 vignetteColor;\n"
            + "uniform highp float vignetteStart;\n"
            + "uniform highp float vignetteEnd;\n"
            + "void main() {\n"
            + "    lowp vec3 rgb = texture2D(inputImageTexture, textureCoordinate).rgb;\n"
            + "    lowp float d = distance(textureCoordinate, vec2(vignetteCenter.x, vignetteCenter.y));\n"
            + "    lowp float percent = smoothstep(vignetteStart, vignetteEnd, d);\n"
            + "    gl_FragColor = vec4(mix(rgb, vignetteColor, percent), 1.0);\n"
            + "}\n";

    /** Vignette end, kept in step with the shader uniform at valueLocation. */
    public float value;
    public int valueLocation;
    /**
     * center, color and start are sent only in onInitialized, so changing them after init does not
     * reach the shader.
     */
    public PointF center;
    public float[] color;
    public float start;
    public int centerLocation, colorLocation, startLocation;

    public Filter102() {
        // Centred, black, with the darkening starting at 0.3. A corner lies about 0.707 from the
        // centre, giving t of 0.905 and a darkening of about 0.975; the middle of an edge, at 0.5,
        // gets about 0.417.
        this(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, 0.3f, 0.75f);
    }

    public Filter102(PointF center, float[] color, float start, float end) {
        super(FRAGMENT_SHADER);
        this.center = center;
        this.color = color;
        this.start = start;
        // The end is kept in value, which both onInitialized and setVignetteEnd use.
        this.value = end;
    }

    @Override
    public void onInit() {
        super.onInit();
        centerLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteCenter");
        colorLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteColor");
        startLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteStart");
        valueLocation = GLES20.glGetUniformLocation(getProgram(), "vignetteEnd");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setPoint(centerLocation, center);
        setFloatVec3(colorLocation, color);
        setFloat(startLocation, start);
        setFloat(valueLocation, value);
    }

    /** Where the dark ring is fully dark (distance from the centre, 0.35 to 1.35 from the slider). */
    public void setVignetteEnd(float end) {
        // Held so a later re-init sends the latest end. Moving it out softens the ring: at 1.35 a
        // corner is only about a third darkened.
        value = end;
        setFloat(valueLocation, end);
    }
}
