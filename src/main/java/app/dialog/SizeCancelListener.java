package app.dialog;

import android.view.View;

public final class SizeCancelListener implements View.OnClickListener
{
    public final SizeInputDialog dialog;

    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
    }

    public SizeCancelListener(SizeInputDialog dialog)
    {
        this.dialog = dialog;
    }
}
