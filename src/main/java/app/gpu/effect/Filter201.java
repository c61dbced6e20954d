/*
 * Per channel, screen-blends the colour with 0.35 of itself, then scales by 1.05 and clamps; a
 * channel of 0.5 becomes 1 - 0.5 * 0.825 = 0.5875, then about 0.617, while black stays 0.
 */
package app.gpu.effect;

import app.gpu.filter.GpuFilter;

/**
 * Y-9 "lighten": shadows lifted and the whole picture brightened.
 */
public class Filter201 extends GpuFilter {

    public static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 lifted = 1.0 - (1.0 - c.rgb) * (1.0 - c.rgb * 0.35);\n"
            + "    gl_FragColor = vec4(clamp(lifted * 1.05, 0.0, 1.0), c.a);\n"
            + "}\n";

    public Filter201() {
        super(FRAGMENT_SHADER);
    }
}
