package app.gpu.filter;

import android.opengl.GLES20;

/**
 * Contrast around mid grey (0 to 4, 1 leaves the picture as it is).
 */
public class ContrastFilter extends GpuFilter {

    public static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp float contrast;\n"
            + "void main() {\n"
            + "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    gl_FragColor = vec4((c.rgb - vec3(0.5)) * contrast + vec3(0.5), c.a);\n"
            + "}\n";

    /** Current value, kept in step with the shader uniform at contrastLocation. */
    public float contrast = 1f;
    public int contrastLocation;

    public ContrastFilter() {
        super(FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        contrastLocation = GLES20.glGetUniformLocation(getProgram(), "contrast");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloat(contrastLocation, contrast);
    }
}
