/*
 * Dismiss callback that clears focus from both text fields of its WatermarkDialog.
 */
package app.dialog;

import android.content.DialogInterface;

public class WatermarkDismissListener implements DialogInterface.OnDismissListener {

    public final WatermarkDialog watermarkDialog;

    public WatermarkDismissListener(WatermarkDialog watermarkDialog) {
        this.watermarkDialog = watermarkDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Both fields are assigned in onCreate before this listener is attached there, so they are
        // set whenever it runs.
        watermarkDialog.firstEdit.clearFocus();
        watermarkDialog.secondEdit.clearFocus();
    }
}
