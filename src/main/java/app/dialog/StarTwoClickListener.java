/*
 * Second-star button of RateUsDialog. It sets the rating to 2 through setRating.
 */
package app.dialog;

import android.view.View;

public final class StarTwoClickListener implements View.OnClickListener
{
    public final RateUsDialog dialog;

    @Override
    public final void onClick(View v)
    {
        dialog.setRating(2);
    }

    public StarTwoClickListener(RateUsDialog dialog)
    {
        this.dialog = dialog;
    }
}
