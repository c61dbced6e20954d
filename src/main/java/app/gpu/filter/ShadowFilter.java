/*
 * Shadow lift: the shader raises the luminance of dark tones along a curve set by the shadow
 * uniform, then rescales the colour to the new luminance. The Java side finds the uniform in
 * onInit and sends the field in onInitialized.
 */
package app.gpu.filter;

import android.opengl.GLES20;

/**
 * Lifts the shadows (0 leaves the picture as it is, 1 lifts them most).
 */
public class ShadowFilter extends GpuFilter {

    /**
     * At shadow 1 and luminance 0.2, the curve gives sqrt(0.2) - 0.76 * 0.2 - 0.2, about 0.095.
     * The colour is then scaled by about 0.295 / 0.2 = 1.48, which keeps its channel ratios. The
     * 0.0001 term avoids dividing by zero on black. step() returns the input exactly when shadow
     * is below 0.0001.
     */
    public static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp float shadow;\n"
            + "void main() {\n"
            + "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    mediump float l = dot(c.rgb, vec3(0.3, 0.3, 0.3));\n"
            + "    mediump float shadowL = clamp((pow(l, 1.0 / (shadow + 1.0)) + (-0.76) * pow(l, 2.0 / (shadow + 1.0))) - l, 0.0, 1.0);\n"
            + "    mediump float highlightL = clamp(1.0 - (pow(1.0 - l, 2.0) + (-0.8) * pow(1.0 - l, 4.0)) - l, -1.0, 0.0);\n"
            + "    lowp vec3 result = vec3(0.0) + ((l + shadowL + highlightL) - 0.0) * ((c.rgb - vec3(0.0)) / (l - 0.0 + 0.0001));\n"
            + "    gl_FragColor = vec4(mix(c.rgb, clamp(result, 0.0, 1.0), step(0.0001, shadow)), c.a);\n"
            + "}\n";

    /** Current value, kept in step with the shader uniform at shadowLocation. */
    public float shadow = 0f;
    public int shadowLocation;

    public ShadowFilter() {
        super(FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        shadowLocation = GLES20.glGetUniformLocation(getProgram(), "shadow");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloat(shadowLocation, shadow);
    }
}
