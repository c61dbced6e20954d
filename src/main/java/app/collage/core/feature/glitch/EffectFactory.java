/*
 * Turns a list index into a glitch effect by choosing one of fourteen GLSL fragment shader sources
 * and wrapping it in a new TransitionRunner sized to the picture. Every source reads the same
 * inputs (textureCoordinate, the inputImageTexture sampler, and the time, touch and resolution
 * uniforms) and carries the same rand hash, so a runner can feed any of them alike. Several
 * effects step their random pattern with floor(time * k), so it jumps rather than flows. touch.x
 * mostly sets strength, while touch.y sets band or grid counts where it is used. Each call builds
 * a new runner; nothing is cached.
 */
package app.collage.core.feature.glitch;

/**
 * Makes the glitch effect of a list index (see GlitchConfig.effectNames). Index 0, and any index
 * without an effect, gives null: the picture is shown as it is.
 */
public class EffectFactory {
    /** RGB split: red and blue pulled apart sideways, further to the right of the touch. */
    public static final String EFFECT_1 = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float time;\n"
            + "uniform vec2 touch;\n"
            + "uniform vec2 resolution;\n"
            + "float rand(vec2 co) {\n"
            + "    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);\n"
            + "}\n"
            + "void main() {\n"
            + "    float amount = 0.005 + touch.x * 0.04;\n"
            + "    float r = texture2D(inputImageTexture, textureCoordinate + vec2(amount, 0.0)).r;\n"
            + "    vec4 g = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    float b = texture2D(inputImageTexture, textureCoordinate - vec2(amount, 0.0)).b;\n"
            + "    gl_FragColor = vec4(r, g.g, b, g.a);\n"
            + "}\n";

    /** Slices: horizontal bands shifted sideways; the touch sets how far. */
    public static final String EFFECT_2 = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float time;\n"
            + "uniform vec2 touch;\n"
            + "uniform vec2 resolution;\n"
            + "float rand(vec2 co) {\n"
            + "    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);\n"
            + "}\n"
            + "void main() {\n"
            + "    float band = floor(textureCoordinate.y * 24.0);\n"
            + "    float shift = (rand(vec2(band, floor(time * 8.0))) - 0.5) * touch.x * 0.2;\n"
            + "    gl_FragColor = texture2D(inputImageTexture, vec2(fract(textureCoordinate.x + shift), textureCoordinate.y));\n"
            + "}\n";

    /** Wave: the picture ripples sideways; the touch sets height and speed. */
    public static final String EFFECT_3 = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float time;\n"
            + "uniform vec2 touch;\n"
            + "uniform vec2 resolution;\n"
            + "float rand(vec2 co) {\n"
            + "    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);\n"
            + "}\n"
            + "void main() {\n"
            + "    float x = textureCoordinate.x + sin(textureCoordinate.y * (10.0 + touch.y * 40.0) + time * 4.0) * touch.x * 0.03;\n"
            + "    gl_FragColor = texture2D(inputImageTexture, vec2(x, textureCoordinate.y));\n"
            + "}\n";

    /** Blocks: square blocks jump to other places of the picture. */
    public static final String EFFECT_4 = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float time;\n"
            + "uniform vec2 touch;\n"
            + "uniform vec2 resolution;\n"
            + "float rand(vec2 co) {\n"
            + "    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);\n"
            + "}\n"
            + "void main() {\n"
            + "    vec2 block = floor(textureCoordinate * (8.0 + touch.y * 24.0));\n"
            + "    float n = rand(block + floor(time * 6.0));\n"
            + "    vec2 offset = n > 0.8 ? (vec2(rand(block), rand(block + 1.7)) - 0.5) * touch.x * 0.3 : vec2(0.0);\n"
            + "    gl_FragColor = texture2D(inputImageTexture, fract(textureCoordinate + offset));\n"
            + "}\n";

    /** Noise: film grain with a colour tremble. */
    public static final String EFFECT_5 = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float time;\n"
            + "uniform vec2 touch;\n"
            + "uniform vec2 resolution;\n"
            + "float rand(vec2 co) {\n"
            + "    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);\n"
            + "}\n"
            + "void main() {\n"
            + "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    float n = rand(textureCoordinate * resolution + time) - 0.5;\n"
            + "    gl_FragColor = vec4(clamp(c.rgb + n * (0.1 + touch.x * 0.5), 0.0, 1.0), c.a);\n"
            + "}\n";

