/*
 * Swirl effect: inside a circle of radius 0.5 around the image centre, the shader turns each
 * texture coordinate, more strongly nearer the centre. The Java side keeps the "angle" uniform in
 * step with the value field. It looks the location up in onInit, once the program exists, and
 * sends the stored value in onInitialized.
 */
package app.gpu.filter;

import android.opengl.GLES20;

/**
 * A-3 "swirl": twists the middle of the picture; the angle runs from -1 to 1 (0.5 by default).
 */
public class Filter205 extends GpuFilter {

    /**
     * Worked through: at distance 0.25 from the centre, percent is 0.5, so theta is 0.25 * angle *
     * 8, which is 1 radian at the default 0.5. Theta falls to 0 at the circle's edge, so the
     * twisted area meets the untouched outside without a seam.
     */
    public static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp float angle;\n"
            + "const highp vec2 CENTER = vec2(0.5, 0.5);\n"
            + "const highp float RADIUS = 0.5;\n"
            + "void main() {\n"
            + "    highp vec2 tc = textureCoordinate - CENTER;\n"
            + "    highp float dist = length(tc);\n"
            + "    if (dist < RADIUS) {\n"
            + "        highp float percent = (RADIUS - dist) / RADIUS;\n"
            + "        highp float theta = percent * percent * angle * 8.0;\n"
            + "        highp float s = sin(theta);\n"
            + "        highp float c = cos(theta);\n"
            + "        tc = vec2(dot(tc, vec2(c, -s)), dot(tc, vec2(s, c)));\n"
            + "    }\n"
            + "    gl_FragColor = texture2D(inputImageTexture, tc + CENTER);\n"
            + "}\n";

    /** Current angle, kept in step with the shader uniform at valueLocation. */
    public float value = 0.5f;
    public int valueLocation;

    public Filter205() {
        super(FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        valueLocation = GLES20.glGetUniformLocation(getProgram(), "angle");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Sends again any value stored before the program was ready.
        setFloat(valueLocation, value);
    }

    /** Twist strength, -1 to 1. */
    public void setAngle(float angle) {
        value = angle;
        setFloat(valueLocation, angle);
    }
}
