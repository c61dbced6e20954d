/*
 * Emboss effect: the shader adds intensity times a directional difference of six neighbours to
 * each pixel. The Java side keeps the "intensity" uniform in step with the value field. The
 * one-pixel step texelSize comes from GpuFilter.onOutputSizeChanged.
 */
package app.gpu.filter;

import android.opengl.GLES20;

/**
 * A-5 "emboss": relief look; intensity 0 to 4 (1 by default).
 */
public class Filter207 extends GpuFilter {

    /**
     * The weights -2, -1, -1, +1, +1, +2 sum to zero, so a flat area keeps its colour. With a
     * centre of 0.5, the top-left three at 0.4 and the bottom-right three at 0.6, intensity 1
     * gives 0.5 + 0.8 = 1.3, clamped to 1. Only RGB is clamped; alpha comes from the centre
     * sample.
     */
    public static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp float intensity;\n"
            + "uniform highp vec2 texelSize;\n"
            + "void main() {\n"
            + "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec4 tl = texture2D(inputImageTexture, textureCoordinate + texelSize * vec2(-1.0, -1.0));\n"
            + "    lowp vec4 t = texture2D(inputImageTexture, textureCoordinate + texelSize * vec2(0.0, -1.0));\n"
            + "    lowp vec4 l = texture2D(inputImageTexture, textureCoordinate + texelSize * vec2(-1.0, 0.0));\n"
            + "    lowp vec4 r = texture2D(inputImageTexture, textureCoordinate + texelSize * vec2(1.0, 0.0));\n"
            + "    lowp vec4 b = texture2D(inputImageTexture, textureCoordinate + texelSize * vec2(0.0, 1.0));\n"
            + "    lowp vec4 br = texture2D(inputImageTexture, textureCoordinate + texelSize * vec2(1.0, 1.0));\n"
            + "    lowp vec4 sum = c + intensity * (-2.0 * tl - t - l + r + b + 2.0 * br);\n"
            + "    gl_FragColor = vec4(clamp(sum.rgb, 0.0, 1.0), c.a);\n"
            + "}\n";

    /** Current intensity, kept in step with the shader uniform at valueLocation. */
    public float value = 1.0f;
    public int valueLocation;

    public Filter207() {
        super(FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        valueLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloat(valueLocation, value);
    }

    /**
     * The value is stored so that onInitialized can send it again once the program is built.
     */
    public void setIntensity(float intensity) {
        value = intensity;
        setFloat(valueLocation, intensity);
    }
}
