/*
 * Adds an emboss response to the pixel and inverts the result; alpha is kept.
 */
package app.gpu.effect;

import app.gpu.filter.GpuFilter;

/**
 * A-6 "emboss invert": the emboss relief in negative.
 */
public class Filter208 extends GpuFilter {

    /**
     * Neighbours are sampled at texelSize times -1, 0 or 1. The kernel weights (-2, -1, -1, 1, 1,
     * 2) sum to zero, so on a flat area sum equals c and the output is the plain negative 1 - c.
     * Where the lower right is brighter than the upper left, sum rises and the output gets darker;
     * the reverse lightens it.
     */
    public static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp vec2 texelSize;\n"
            + "void main() {\n"
            + "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec4 tl = texture2D(inputImageTexture, textureCoordinate + texelSize * vec2(-1.0, -1.0));\n"
            + "    lowp vec4 t = texture2D(inputImageTexture, textureCoordinate + texelSize * vec2(0.0, -1.0));\n"
            + "    lowp vec4 l = texture2D(inputImageTexture, textureCoordinate + texelSize * vec2(-1.0, 0.0));\n"
            + "    lowp vec4 r = texture2D(inputImageTexture, textureCoordinate + texelSize * vec2(1.0, 0.0));\n"
            + "    lowp vec4 b = texture2D(inputImageTexture, textureCoordinate + texelSize * vec2(0.0, 1.0));\n"
            + "    lowp vec4 br = texture2D(inputImageTexture, textureCoordinate + texelSize * vec2(1.0, 1.0));\n"
            + "    lowp vec4 sum = c + (-2.0 * tl - t - l + r + b + 2.0 * br);\n"
            + "    gl_FragColor = vec4(1.0 - clamp(sum.rgb, 0.0, 1.0), c.a);\n"
            + "}\n";

    public Filter208() {
        super(FRAGMENT_SHADER);
    }
}
