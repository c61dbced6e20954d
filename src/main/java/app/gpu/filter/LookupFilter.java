/*
 * Colour grading by lookup table: the shader maps each input colour to a position in a 512x512
 * lookup texture and blends the result with the original by intensity. The lookup bitmap is
 * uploaded into texture unit 3 by a task queued for the GL thread. onDrawArraysPre binds it before
 * every draw, and onDestroy deletes it.
 */
package app.gpu.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

/**
 * Colour lookup filter: each colour is replaced by its entry in a 512x512 lookup image (an 8x8
 * grid of 64x64 blue slices), the way the Y/B/S preset looks are stored.
 */
public class LookupFilter extends GpuFilter {

    /**
     * Blue picks the slice: blue 0.5 gives 31.5, so slice 31 (row 3, column 7) and slice 32 (row
     * 4, column 0) are both read and mixed half and half. Within a slice, red moves x and green
     * moves y from the centre of the first texel (0.5/512) to the centre of the last (63.5/512).
     * This keeps sampling from bleeding into the neighbouring slice.
     */
    public static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D lookupTexture;\n"
            + "uniform lowp float intensity;\n"
            + "void main() {\n"
            + "    highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    highp float blueColor = textureColor.b * 63.0;\n"
            + "    highp vec2 quad1;\n"
            + "    quad1.y = floor(floor(blueColor) / 8.0);\n"
            + "    quad1.x = floor(blueColor) - (quad1.y * 8.0);\n"
            + "    highp vec2 quad2;\n"
            + "    quad2.y = floor(ceil(blueColor) / 8.0);\n"
            + "    quad2.x = ceil(blueColor) - (quad2.y * 8.0);\n"
            + "    highp vec2 texPos1;\n"
            + "    texPos1.x = (quad1.x * 0.125) + 0.5 / 512.0 + ((0.125 - 1.0 / 512.0) * textureColor.r);\n"
            + "    texPos1.y = (quad1.y * 0.125) + 0.5 / 512.0 + ((0.125 - 1.0 / 512.0) * textureColor.g);\n"
            + "    highp vec2 texPos2;\n"
            + "    texPos2.x = (quad2.x * 0.125) + 0.5 / 512.0 + ((0.125 - 1.0 / 512.0) * textureColor.r);\n"
            + "    texPos2.y = (quad2.y * 0.125) + 0.5 / 512.0 + ((0.125 - 1.0 / 512.0) * textureColor.g);\n"
            + "    lowp vec4 newColor1 = texture2D(lookupTexture, texPos1);\n"
            + "    lowp vec4 newColor2 = texture2D(lookupTexture, texPos2);\n"
            + "    lowp vec4 newColor = mix(newColor1, newColor2, fract(blueColor));\n"
            + "    gl_FragColor = mix(textureColor, vec4(newColor.rgb, textureColor.w), intensity);\n"
            + "}\n";

    /**
     * The bitmap is kept so that onInitialized can upload it once the program exists.
     */
    public Bitmap bitmap;
    public float intensity = 1.0f;
    public int lookupTextureLocation;
    public int intensityLocation;
    /**
     * NO_TEXTURE means nothing is uploaded, and onDrawArraysPre then leaves unit 3 alone.
     */
    public int lookupTextureId = OpenGlUtils.NO_TEXTURE;

    public LookupFilter() {
        super(FRAGMENT_SHADER);
    }

    @Override
    public void onInit() {
        super.onInit();
        lookupTextureLocation = GLES20.glGetUniformLocation(getProgram(), "lookupTexture");
        intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloat(intensityLocation, intensity);
        if (bitmap != null && !bitmap.isRecycled()) {
            setBitmap(bitmap);
        }
    }

    /** The lookup image; uploaded on the GL thread before the next draw. */
    public void setBitmap(final Bitmap bitmap) {
        // The field is written even for null, but a null bitmap leaves any uploaded texture in
        // place.
        this.bitmap = bitmap;
        if (bitmap == null) return;
        runOnDraw(() -> {
            // The recycle check is repeated inside the task, because the bitmap can be recycled
            // between scheduling and the next draw.
            if (!bitmap.isRecycled()) {
                if (lookupTextureId != OpenGlUtils.NO_TEXTURE) {
                    // Deleting the previous texture stops repeated replacements from piling up GL
                    // textures.
                    GLES20.glDeleteTextures(1, new int[]{lookupTextureId}, 0);
                }
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                // false tells loadTexture not to recycle the bitmap, so onInitialized can upload
                // it again after the program is rebuilt.
                lookupTextureId = OpenGlUtils.loadTexture(bitmap, OpenGlUtils.NO_TEXTURE, false);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(1, new int[]{lookupTextureId}, 0);
        lookupTextureId = OpenGlUtils.NO_TEXTURE;
    }

    @Override
    protected void onDrawArraysPre() {
        if (lookupTextureId != OpenGlUtils.NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lookupTextureId);
            // The sampler is pointed at unit 3, the same unit the texture was bound on just above.
            GLES20.glUniform1i(lookupTextureLocation, 3);
        }
    }
}
