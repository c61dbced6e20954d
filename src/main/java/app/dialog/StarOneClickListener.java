/*
 * First-star button of RateUsDialog. It sets the rating to 1 through setRating.
 */
package app.dialog;

import android.view.View;

public final class StarOneClickListener implements View.OnClickListener
{
    public final RateUsDialog dialog;

    @Override
    public final void onClick(View v)
    {
        dialog.setRating(1);
    }

    public StarOneClickListener(RateUsDialog dialog)
    {
        this.dialog = dialog;
    }
}
