package app.gpu.filter;

import android.opengl.GLES20;

/**
 * B-8 "false colour": the picture's light mapped from a first colour (dark tones) to a second
 * (light tones); the slider sets the first colour's red.
 */
public class Filter304 extends GpuFilter {

    public static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp vec3 firstColor;\n"
            + "const lowp vec3 SECOND = vec3(1.0, 0.9, 0.6);\n"
            + "void main() {\n"
            + "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp float l = dot(c.rgb, vec3(0.2125, 0.7154, 0.0721));\n"
            + "    gl_FragColor = vec4(mix(firstColor, SECOND, l), c.a);\n"
            + "}\n";

    /** First colour (red, green, blue), kept in step with the uniform at vectorLocation. */
    public float[] vectorValue = new float[]{0.3f, 0f, 0f};
    public int vectorLocation;

    public Filter304() {
        super(FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        vectorLocation = GLES20.glGetUniformLocation(getProgram(), "firstColor");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloatVec3(vectorLocation, vectorValue);
    }
}
