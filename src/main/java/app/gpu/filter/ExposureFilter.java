package app.gpu.filter;

import android.opengl.GLES20;

/**
 * Exposure in stops (-10 to 10, 0 leaves the picture as it is).
 */
public class ExposureFilter extends GpuFilter {

    public static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform mediump float exposure;\n"
            + "void main() {\n"
            + "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    gl_FragColor = vec4(c.rgb * pow(2.0, exposure), c.a);\n"
            + "}\n";

    /** Current value, kept in step with the shader uniform at exposureLocation. */
    public float exposure = 0f;
    public int exposureLocation;

    public ExposureFilter() {
        super(FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        exposureLocation = GLES20.glGetUniformLocation(getProgram(), "exposure");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloat(exposureLocation, exposure);
    }
}
