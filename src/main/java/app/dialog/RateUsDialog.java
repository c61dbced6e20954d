/*
 * Star-rating dialog. The user taps one of five star areas, each handled by its own listener, and
 * setRating redraws the stars, swaps the emoji, description and confirm label, and pops the emoji
 * in with an animation. The confirm and cancel texts get RateStarClickListener and
 * RateDismissListener. Each onCreate also stores the current time under the config name
 * key_show_rate_time through ConfigRepository, so the time the dialog was last created is kept in
 * the database.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.data.BaseRepository;
import app.data.ConfigRepository;
import app.permission.AppUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.database.greendao.CollageConfigDao;
import photo.layout.collagemaker.database.model.CollageConfig;

public class RateUsDialog extends Dialog {
    /**
     * 0 means no star has been chosen yet; within this class only setRating changes it.
     */
    public int rating = 0;
    public TextView confirmText;
    public TextView cancelText;
    public TextView descText;
    public ImageView emojiView;
    public LinearLayout starsLayout;
    public RelativeLayout starLayout1;
    public RelativeLayout starLayout2;
    public RelativeLayout starLayout3;
    public RelativeLayout starLayout4;
    public RelativeLayout starLayout5;
    public ImageView starImage1;
    public ImageView starImage2;
    public ImageView starImage3;
    public ImageView starImage4;
    public ImageView starImage5;
    /**
     * Context used for Glide.with in both onCreate and setRating.
     */
    public Context context;
    public boolean hasRated = false;
    public boolean pendingRate = false;

    public RateUsDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;
    }

    /**
     * Applies a rating from 0 to 5. It first resets all five stars to the unrated image, then
     * fills the first newRating stars, so lowering the rating also clears stars. The star views
     * are found in onCreate, so this must run after onCreate. A value above 5 would index past the
     * five-entry list. For example, 3 fills stars 1–3, loads the third emoji, and shows rate3Below
     * with the rate label.
     */
    public final void setRating(int newRating) {
        rating = newRating;
        List<ImageView> stars = new ArrayList<>();
        stars.add(starImage1);
        stars.add(starImage2);
        stars.add(starImage3);
        stars.add(starImage4);
        stars.add(starImage5);
        int max = 5;
        for (int i = 0; i < max; i++) {
            ImageView starView = stars.get(i);
            starView.setImageResource(R.mipmap.ic_rate_star);
        }

        for (int j = 0; j < rating; j++) {
            if (j < rating) {
                ImageView starView1 = stars.get(j);
                starView1.setImageResource(R.mipmap.ic_rated_star);
            }
        }

        // The thresholds are checked from the top. 5 gets rate5 and the rateGooglePlay label, and
        // 4 gets rate5 with the rate label. 3 and 2 get rate3Below, each with its own emoji.
        // Anything 1 or lower, including 0, falls through to the last branch.
        if (rating > 4) {
            com.bumptech.glide.RequestBuilder emojiRequest = com.bumptech.glide.Glide.with(context).asDrawable();
            emojiRequest = emojiRequest.load("file:///android_asset/sticker/s01/1f524.png");
            emojiRequest.into(emojiView);
            descText.setText(R.string.rate5);
            confirmText.setText(R.string.rateGooglePlay);
        } else if (rating > 3) {
            com.bumptech.glide.RequestBuilder emojiRequest = com.bumptech.glide.Glide.with(context).asDrawable();
            emojiRequest = emojiRequest.load("file:///android_asset/sticker/s01/1f642.png");
            emojiRequest.into(emojiView);
            descText.setText(R.string.rate5);
            confirmText.setText(R.string.rate);
        } else if (rating > 2) {
            com.bumptech.glide.RequestBuilder emojiRequest = com.bumptech.glide.Glide.with(context).asDrawable();
            emojiRequest = emojiRequest.load("file:///android_asset/sticker/s01/1f641.png");
            emojiRequest.into(emojiView);
            descText.setText(R.string.rate3Below);
            confirmText.setText(R.string.rate);
        } else if (rating > 1) {
            com.bumptech.glide.RequestBuilder emojiRequest = com.bumptech.glide.Glide.with(context).asDrawable();
            emojiRequest = emojiRequest.load("file:///android_asset/sticker/s01/1f621.png");
            emojiRequest.into(emojiView);
            descText.setText(R.string.rate3Below);
            confirmText.setText(R.string.rate);
        } else {
            com.bumptech.glide.RequestBuilder emojiRequest = com.bumptech.glide.Glide.with(context).asDrawable();
            emojiRequest = emojiRequest.load("file:///android_asset/sticker/s01/1f622.png");
            emojiRequest.into(emojiView);
            descText.setText(R.string.rate3Below);
            confirmText.setText(R.string.rate);
        }
        // The emoji is collapsed to zero scale and grown back to full size over 300 ms. The
        // overshoot interpolator lets it briefly pass scale 1 before settling, and
        // EmojiAnimatorListener receives the animation's callbacks.
        emojiView.setScaleX(0f);
        emojiView.setScaleY(0f);
        emojiView.animate().scaleX(1).scaleY(1)
                .setDuration(300)
                .setInterpolator(new OvershootInterpolator())
                .setListener(new EmojiAnimatorListener(this)).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate_us);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int margin = AppUtils.dpToPx(60);
        params.width = AppUtils.getScreenWidth() - margin;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);

        emojiView = findViewById(R.id.ivRateEmoji);
        descText = findViewById(R.id.tvRateDes);
        confirmText = findViewById(R.id.tvConfirmRate);
        cancelText = findViewById(R.id.tvCancelRate);
        starsLayout = findViewById(R.id.llRateStars);
        starLayout1 = findViewById(R.id.rlRateStar1);
        starLayout2 = findViewById(R.id.rlRateStar2);
        starLayout3 = findViewById(R.id.rlRateStar3);
        starLayout4 = findViewById(R.id.rlRateStar4);
        starLayout5 = findViewById(R.id.rlRateStar5);
        starImage1 = findViewById(R.id.ivRateStar1);
        starImage2 = findViewById(R.id.ivRateStar2);
        starImage3 = findViewById(R.id.ivRateStar3);
        starImage4 = findViewById(R.id.ivRateStar4);
        starImage5 = findViewById(R.id.ivRateStar5);
        // This is the emoji shown before any star is chosen; setRating later replaces it with one
        // that depends on the rating.
        com.bumptech.glide.RequestBuilder emojiRequest = com.bumptech.glide.Glide.with(context).asDrawable();
        emojiRequest = emojiRequest.load("file:///android_asset/sticker/s01/1f917.png");
        emojiRequest.into(emojiView);

        confirmText.setOnClickListener(new RateStarClickListener(this));

        cancelText.setOnClickListener(new RateDismissListener(this));

        starLayout1.setOnClickListener(new StarOneClickListener(this));

        starLayout2.setOnClickListener(new StarTwoClickListener(this));

        starLayout3.setOnClickListener(new Option3ClickListener(this));

        starLayout4.setOnClickListener(new StarFourClickListener(this));

        starLayout5.setOnClickListener(new Option5ClickListener(this));

        // Upserts the show time. unique() returns null when no row has this name: in that case a
        // new row is inserted, otherwise the existing row's long value is set to now and updated,
        // so this path keeps one row for the name. The repository's generic dao field is cast, so
        // it must be a CollageConfigDao.
        BaseRepository repo = ConfigRepository.getInstance();
        long current = System.currentTimeMillis();
        org.greenrobot.greendao.query.QueryBuilder<CollageConfig> queryBuilder = ((CollageConfigDao) repo.dao).queryBuilder();
        queryBuilder.where(CollageConfigDao.Properties.Name.eq("key_show_rate_time"));
        CollageConfig config = queryBuilder.unique();
        if (config != null) {
            config.setLongValue(current);
            repo.update(config);
        } else {
            CollageConfig newConfig = new CollageConfig();
            newConfig.setName("key_show_rate_time");
            newConfig.setLongValue(current);
            repo.insert(newConfig);
        }

    }
}
