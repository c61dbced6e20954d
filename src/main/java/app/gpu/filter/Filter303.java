/*
 * Colour negative: the shader replaces each RGB channel with 1 minus its value and keeps alpha, so
 * (0.2, 0.5, 1.0) becomes (0.8, 0.5, 0.0).
 */
package app.gpu.filter;

/**
 * B-5 "colour invert": the negative.
 */
public class Filter303 extends GpuFilter {

    public static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    gl_FragColor = vec4(1.0 - c.rgb, c.a);\n"
            + "}\n";

    public Filter303() {
        super(FRAGMENT_SHADER);
    }
}
