/*
 * Lets a seek bar set the opacity of the mirror editor's current sticker and shows the value in a
 * label. While no sticker is current, nothing happens, so the label keeps its last value. The
 * start and stop tracking callbacks do nothing.
 */
package app.listener;

import android.widget.SeekBar;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoMirrorActivity;
import photo.layout.collagemaker.module.sticker.StickerView;

public final class StickerOpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoMirrorActivity activity;

    public StickerOpacitySeekListener(PhotoMirrorActivity photoMirrorActivity) {
        super();
        this.activity = photoMirrorActivity;
    }


    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Without a current sticker, both the alpha change and the label update are skipped.
        if (this.activity.currentSticker != null) {
            // 贴纸透明度
            StickerView stickerView = this.activity.currentSticker;
            if (stickerView != null) {
                // The raw progress is passed unchanged, so its range follows the seek bar's max.
                stickerView.changeAlpha(progress);
            }
            TextView textview = (TextView) this.activity._$_findCachedViewById(R.id.tvStickerOpacity);
            Intrinsics.checkExpressionValueIsNotNull(textview, "tvStickerOpacity");
            // The label shows the same raw number. For example, progress 128 shows "128".
            textview.setText(String.valueOf(progress));
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
