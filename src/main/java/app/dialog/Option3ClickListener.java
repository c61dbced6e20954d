/*
 * Click handler that passes a rating of 3 to its RateUsDialog through setRating, ignoring the
 * clicked view.
 */
package app.dialog;

import android.view.View;

public final class Option3ClickListener implements View.OnClickListener {
    public final RateUsDialog optionDialog;

    public Option3ClickListener(RateUsDialog optionDialog) {
        this.optionDialog = optionDialog;
    }

    @Override
    public final void onClick(View it) {
        optionDialog.setRating(3);
    }
}
