/*
 * Modal dialog that offers an unlock either through a VIP option or by watching an ad, and has a
 * close button. A constructor stores the text, the icon source (an image URL or a drawable id) and
 * the UnlockAdsListener. onCreate then inflates the layout, fills it and gives each of the three
 * buttons a listener built on this dialog. showRetry later puts the watch button back into a
 * clickable retry state, but only when canRetry is true.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import photo.layout.collagemaker.R;

public class UnlockAdsDialog extends android.app.Dialog {
    public Context context;
    public int imageResId;
    public String content;
    public String imageUrl;
    public String subtitle;
    public String retryText;
    public UnlockAdsListener listener;
    public ImageView adsIcon;
    public ProgressBar adProgress;
    public TextView contentText;
    public TextView watchAdText;
    /**
     * False by default, and while it is false showRetry does nothing.
     */
    public boolean canRetry;
    public UnlockAdsDialog(Context context, String initText, String imageUrl, String subtitle, String retryText, UnlockAdsListener unlockAdsListener) {
        super(context, R.style.custom_dialog);
        this.context = context;
        listener = unlockAdsListener;
        content = initText;
        this.imageUrl = imageUrl;
        this.subtitle = subtitle;
        this.retryText = retryText;
    }

    /**
     * imageUrl stays null here, and TextUtils.isEmpty treats null as empty, so onCreate uses
     * resId; a resId of 0 leaves the layout's icon.
     */
    public UnlockAdsDialog(Context context, String initText, int resId, String subtitle, String retryText, UnlockAdsListener unlockAdsListener) {
        super(context, R.style.custom_dialog);
        this.context = context;
        listener = unlockAdsListener;
        content = initText;
        imageResId = resId;
        this.subtitle = subtitle;
        this.retryText = retryText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unlock_ads);
        // Taps outside the window do not close it; the back key still cancels, since a Dialog is
        // cancelable by default.
        setCanceledOnTouchOutside(false);
        adsIcon = findViewById(R.id.ivAdsIcon);
        adProgress = findViewById(R.id.pbAdLoading);
        contentText = findViewById(R.id.tvAdContent);
        watchAdText = findViewById(R.id.tvWatchAd);
        // A null text keeps the layout's own text.
        if (content != null)
            contentText.setText(content);
        if (!TextUtils.isEmpty(imageUrl)) {

            // Glide errors, such as a destroyed Activity passed as the context, are printed and
            // the icon keeps its layout image.
            try {
                com.bumptech.glide.Glide.with(context).load(imageUrl).into(adsIcon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (imageResId != 0) {
                adsIcon.setImageResource(imageResId);
            }
        }
        findViewById(R.id.ivCloseUnlockAds).setOnClickListener(new CloseDialogListener(this));
        findViewById(R.id.tvVipUnlock).setOnClickListener(new VipClickListener(this));
        findViewById(R.id.tvWatchAd).setOnClickListener(new LoadAdsClickListener(this));
    }

    /**
     * Must be called after onCreate, because the view fields are null until then; the content text
     * switches to retryText only when retryText is non-empty.
     */
    public void showRetry() {
        if (canRetry) {
            watchAdText.setText(R.string.reTry);
            watchAdText.setEnabled(true);
            watchAdText.setBackgroundResource(R.drawable.bg_corner5_select_ripple);
            adsIcon.setVisibility(View.VISIBLE);
            adProgress.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(retryText))
                contentText.setText(retryText);
        }
    }

    public interface UnlockAdsListener {
        void onVipClick();

        void onRequestLoadAds();
    }
}
