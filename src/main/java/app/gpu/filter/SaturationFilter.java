/*
 * Saturation control: the shader blends between the pixel's luminance grey and its colour. The
 * Java side sends the saturation field to the uniform in onInitialized.
 */
package app.gpu.filter;

import android.opengl.GLES20;

/**
 * Colour saturation (0 grey to 2, 1 leaves the picture as it is).
 */
public class SaturationFilter extends GpuFilter {

    /**
     * Values above 1 push the colour away from grey: (0.6, 0.4, 0.4) has a luminance of about
     * 0.4425, and at 2 it becomes about (0.758, 0.358, 0.358).
     */
    public static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp float saturation;\n"
            + "void main() {\n"
            + "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp float l = dot(c.rgb, vec3(0.2125, 0.7154, 0.0721));\n"
            + "    gl_FragColor = vec4(mix(vec3(l), c.rgb, saturation), c.a);\n"
            + "}\n";

    /** Current value, kept in step with the shader uniform at saturationLocation. */
    public float saturation = 1f;
    public int saturationLocation;

    public SaturationFilter() {
        super(FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        saturationLocation = GLES20.glGetUniformLocation(getProgram(), "saturation");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloat(saturationLocation, saturation);
    }
}
