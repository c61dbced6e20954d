/*
 * Adds the same value to every channel, e.g. 0.6 with brightness 0.2 gives 0.8; the shader itself
 * does not clamp.
 */
package app.gpu.filter;

import android.opengl.GLES20;

/**
 * Adds brightness (-1 to 1, 0 leaves the picture as it is).
 */
public class BrightnessFilter extends GpuFilter {

    public static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp float brightness;\n"
            + "void main() {\n"
            + "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    gl_FragColor = vec4(c.rgb + vec3(brightness), c.a);\n"
            + "}\n";

    /** Current value, kept in step with the shader uniform at brightnessLocation. */
    public float brightness = 0f;
    public int brightnessLocation;

    public BrightnessFilter() {
        super(FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        // The location can be looked up only after super.onInit has linked the program.
        brightnessLocation = GLES20.glGetUniformLocation(getProgram(), "brightness");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Sends the held value, so one set before the program existed still reaches the shader.
        setFloat(brightnessLocation, brightness);
    }
}
