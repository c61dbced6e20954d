/*
 * Kuwahara painterly filter: the shader splits each pixel's 7x7 neighbourhood into four 4x4
 * quarters that all contain the centre. It outputs the mean colour of the quarter with the least
 * colour variance. Its only input besides the image is texelSize, which
 * GpuFilter.onOutputSizeChanged sets to one output pixel.
 */
package app.gpu.filter;

/**
 * A-8 "kuwahara": painted look; each pixel takes the mean of its calmest neighbour quarter.
 */
public class Filter210 extends GpuFilter {

    /**
     * Quarter 0 covers offsets -3..0 in both x and y. Quarter 1 covers 0..3 in x, quarter 2 covers
     * 0..3 in both, and quarter 3 covers 0..3 in y. Each quarter gets 16 samples, so every pixel
     * costs 64 texture reads. Variance is the mean of squares minus the square of the mean, and
     * abs absorbs small negative rounding results. No channel variance can exceed 0.25, so the
     * 100.0 start always takes the first quarter at first. On equal sigma the earlier quarter
     * wins. Alpha is forced to 1.
     */
    public static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp vec2 texelSize;\n"
            + "const int RADIUS = 3;\n"
            + "void main() {\n"
            + "    highp vec3 m[4];\n"
            + "    highp vec3 s[4];\n"
            + "    for (int k = 0; k < 4; k++) {\n"
            + "        m[k] = vec3(0.0);\n"
            + "        s[k] = vec3(0.0);\n"
            + "    }\n"
            + "    for (int j = -RADIUS; j <= 0; ++j) {\n"
            + "        for (int i = -RADIUS; i <= 0; ++i) {\n"
            + "            highp vec3 c0 = texture2D(inputImageTexture, textureCoordinate + vec2(i, j) * texelSize).rgb;\n"
            + "            m[0] += c0; s[0] += c0 * c0;\n"
            + "            highp vec3 c1 = texture2D(inputImageTexture, textureCoordinate + vec2(i + RADIUS, j) * texelSize).rgb;\n"
            + "            m[1] += c1; s[1] += c1 * c1;\n"
            + "            highp vec3 c2 = texture2D(inputImageTexture, textureCoordinate + vec2(i + RADIUS, j + RADIUS) * texelSize).rgb;\n"
            + "            m[2] += c2; s[2] += c2 * c2;\n"
            + "            highp vec3 c3 = texture2D(inputImageTexture, textureCoordinate + vec2(i, j + RADIUS) * texelSize).rgb;\n"
            + "            m[3] += c3; s[3] += c3 * c3;\n"
            + "        }\n"
            + "    }\n"
            + "    highp float n = float((RADIUS + 1) * (RADIUS + 1));\n"
            + "    highp float minSigma = 100.0;\n"
            + "    highp vec3 result = vec3(0.0);\n"
            + "    for (int k = 0; k < 4; k++) {\n"
            + "        highp vec3 mean = m[k] / n;\n"
            + "        highp vec3 var = abs(s[k] / n - mean * mean);\n"
            + "        highp float sigma = var.r + var.g + var.b;\n"
            + "        if (sigma < minSigma) {\n"
            + "            minSigma = sigma;\n"
            + "            result = mean;\n"
            + "        }\n"
            + "    }\n"
            + "    gl_FragColor = vec4(result, 1.0);\n"
            + "}\n";

    public Filter210() {
        super(FRAGMENT_SHADER);
    }
}
