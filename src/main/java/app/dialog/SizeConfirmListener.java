/*
 * Reads both fields and checks them, then converts by unit code: 1 pixels, 2 centimetres, 3
 * inches, 4 millimetres, the codes set by the unit-list listeners. Conversion goes through the
 * dialog's convertUnit with a TypedValue unit and the screen's display metrics. Results are
 * truncated to int before doneListener.onDone. Every rejected input returns early and leaves the
 * dialog open.
 */
package app.dialog;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

/**
 * Done button of PosterSizeDialog. It turns the typed width and height into ints according to
 * sizeType, reports them, then dismisses.
 */
public final class SizeConfirmListener implements View.OnClickListener
{
    public final PosterSizeDialog dialog;

    @Override
    public final void onClick(View v)
    {
        if (dialog.doneListener != null)
        {
            String widthStr = dialog.widthEdit.getText().toString();
            String heightStr = dialog.heightEdit.getText().toString();
            // An empty field keeps the dialog open so the user can finish typing.
            if (TextUtils.isEmpty(widthStr) || TextUtils.isEmpty(heightStr))
            {
                return;
            }
            else
            {
                float widthVal = 0;
                float heightVal = 0;

                // If either parse fails, that value stays 0 and the zero check below rejects the
                // input; example: "12" and "abc" give 12 and 0, so nothing is reported.
                try
                {
                    widthVal = Float.parseFloat(widthStr);
                    heightVal = Float.parseFloat(heightStr);
                }
                catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }

                // A zero in either field is refused, so onDone never receives a 0 that came from
                // typed text.
                if (widthVal == 0 || heightVal == 0)
                {
                    return;
                }

                if (dialog.sizeType == 1)
                {
                    if (dialog.doneListener != null)
                    {
                        // Pixels are passed through truncated: "120.7" becomes 120.
                        dialog.doneListener.onDone((int)widthVal, (int)heightVal);
                        dialog.dismiss();
                    }
                }

                if (dialog.sizeType == 2)
                {
                    if (dialog.doneListener != null)
                    {
                        // Centimetres go through the millimetre conversion and are scaled by ten,
                        // a centimetre being ten millimetres.
                        int width = (int) (10 * dialog.convertUnit(TypedValue.
                            COMPLEX_UNIT_MM, widthVal, dialog.getContext().getResources().getDisplayMetrics()));
                        int height = (int) (10 * dialog.convertUnit(TypedValue.
                            COMPLEX_UNIT_MM, heightVal, dialog.getContext().getResources().getDisplayMetrics()));
                        dialog.doneListener.onDone(width, height);
                        dialog.dismiss();
                    }
                }

                if (dialog.sizeType == 3)
                {
                    if (dialog.doneListener != null)
                    {
                        int width = (int) dialog.convertUnit(TypedValue.
                            COMPLEX_UNIT_IN, widthVal, dialog.getContext().getResources().getDisplayMetrics());
                        int height = (int) dialog.convertUnit(TypedValue.
                            COMPLEX_UNIT_IN, heightVal, dialog.getContext().getResources().getDisplayMetrics());
                        dialog.doneListener.onDone(width, height);
                        dialog.dismiss();
                    }
                }

                // A sizeType outside 1..4 matches no branch, so nothing is reported and the dialog
                // stays open.
                if (dialog.sizeType == 4)
                {
                    if (dialog.doneListener != null)
                    {
                        int width = (int) dialog.convertUnit(TypedValue.
                            COMPLEX_UNIT_MM, widthVal, dialog.getContext().getResources().getDisplayMetrics());
                        int height = (int) dialog.convertUnit(TypedValue.
                            COMPLEX_UNIT_MM, heightVal, dialog.getContext().getResources().getDisplayMetrics());
                        dialog.doneListener.onDone(width, height);
                        dialog.dismiss();
                    }
                }
            }
        }
    }

    public SizeConfirmListener(PosterSizeDialog dialog)
    {
        this.dialog = dialog;
    }
}
