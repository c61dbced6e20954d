/*
 * Shows an animated logo on a full-screen splash page, then opens MainActivity after a delay,
 * sometimes passing through BillingVipActivity first for non-VIP users. onCreate sets up the
 * window and starts the logo scale animation. onResume either posts jumpTask or posts a runnable
 * that opens the purchase page, using the shared handler for both. onPause clears every pending
 * post, so leaving the screen cancels the jump. Both routes end in navigateToMain, and the
 * launched flag lets that method's body run only once.
 */
package photo.layout.collagemaker.activity;

import android.view.WindowManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import app.data.BaseRepository;
import app.data.ConfigRepository;
import app.listener.BaseActivity;
import app.listener.SplashLogoAnimatorListener;
import app.permission.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.HashMap;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.database.greendao.CollageConfigDao;
import photo.layout.collagemaker.database.model.CollageConfig;

public final class SplashActivity extends BaseActivity {
    /**
     * Request code sent with the purchase page; onActivityResult matches it and moves on to the
     * main screen whatever the result code.
     */
    public final int purchaseRequestCode = 101;
    /**
     * Reassigned in every onResume before it is posted, so this initial value is never used for
     * the jump.
     */
    public long delayMillis = 1500L;
    /**
     * jumpTask checks this when it fires, so clearing it before the delay ends stops the automatic
     * jump without removing the post.
     */
    public boolean autoJumpEnabled = true;
    /**
     * Shared by jumpTask and the purchase-prompt runnable, so the single
     * removeCallbacksAndMessages(null) in onPause cancels both.
     */
    public Handler handler = new Handler();
    public Runnable jumpTask = new Runnable() {
        @Override
        public void run() {
            if (SplashActivity.this.autoJumpEnabled) {
                SplashActivity.this.navigateToMain();
            }
        }
    };
    public HashMap viewCache;
    /**
     * Set once MainActivity has been started; both jumpTask and the purchase result can call
     * navigateToMain, and this stops a second start.
     */
    public boolean launched;

    public final void navigateToMain() {
        if (launched) return;
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        launched = true;
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the purchase page, cancel included, continues to the main screen.
        if (requestCode == purchaseRequestCode) {
            navigateToMain();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The status bar background is drawn by the window instead of a translucent overlay, which
        // setStatusBarColor below needs to take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decorView = getWindow().getDecorView();
        Intrinsics.checkExpressionValueIsNotNull(decorView, "window.decorView");
        // Hides the navigation bar and lays content out under both bars; the sticky immersive flag
        // lets a swipe show the bars for a moment without clearing these flags.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        Window window = getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        window.setStatusBarColor(0x00000000);
        ((AppCompatImageView) _$_findCachedViewById(R.id.ivSplashLogo)).setScaleX(0.0f);
        ((AppCompatImageView) _$_findCachedViewById(R.id.ivSplashLogo)).setScaleY(0.0f);
        ((AppCompatImageView) _$_findCachedViewById(R.id.ivSplashLogo)).animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(800L)
                .setInterpolator(new OvershootInterpolator())
                .setStartDelay(500L)
                .setListener(new SplashLogoAnimatorListener(this))
                .start();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // VIP users skip the purchase checks and go straight to the short delay below.
            if (!AppUtils.isVip()) {
                BaseRepository configService = ConfigRepository.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(configService, "DbCollageConfigService.getInstance()");
                // Stays 0 when the row is missing or the query throws, which skips the prompt.
                int appOpenTimes = 0;
                try {
                    CollageConfig appOpenTimesConfig = ((CollageConfigDao) configService.dao)
                            .queryBuilder()
                            .where(CollageConfigDao.Properties.Name.eq("key_app_open_times"), new WhereCondition[0])
                            .unique();
                    if (appOpenTimesConfig != null) {
                        appOpenTimes = appOpenTimesConfig.getIntValue();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (appOpenTimes > 0) {
                    ConfigRepository repo = ConfigRepository.getInstance();
                    Intrinsics.checkExpressionValueIsNotNull(repo, "DbCollageConfigService.getInstance()");
                    // Without a locally stored yearly price the prompt is skipped.
                    if (!TextUtils.isEmpty(repo.getLocalYearPrice())) {
                        // Stays 0 when no prompt time is stored, so the first check passes on any
                        // real clock.
                        long lastPurchaseTime = 0L;
                        CollageConfig purchaseConfig = ((CollageConfigDao) ConfigRepository.getInstance().dao)
                                .queryBuilder()
                                .where(CollageConfigDao.Properties.Name.eq("key_splash_purchase_time"), new WhereCondition[0])
                                .unique();
                        if (purchaseConfig != null) {
                            lastPurchaseTime = purchaseConfig.getLongValue();
                        }
                        // 172800000 ms is 48 hours. A prompt stored 49 hours ago gives 176400000,
                        // which is larger, so the page shows again; one stored 10 hours ago falls
                        // through to the normal jump.
                        if (System.currentTimeMillis() - lastPurchaseTime > 172800000L) {
                            // One second later this opens the purchase page and records the
                            // current time as the last prompt. It updates the stored row, or
                            // inserts one when none exists.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    BillingVipActivity.startResult(SplashActivity.this,
                                            SplashActivity.this.purchaseRequestCode,
                                            "splash_purchase");
                                    BaseRepository repo = ConfigRepository.getInstance();
                                    Intrinsics.checkExpressionValueIsNotNull(repo, "DbCollageConfigService.getInstance()");
                                    long now = System.currentTimeMillis();
                                    CollageConfig config = ((CollageConfigDao) repo.dao)
                                            .queryBuilder()
                                            .where(CollageConfigDao.Properties.Name.eq("key_splash_purchase_time"), new WhereCondition[0])
                                            .unique();
                                    if (config != null) {
                                        config.setLongValue(now);
                                        repo.update(config);
                                    } else {
                                        CollageConfig newConfig = new CollageConfig();
                                        newConfig.setName("key_splash_purchase_time");
                                        newConfig.setLongValue(now);
                                        repo.insert(newConfig);
                                    }
                                }
                            }, 1000L);
                            // Returning skips jumpTask; navigation then comes from
                            // onActivityResult. If the screen pauses during the one-second wait,
                            // onPause drops this post and the next onResume runs the checks again.
                            return;
                        }
                    }
                }
            }
        } catch (Exception e2) {
        }
        // Any failure above also lands here. The delay is recomputed on each resume: 1300 ms for
        // VIP users, 4000 ms otherwise.
        delayMillis = 1300L;
        if (!AppUtils.isVip()) {
            delayMillis = 4000L;
        }
        handler.postDelayed(jumpTask, delayMillis);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A null token removes every pending runnable on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Caches findViewById results by id in a map created on first use. A null result is stored,
     * but get returns null for it, so it is looked up again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
