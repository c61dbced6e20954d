package photo.layout.collagemaker.widget.cutout;

import android.graphics.Bitmap;
import android.view.View;

import io.reactivex.functions.Consumer;

/**
 * Shows the result of a CutTask: the cut bitmap replaces the view's one (the old one is already on
 * the undo stack), the loading view hides and undo is enabled.
 */
public class CutResultConsumer implements Consumer<Bitmap> {
    public final DrawView drawView;

    public CutResultConsumer(DrawView drawView) {
        this.drawView = drawView;
    }

    @Override
    public void accept(Bitmap bitmap) {
        drawView.bitmap = bitmap;
        if (drawView.loadingView != null) {
            drawView.loadingView.setVisibility(View.GONE);
        }
        if (drawView.undoButton != null) {
            drawView.undoButton.setEnabled(true);
        }
        drawView.invalidate();
    }
}
