/*
 * Fills the main screen's native ad view when an ad loads, then replaces the banner card with the
 * native ad card. It records the load time on the activity, links each asset view of the
 * UnifiedNativeAdView to its child by id, copies the ad's texts, first image and icon into them,
 * and registers the ad with the view. The card swap and the slide-in animation still run if any of
 * the binding throws.
 */
package app.listener;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.MainActivity;

public final class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final MainActivity activity;

    public NativeAdLoadedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd it) {
        // The time is stored before any binding, so it is recorded even if filling the view fails.
        this.activity.lastNativeAdMillis = System.currentTimeMillis();
        UnifiedNativeAdView view = (UnifiedNativeAdView) this.activity._$_findCachedViewById(R.id.unAdsMainNative);
        try {
            // The asset views must be registered before setNativeAd, because the ads SDK tracks
            // clicks and impressions on the registered views.
            view.setHeadlineView(view.findViewById(R.id.contentad_headline));
            view.setImageView(view.findViewById(R.id.contentad_image));
            view.setBodyView(view.findViewById(R.id.contentad_body));
            view.setCallToActionView(view.findViewById(R.id.contentad_call_to_action));
            view.setIconView(view.findViewById(R.id.contentad_logo));
            view.setAdvertiserView(view.findViewById(R.id.contentad_advertiser));
            // Texts come from the ad; a missing asset leaves the text empty
            ((TextView) view.getHeadlineView()).setText(it.getHeadline());
            ((TextView) view.getBodyView()).setText(it.getBody());
            ((Button) view.getCallToActionView()).setText(it.getCallToAction());
            ((TextView) view.getAdvertiserView()).setText(it.getAdvertiser());
            List<NativeAd.Image> images = it.getImages();
            // Only the first image is shown. If the list is empty, the image view keeps whatever
            // it showed before.
            if (images.size() > 0) {
                ((ImageView) view.getImageView()).setImageDrawable(images.get(0).getDrawable());
            }
            NativeAd.Image icon = it.getIcon();
            // With no icon, the icon view is hidden. Otherwise it is filled and made
            // visible (0).
            if (icon == null) {
                view.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) view.getIconView()).setImageDrawable(icon.getDrawable());
                view.getIconView().setVisibility(View.VISIBLE);
            }
            view.setNativeAd(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Slides the card in from one full height of its own above its place (-1.0 in Y, relative
        // to itself) down to its normal position over 500 ms.
        Animation slideInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideInAnim.setDuration(500);
        CardView cardView = (CardView) this.activity._$_findCachedViewById(R.id.cvMainBanner);
        Intrinsics.checkExpressionValueIsNotNull(cardView, "cvMainBanner");
        // The banner card is hidden before the native card appears and animates, so the two cards
        // are not shown together here.
        cardView.setVisibility(View.GONE);
        cardView = (CardView) this.activity._$_findCachedViewById(R.id.cvMainNativeAds);
        Intrinsics.checkExpressionValueIsNotNull(cardView, "cvMainNativeAds");
        cardView.setVisibility(View.VISIBLE);
        ((CardView) this.activity._$_findCachedViewById(R.id.cvMainNativeAds)).startAnimation(slideInAnim);
    }
}