    /** VHS tape: colour bleed to the side, scanlines and a rolling bright band. */
    public static final String EFFECT_6 = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float time;\n"
            + "uniform vec2 touch;\n"
            + "uniform vec2 resolution;\n"
            + "float rand(vec2 co) {\n"
            + "    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);\n"
            + "}\n"
            + "void main() {\n"
            + "    float amount = 0.004 + touch.x * 0.02;\n"
            + "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    c.r = texture2D(inputImageTexture, textureCoordinate + vec2(amount, 0.0)).r;\n"
            + "    c.b = texture2D(inputImageTexture, textureCoordinate - vec2(amount, 0.0)).b;\n"
            + "    float scan = 0.9 + 0.1 * sin(textureCoordinate.y * resolution.y * 1.5);\n"
            + "    float roll = smoothstep(0.0, 0.05, abs(fract(textureCoordinate.y - time * 0.2) - 0.5));\n"
            + "    gl_FragColor = vec4(c.rgb * scan * (0.85 + 0.15 * roll), c.a);\n"
            + "}\n";

    /** Pixels: the picture cut into cells; the touch sets the cell size. */
    public static final String EFFECT_7 = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float time;\n"
            + "uniform vec2 touch;\n"
            + "uniform vec2 resolution;\n"
            + "float rand(vec2 co) {\n"
            + "    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);\n"
            + "}\n"
            + "void main() {\n"
            + "    float cells = 10.0 + (1.0 - touch.x) * 150.0;\n"
            + "    vec2 size = vec2(1.0 / cells, resolution.x / resolution.y / cells);\n"
            + "    gl_FragColor = texture2D(inputImageTexture, (floor(textureCoordinate / size) + 0.5) * size);\n"
            + "}\n";

    /** Mirror: the part left of the touch reflected over it. */
    public static final String EFFECT_8 = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float time;\n"
            + "uniform vec2 touch;\n"
            + "uniform vec2 resolution;\n"
            + "float rand(vec2 co) {\n"
            + "    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);\n"
            + "}\n"
            + "void main() {\n"
            + "    vec2 tc = textureCoordinate;\n"
            + "    if (tc.x > touch.x) {\n"
            + "        tc.x = 2.0 * touch.x - tc.x;\n"
            + "    }\n"
            + "    gl_FragColor = texture2D(inputImageTexture, clamp(tc, 0.0, 1.0));\n"
            + "}\n";

    /** Invert bands: random horizontal bands turned negative. */
    public static final String EFFECT_9 = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float time;\n"
            + "uniform vec2 touch;\n"
            + "uniform vec2 resolution;\n"
            + "float rand(vec2 co) {\n"
            + "    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);\n"
            + "}\n"
            + "void main() {\n"
            + "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    float band = floor(textureCoordinate.y * 16.0);\n"
            + "    float on = step(1.0 - touch.x * 0.6, rand(vec2(band, floor(time * 5.0))));\n"
            + "    gl_FragColor = vec4(mix(c.rgb, 1.0 - c.rgb, on), c.a);\n"
            + "}\n";

    /** Zoom: a radial smear out of the touch point. */
    public static final String EFFECT_10 = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float time;\n"
            + "uniform vec2 touch;\n"
            + "uniform vec2 resolution;\n"
            + "float rand(vec2 co) {\n"
            + "    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);\n"
            + "}\n"
            + "void main() {\n"
            + "    vec4 sum = vec4(0.0);\n"
            + "    vec2 dir = textureCoordinate - touch;\n"
            + "    for (int i = 0; i < 8; i++) {\n"
            + "        sum += texture2D(inputImageTexture, textureCoordinate - dir * float(i) * 0.015);\n"
            + "    }\n"
            + "    gl_FragColor = sum / 8.0;\n"
            + "}\n";

