package app.gpu.effect;

import app.gpu.filter.GpuFilter;

/**
 * "Auto": a fixed auto-levels look, more contrast and colour.
 */
public class Filter202 extends GpuFilter {

    /**
     * Levels first stretch 0.06..0.94 to 0..1, e.g. 0.5 stays 0.5 and 0.9 becomes about 0.955;
     * then mix with factor 1.2 pushes each channel 20% further from its grey, which raises
     * saturation, and the result is clamped.
     */
    public static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 levels = clamp((c.rgb - 0.06) / 0.88, 0.0, 1.0);\n"
            + "    lowp float l = dot(levels, vec3(0.2125, 0.7154, 0.0721));\n"
            + "    gl_FragColor = vec4(clamp(mix(vec3(l), levels, 1.2), 0.0, 1.0), c.a);\n"
            + "}\n";

    public Filter202() {
        super(FRAGMENT_SHADER);
    }
}
