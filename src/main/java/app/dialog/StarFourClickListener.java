/*
 * Fourth-star button of RateUsDialog. It sets the rating to 4 through setRating.
 */
package app.dialog;

import android.view.View;

public final class StarFourClickListener implements View.OnClickListener
{
    public final RateUsDialog dialog;

    @Override
    public final void onClick(View v)
    {
        dialog.setRating(4);
    }

    public StarFourClickListener(RateUsDialog dialog)
    {
        this.dialog = dialog;
    }
}