    /** Channel swap: colour channels traded in flickering bands. */
    public static final String EFFECT_11 = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float time;\n"
            + "uniform vec2 touch;\n"
            + "uniform vec2 resolution;\n"
            + "float rand(vec2 co) {\n"
            + "    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);\n"
            + "}\n"
            + "void main() {\n"
            + "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    float band = floor(textureCoordinate.y * (4.0 + touch.y * 20.0));\n"
            + "    float n = rand(vec2(band, floor(time * 4.0)));\n"
            + "    vec3 swapped = n < 0.33 ? c.gbr : (n < 0.66 ? c.brg : c.rgb);\n"
            + "    gl_FragColor = vec4(mix(c.rgb, swapped, step(0.5, touch.x + 0.3)), c.a);\n"
            + "}\n";

    /** Glitch: shifted slices with coloured blocks flashing over them. */
    public static final String EFFECT_12 = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float time;\n"
            + "uniform vec2 touch;\n"
            + "uniform vec2 resolution;\n"
            + "float rand(vec2 co) {\n"
            + "    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);\n"
            + "}\n"
            + "void main() {\n"
            + "    float band = floor(textureCoordinate.y * 30.0);\n"
            + "    float t = floor(time * 10.0);\n"
            + "    float shift = step(0.85, rand(vec2(band, t))) * (rand(vec2(t, band)) - 0.5) * touch.x * 0.4;\n"
            + "    vec4 c = texture2D(inputImageTexture, vec2(fract(textureCoordinate.x + shift), textureCoordinate.y));\n"
            + "    vec2 block = floor(textureCoordinate * 12.0);\n"
            + "    float flash = step(0.97, rand(block + t));\n"
            + "    gl_FragColor = vec4(mix(c.rgb, vec3(rand(block), rand(block + 3.1), rand(block + 7.7)), flash * 0.7), c.a);\n"
            + "}\n";

    /** Shake: the picture trembles, with a ghost of its colours. */
    public static final String EFFECT_13 = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float time;\n"
            + "uniform vec2 touch;\n"
            + "uniform vec2 resolution;\n"
            + "float rand(vec2 co) {\n"
            + "    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);\n"
            + "}\n"
            + "void main() {\n"
            + "    vec2 offset = vec2(sin(time * 30.0), cos(time * 27.0)) * touch.x * 0.02;\n"
            + "    vec4 c = texture2D(inputImageTexture, textureCoordinate + offset);\n"
            + "    vec4 ghost = texture2D(inputImageTexture, textureCoordinate - offset);\n"
            + "    gl_FragColor = vec4(c.r, (c.g + ghost.g) * 0.5, ghost.b, c.a);\n"
            + "}\n";

    /** Soul: a pale, growing copy of the picture drifts out of it. */
    public static final String EFFECT_14 = ""
            + "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float time;\n"
            + "uniform vec2 touch;\n"
            + "uniform vec2 resolution;\n"
            + "float rand(vec2 co) {\n"
            + "    return fract(sin(dot(co, vec2(12.9898, 78.233))) * 43758.5453);\n"
            + "}\n"
            + "void main() {\n"
            + "    float p = fract(time * 0.6);\n"
            + "    float scale = 1.0 + p * 0.3;\n"
            + "    vec2 tc = (textureCoordinate - 0.5) / scale + 0.5;\n"
            + "    vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec4 soul = texture2D(inputImageTexture, tc);\n"
            + "    gl_FragColor = mix(c, soul, (1.0 - p) * 0.4);\n"
            + "}\n";

