/*
 * Sepia tone with no parameters: the shader computes each output channel as a fixed weighted sum
 * of the input colour.
 */
package app.gpu.filter;

/**
 * B-6 "sepia tone": old photo brown.
 */
public class Filter301 extends GpuFilter {

    /**
     * The green row holds the luma weights 0.299, 0.587 and 0.114; the red row uses 1.2 times
     * these and the blue row 0.8 times. White therefore becomes (1.2, 1.0, 0.8), which clamps to
     * (1.0, 1.0, 0.8).
     */
    public static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 sepia = vec3(dot(c.rgb, vec3(0.3588, 0.7044, 0.1368)),\n"
            + "                           dot(c.rgb, vec3(0.2990, 0.5870, 0.1140)),\n"
            + "                           dot(c.rgb, vec3(0.2392, 0.4696, 0.0912)));\n"
            + "    gl_FragColor = vec4(clamp(sepia, 0.0, 1.0), c.a);\n"
            + "}\n";

    public Filter301() {
        super(FRAGMENT_SHADER);
    }
}
