/*
 * Four-colour retro look: the shader samples one colour per 4x4-pixel block and replaces it with
 * the nearest of black, cyan, magenta and white.
 */
package app.gpu.filter;

/**
 * B-7 "CGA colour": the picture in the four colours of old CGA screens, in coarse pixels.
 */
public class Filter307 extends GpuFilter {

    /**
     * Block example: for an output 400 pixels wide, texelSize.x is 0.0025 and a cell is 0.01 wide.
     * So x = 0.237 maps to (23 + 0.5) * 0.01 = 0.235, the centre of its block. Nearness is plain
     * RGB distance, and the strict < keeps the earlier colour on a tie. Alpha is forced to 1.
     */
    public static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp vec2 texelSize;\n"
            + "void main() {\n"
            + "    highp vec2 cell = texelSize * 4.0;\n"
            + "    highp vec2 coord = (floor(textureCoordinate / cell) + 0.5) * cell;\n"
            + "    lowp vec3 c = texture2D(inputImageTexture, coord).rgb;\n"
            + "    lowp vec3 black = vec3(0.0);\n"
            + "    lowp vec3 cyan = vec3(0.33, 1.0, 1.0);\n"
            + "    lowp vec3 magenta = vec3(1.0, 0.33, 1.0);\n"
            + "    lowp vec3 white = vec3(1.0);\n"
            + "    lowp vec3 best = black;\n"
            + "    lowp float d = distance(c, black);\n"
            + "    if (distance(c, cyan) < d) { d = distance(c, cyan); best = cyan; }\n"
            + "    if (distance(c, magenta) < d) { d = distance(c, magenta); best = magenta; }\n"
            + "    if (distance(c, white) < d) { best = white; }\n"
            + "    gl_FragColor = vec4(best, 1.0);\n"
            + "}\n";

    public Filter307() {
        super(FRAGMENT_SHADER);
    }
}
