/*
 * Sobel edge detection: the shader reads the luminance of the eight neighbours at one-texel
 * offsets and combines them into a vertical and a horizontal gradient. It writes the length of
 * that gradient as grey. texelSize comes from GpuFilter.onOutputSizeChanged, and the class adds
 * nothing beyond the shader.
 */
package app.gpu.filter;

/**
 * S-7 "sobel edge": white edges on black.
 */
public class Filter305 extends GpuFilter {

    /**
     * h is the bottom row minus the top row and v is the right column minus the left, each with
     * its middle sample weighted 2. A flat area gives 0, which is black. A sharp step from
     * luminance 0 above to 1 below gives h = 1 + 2 + 1 = 4 and v = 0, so 4 is written and clamps
     * to white in a fixed-point target. Alpha is taken from the centre sample.
     */
    public static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform highp vec2 texelSize;\n"
            + "const lowp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n"
            + "void main() {\n"
            + "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp float tl = dot(texture2D(inputImageTexture, textureCoordinate + texelSize * vec2(-1.0, -1.0)).rgb, W);\n"
            + "    lowp float t = dot(texture2D(inputImageTexture, textureCoordinate + texelSize * vec2(0.0, -1.0)).rgb, W);\n"
            + "    lowp float tr = dot(texture2D(inputImageTexture, textureCoordinate + texelSize * vec2(1.0, -1.0)).rgb, W);\n"
            + "    lowp float l = dot(texture2D(inputImageTexture, textureCoordinate + texelSize * vec2(-1.0, 0.0)).rgb, W);\n"
            + "    lowp float r = dot(texture2D(inputImageTexture, textureCoordinate + texelSize * vec2(1.0, 0.0)).rgb, W);\n"
            + "    lowp float bl = dot(texture2D(inputImageTexture, textureCoordinate + texelSize * vec2(-1.0, 1.0)).rgb, W);\n"
            + "    lowp float b = dot(texture2D(inputImageTexture, textureCoordinate + texelSize * vec2(0.0, 1.0)).rgb, W);\n"
            + "    lowp float br = dot(texture2D(inputImageTexture, textureCoordinate + texelSize * vec2(1.0, 1.0)).rgb, W);\n"
            + "    lowp float h = -tl - 2.0 * t - tr + bl + 2.0 * b + br;\n"
            + "    lowp float v = -bl - 2.0 * l - tl + br + 2.0 * r + tr;\n"
            + "    lowp float mag = length(vec2(h, v));\n"
            + "    gl_FragColor = vec4(vec3(mag), c.a);\n"
            + "}\n";

    public Filter305() {
        super(FRAGMENT_SHADER);
    }
}
