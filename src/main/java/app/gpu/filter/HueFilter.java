/*
 * Adjustable hue rotation: the shader turns each pixel's YIQ chroma vector by the hue uniform,
 * given in radians, and keeps brightness and alpha. setHue converts degrees into that form. The
 * uniform location is found in onInit, and the stored value is sent again in onInitialized.
 */
package app.gpu.filter;

import android.opengl.GLES20;

/**
 * Turns all hues by the given degrees (0 to 360).
 */
public class HueFilter extends GpuFilter {

    /**
     * At hue 0 the chroma vector is rebuilt with its own direction, so colours change only by the
     * rounding of the YIQ round trip.
     */
    public static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp float hue;\n"
            + "void main() {\n"
            + "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    highp float Y = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
            + "    highp float I = dot(c.rgb, vec3(0.595716, -0.274453, -0.321263));\n"
            + "    highp float Q = dot(c.rgb, vec3(0.211456, -0.522591, 0.31135));\n"
            + "    highp float angle = atan(Q, I) + hue;\n"
            + "    highp float chroma = sqrt(I * I + Q * Q);\n"
            + "    highp vec3 yIQ = vec3(Y, chroma * cos(angle), chroma * sin(angle));\n"
            + "    gl_FragColor = vec4(dot(yIQ, vec3(1.0, 0.9563, 0.6210)), dot(yIQ, vec3(1.0, -0.2721, -0.6474)), dot(yIQ, vec3(1.0, -1.1070, 1.7046)), c.a);\n"
            + "}\n";

    /** Current value, kept in step with the shader uniform at hueLocation. */
    public float hue = 0f;
    public int hueLocation;

    public HueFilter() {
        super(FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        hueLocation = GLES20.glGetUniformLocation(getProgram(), "hue");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloat(hueLocation, hue);
    }

    /** Degrees; the shader takes radians. */
    public void setHue(float degrees) {
        // Java's % keeps the sign, so 450 becomes 90 and -90 stays -90 before conversion. The hue
        // field therefore holds radians, which onInitialized sends unchanged.
        hue = (float) Math.toRadians(degrees % 360.0f);
        setFloat(hueLocation, hue);
    }
}
