/*
 * Zoom blur with a fixed strength: each output pixel is a weighted average of nine samples along
 * the line through it and the image centre. There are no uniforms to set, so the class only
 * supplies the shader.
 */
package app.gpu.filter;

/**
 * A-7 "zoom blur": the picture smeared out from its centre.
 */
public class Filter209 extends GpuFilter {

    /**
     * The weights 0.18 + 2 * (0.15 + 0.12 + 0.09 + 0.05) add up to 1.0, so brightness and alpha
     * are kept. The step grows with distance from the centre: at the centre it is zero and the
     * pixel is unchanged. At a corner it is 0.5 * 0.015 = 0.0075 per axis, so the farthest samples
     * lie 0.03 away.
     */
    public static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "const highp vec2 CENTER = vec2(0.5, 0.5);\n"
            + "const highp float BLUR = 0.015;\n"
            + "void main() {\n"
            + "    highp vec2 step = (CENTER - textureCoordinate) * BLUR;\n"
            + "    lowp vec4 sum = texture2D(inputImageTexture, textureCoordinate) * 0.18;\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate + step) * 0.15;\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate + 2.0 * step) * 0.12;\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate + 3.0 * step) * 0.09;\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate + 4.0 * step) * 0.05;\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate - step) * 0.15;\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate - 2.0 * step) * 0.12;\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate - 3.0 * step) * 0.09;\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate - 4.0 * step) * 0.05;\n"
            + "    gl_FragColor = sum;\n"
            + "}\n";

    public Filter209() {
        super(FRAGMENT_SHADER);
    }
}