    /**
     * width and height are the picture's size; the effect measures touches against the surface it
     * is drawn on.
     */
    public TransitionRunner getEffect(int type, int width, int height) {
        // Every case that reaches the runner below sets this; the default returns first.
        String shader;
        switch (type) {
            // RGB split: the offset is 0.005 + touch.x * 0.04, so touch.x 0 gives 0.005 and
            // touch.x 0.5 gives 0.025 of the width. Red is read that far right and blue that far
            // left, while green and alpha stay put.
            case 1:
                shader = EFFECT_1;
                break;
            // Slices: 24 bands, each shifted by (rand - 0.5) * touch.x * 0.2, up to ±0.1 of the
            // width at touch.x 1. The pattern changes every 0.125 s, and fract wraps pixels pushed
            // off one side onto the other; touch.x 0 gives no shift.
            case 2:
                shader = EFFECT_2;
                break;
            // Wave: the ripple frequency is 10 + touch.y * 40 over the height, the phase moves by
            // time * 4, and the sideways reach is touch.x * 0.03, so touch.x 0.5 gives ±0.015.
            // Samples past an edge repeat the border because the texture clamps.
            case 3:
                shader = EFFECT_3;
                break;
            // Blocks: the grid has 8 + touch.y * 24 cells a side (8 to 32) and re-rolls every 1/6
            // s. Only cells whose rand exceeds 0.8, about one in five, move, by up to ±0.15 at
            // touch.x 1, and fract wraps the moved sample.
            case 4:
                shader = EFFECT_4;
                break;
            // Noise: one random value from -0.5 to 0.5 per pixel and moment is scaled by 0.1 +
            // touch.x * 0.5 and added to all three channels, which are then clamped to 0..1; at
            // touch.x 1 a channel moves by up to ±0.3.
            case 5:
                shader = EFFECT_5;
                break;
            // VHS: red and blue are read 0.004 + touch.x * 0.02 to either side. A sine on
            // resolution.y scales colour between 0.8 and 1.0 in lines. A band scaled down to 0.85
            // at its centre travels the full height every 5 s, as time * 0.2 completes one cycle.
            case 6:
                shader = EFFECT_6;
                break;
            // Pixels: there are 10 + (1 - touch.x) * 150 cells across, so touch.x 0 gives 160 and
            // touch.x 1 gives 10. The height is scaled by resolution.x / resolution.y to keep
            // cells square: at 1000×500 with 10 cells, each is 0.1 wide and 0.2 tall. Each cell
            // shows its centre.
            case 7:
                shader = EFFECT_7;
                break;
            // Mirror: a pixel right of touch.x reads 2 * touch.x - x, so with touch 0.6, x 0.8
            // reads 0.4. With touch 0.3, x 0.9 gives -0.3, which the clamp turns into 0.
            case 8:
                shader = EFFECT_8;
                break;
            // Invert bands: 16 bands re-roll every 0.2 s, and a band turns negative when its rand
            // reaches 1 - touch.x * 0.6. touch.x 0 sets that bar at 1, which fract never reaches,
            // so none flip; touch.x 1 lowers it to 0.4, flipping about 60%.
            case 9:
                shader = EFFECT_9;
                break;
            // Zoom: 8 samples step back toward the touch point by 0.015 of the distance each, the
            // last at 0.105. The touch point itself stays sharp and the smear grows with distance;
            // alpha is averaged too.
            case 10:
                shader = EFFECT_10;
                break;
            // Channel swap: there are 4 + touch.y * 20 bands, re-rolled every 0.25 s. A rand below
            // 0.33 gives gbr, below 0.66 gives brg, and otherwise the colours stay unchanged. The
            // swap shows only when touch.x + 0.3 reaches 0.5, that is from touch.x 0.2 up.
            case 11:
                shader = EFFECT_11;
                break;
            // Glitch: 30 bands on a 0.1 s clock, about 15% of them shifted by up to ±0.2 at
            // touch.x 1. On a separate 12×12 grid, about 3% of the cells mix 70% toward a random
            // colour whatever the touch.
            case 12:
                shader = EFFECT_12;
                break;
            // Shake: the offset is (sin 30t, cos 27t) * touch.x * 0.02. Red comes from the shifted
            // sample, blue from the opposite one, and green is their average; touch.x 0 leaves the
            // picture unchanged.
            case 13:
                shader = EFFECT_13;
                break;
            // Soul: p = fract(time * 0.6) restarts every 1/0.6 ≈ 1.67 s. The copy grows from scale
            // 1 to 1.3 about the centre, and its weight falls from 0.4 to 0; touch is not read.
            case 14:
                shader = EFFECT_14;
                break;
            // Type 0, negative types and any above 14 end here with no runner, so callers must
            // handle null.
            default:
                return null;
        }
        // The same constructor that AnimationScene uses with type 0 for its plainRender.
        TransitionRunner runner = new TransitionRunner(type, shader);
        // Sized to the picture here; AnimationScene.onSurfaceChanged later gives the surface size
        // to runners that are in its renders list.
        runner.onOutputSizeChanged(width, height);
        return runner;
    }
}
