/*
 * Maps each settings-screen button to one action chosen by type. The actions are closing the page,
 * opening the language screen, replacing the activity's billingHelper with a new BillingManager,
 * showing the rate dialog, starting a mail chooser, or sharing the app text. All cases go through
 * the SettingActivity held in owner, so a listener built with another owner fails on its first
 * click.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.dialog.RateUsDialog;
import app.permission.AppUtils;
import app.billing.flow.BillingManager;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.LanguageActivity;
import photo.layout.collagemaker.activity.SettingActivity;

/**
 * Handles the settings screen buttons. Type picks the action, and owner must be a SettingActivity.
 * Types other than 0 to 5 are ignored.
 */
public final class SettingClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;

    @Override
    public final void onClick(View view) {
        switch(this.type) {
            case 0:
                ((SettingActivity)this.owner).finish();
                return;
            case 1:
                // The activity serves both as the Context that starts the new screen and as the
                // source of the explicit Intent.
                Context context = (SettingActivity)this.owner;
                context.startActivity(new Intent(context, LanguageActivity.class));
                return;
            case 2:
                ((SettingActivity)this.owner).billingHelper = new BillingManager((SettingActivity)this.owner, ((SettingActivity)this.owner).purchaseListener, false, true);
                return;
            case 3:
                new RateUsDialog((SettingActivity)this.owner).show();
                return;
            case 4:
                // SENDTO with a mailto URI offers the intent only to apps that handle mail
                // addresses.
                Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:support@app.example"));
                Activity activity = (SettingActivity)this.owner;

                // createChooser makes the user pick an app every time, with the sendTo string as
                // its title.
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.sendTo)));
                return;
            case 5:
                // The text is read from resources at click time, so it follows the current locale.
                String shareText = ((SettingActivity)this.owner).getString(R.string.shareAppText);
                AppUtils.shareText((SettingActivity)this.owner, shareText);
                return;
            default:
                return;
        }
    }

    public SettingClickListener(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }
}
