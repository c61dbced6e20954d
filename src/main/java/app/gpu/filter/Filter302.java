/*
 * Fixed hue rotation with no uniforms: the shader converts each pixel to YIQ, turns the I/Q chroma
 * vector by a constant angle and converts back.
 */
package app.gpu.filter;

/**
 * B-4 "hue": all hues turned by 90 degrees.
 */
public class Filter302 extends GpuFilter {

    /**
     * Brightness Y and alpha pass through unchanged. Only the direction of (I, Q) moves, by
     * HUE_ADJUST radians, while its length stays the same. The rebuilt colour is written without a
     * clamp.
     */
    public static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "const highp float HUE_ADJUST = 1.5707963;\n"
            + "void main() {\n"
            + "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    highp float Y = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
            + "    highp float I = dot(c.rgb, vec3(0.595716, -0.274453, -0.321263));\n"
            + "    highp float Q = dot(c.rgb, vec3(0.211456, -0.522591, 0.31135));\n"
            + "    highp float hue = atan(Q, I) + HUE_ADJUST;\n"
            + "    highp float chroma = sqrt(I * I + Q * Q);\n"
            + "    Q = chroma * sin(hue);\n"
            + "    I = chroma * cos(hue);\n"
            + "    highp vec3 yIQ = vec3(Y, I, Q);\n"
            + "    gl_FragColor = vec4(dot(yIQ, vec3(1.0, 0.9563, 0.6210)), dot(yIQ, vec3(1.0, -0.2721, -0.6474)),\n"
            + "                        dot(yIQ, vec3(1.0, -1.1070, 1.7046)), c.a);\n"
            + "}\n";

    public Filter302() {
        super(FRAGMENT_SHADER);
    }
}
