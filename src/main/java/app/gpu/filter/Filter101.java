/*
 * Soft-light blends the colour a with LIGHT b as 2ab + a²(1 - 2b), then keeps 60% of that; a grey
 * of 0.5 turns red 0.65 and blue 0.485, which warms it.
 */
package app.gpu.filter;

/**
 * Y-1 "sunny" (soft light): a warm light laid over the picture in soft-light blending.
 */
public class Filter101 extends GpuFilter {

    public static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "const lowp vec3 LIGHT = vec3(1.0, 0.78, 0.45);\n"
            + "void main() {\n"
            + "    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 soft = mix(base.rgb, 2.0 * base.rgb * LIGHT + base.rgb * base.rgb * (1.0 - 2.0 * LIGHT), 0.6);\n"
            + "    gl_FragColor = vec4(clamp(soft, 0.0, 1.0), base.a);\n"
            + "}\n";

    public Filter101() {
        super(FRAGMENT_SHADER);
    }
}
