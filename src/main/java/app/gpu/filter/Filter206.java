/*
 * Bulge effect: inside a circle of radius 0.25 around the centre, the shader pulls each sample
 * coordinate toward or away from the centre. The Java side finds the "scale" uniform in onInit and
 * sends the value field in onInitialized.
 */
package app.gpu.filter;

import android.opengl.GLES20;

/**
 * A-4 "bulge": swells (scale above 0) or dents (below 0) the middle of the picture; -1 to 1.
 */
public class Filter206 extends GpuFilter {

    /**
     * Worked through: halfway out (distance 0.125) with scale 0.5, percent is 1 - 0.5 * 0.5 =
     * 0.75, which squared is 0.5625. The pixel therefore samples from 56 % of its distance, and
     * the middle looks magnified. A negative scale makes percent exceed 1, so samples come from
     * farther out and the middle dents. At the radius percent is 1, so the edge meets the outside.
     */
    public static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp float scale;\n"
            + "const highp vec2 CENTER = vec2(0.5, 0.5);\n"
            + "const highp float RADIUS = 0.25;\n"
            + "void main() {\n"
            + "    highp vec2 tc = textureCoordinate;\n"
            + "    highp float dist = distance(CENTER, tc);\n"
            + "    if (dist < RADIUS) {\n"
            + "        tc -= CENTER;\n"
            + "        highp float percent = 1.0 - ((RADIUS - dist) / RADIUS) * scale;\n"
            + "        percent = percent * percent;\n"
            + "        tc = tc * percent + CENTER;\n"
            + "    }\n"
            + "    gl_FragColor = texture2D(inputImageTexture, tc);\n"
            + "}\n";

    /** Current scale, kept in step with the shader uniform at valueLocation. */
    public float value = 0.5f;
    public int valueLocation;

    public Filter206() {
        super(FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        valueLocation = GLES20.glGetUniformLocation(getProgram(), "scale");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloat(valueLocation, value);
    }

    /** Bulge strength, -1 (dent) to 1 (swell). */
    public void setScale(float scale) {
        value = scale;
        setFloat(valueLocation, scale);
    }
}
