/*
 * Watch-ad button of UnlockAdsDialog. It asks the listener to load an ad and puts the dialog into
 * a loading state.
 */
package app.dialog;

import android.text.TextUtils;
import android.view.View;

import photo.layout.collagemaker.R;

public final class LoadAdsClickListener implements View.OnClickListener
{
    public final UnlockAdsDialog dialog;

    @Override
    public final void onClick(View v)
    {
        if (dialog.listener != null)
        {
            dialog.listener.onRequestLoadAds();
        }
        // The ad icon is swapped for a progress indicator, and the button is disabled with a
        // greyed background so it can't be pressed again.
        dialog.adsIcon.setVisibility(View.GONE);
        dialog.adProgress.setVisibility(View.VISIBLE);
        dialog.watchAdText.setBackgroundResource(R.drawable.bg_corner5_disable_select);
        dialog.watchAdText.setEnabled(false);
        if (!TextUtils.isEmpty(dialog.subtitle))
        {
            // Replaces the body text only when a subtitle exists; otherwise the current text
            // stays.
            dialog.contentText.setText(dialog.subtitle);
        }
        dialog.canRetry = true;
    }

    public LoadAdsClickListener(UnlockAdsDialog dialog)
    {
        this.dialog = dialog;
    }
}
