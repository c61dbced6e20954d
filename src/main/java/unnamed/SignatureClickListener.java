/*
 * Serves the signature screen's buttons. Type 0 closes WriteActivity, and type 2 clears the pad.
 * Type 1 crops the drawn signature to its inked area and returns it. The cropped bitmap travels
 * through the static AppApplication.signBitmap, not through the result intent, which is the
 * activity's own unchanged intent.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.WriteActivity;
import photo.layout.collagemaker.module.sign.SignaturePad;

public final class SignatureClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;

    @Override
    public final void onClick(View it) {
        switch(this.type) {
            case 0:
                ((WriteActivity)this.owner).finish();
                return;
            case 1: {
                Bitmap bitmap = null;
                SignaturePad pad = (SignaturePad)((WriteActivity)this.owner).findCachedViewById(R.id.signPad);
                // Called before signBitmap is read, so that the pad's bitmap is ready for its size
                // and pixels.
                pad.prepareSignBitmap();
                int height = pad.signBitmap.getHeight();
                int width = pad.signBitmap.getWidth();
                // Crop the signature to the bounding box of its non-transparent pixels
                int top = Integer.MAX_VALUE;
                int left = Integer.MAX_VALUE;
                boolean found = false;
                leftSearch:
                for (int x = 0; x < width; x++) {
                    for (int y = 0; y < height; y++) {
                        if (pad.signBitmap.getPixel(x, y) != 0) {
                            left = x;
                            found = true;
                            break leftSearch;
                        }
                    }
                }
                // A blank pad leaves found false, so bitmap stays null and null is published
                // below.
                if (found) {
                    topSearch:
                    for (int y = 0; y < height; y++) {
                        for (int x = left; x < width; x++) {
                            if (pad.signBitmap.getPixel(x, y) != 0) {
                                top = y;
                                break topSearch;
                            }
                        }
                    }
                    int bottom = Integer.MIN_VALUE;
                    int right = Integer.MIN_VALUE;
                    rightSearch:
                    for (int x = width - 1; x >= left; x--) {
                        for (int y = top; y < height; y++) {
                            if (pad.signBitmap.getPixel(x, y) != 0) {
                                right = x;
                                break rightSearch;
                            }
                        }
                    }
                    bottomSearch:
                    for (int y = height - 1; y >= top; y--) {
                        // Example: a single inked pixel at (5, 7) gives left 5, top 7, right 5 and
                        // bottom 7, and so a 1 by 1 crop.
                        for (int x = left; x <= right; x++) {
                            if (pad.signBitmap.getPixel(x, y) != 0) {
                                bottom = y;
                                break bottomSearch;
                            }
                        }
                    }
                    // One is added to the width and height because both edges are inclusive.
                    bitmap = Bitmap.createBitmap(pad.signBitmap, left, top, right - left + 1, bottom - top + 1);
                }

                // Assigned even when null, so a blank pad clears any earlier signature kept there,
                // while the result is still -1 (RESULT_OK).
                AppApplication.signBitmap = bitmap;
                ((WriteActivity)this.owner).setResult(-1, ((WriteActivity)this.owner).getIntent());
                ((WriteActivity)this.owner).finish();
                return;
            }
            case 2: {
                SignaturePad pad = (SignaturePad)((WriteActivity)this.owner).findCachedViewById(R.id.signPad);
                // clearView also marks the pad blank.
                pad.clearView();
                return;
            }
            default:
                return;
        }
    }

    public SignatureClickListener(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }
}
