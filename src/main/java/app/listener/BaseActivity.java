/*
 * Applies the language stored in ConfigRepository to each activity's context and reports creation
 * errors to Flurry. When a ChangeLanguageEvent arrives on the default EventBus, it recreates the
 * activity. attachBaseContext runs first and builds the localized context; onCreate then registers
 * with EventBus so onChangeLanguage can receive events; onDestroy unregisters and sets destroyed.
 * Any failure in the locale step falls back to the unmodified base context.
 */
package app.listener;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.flurry.android.FlurryAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Locale;

import app.collage.ids.ChangeLanguageEvent;
import app.data.ConfigRepository;
import kotlin.Pair;
import photo.layout.collagemaker.AppApplication;
import kotlin.collections.MapsKt;

public class BaseActivity extends AppCompatActivity {

    /**
     * Set to true in onDestroy once super.onDestroy has returned, and never reset here.
     */
    public boolean destroyed;

    @Override
    public void attachBaseContext(Context newBase) {
        try {
            // 本地语言设置
            String lang = ConfigRepository.getInstance().getLanguage();
            // A null or empty stored language keeps the system locale by passing the base context
            // through unchanged.
            if (TextUtils.isEmpty(lang)) {
                super.attachBaseContext(newBase);
            } else {
                Locale locale = new Locale(lang);
                Locale currentLocale;
                // Maps the stored code to a Locale. zh_HK and zh_TW both map to traditional
                // Chinese, and any code not listed, for example "nl", falls through to English.
                if ("zh_CN".equals(lang)) {
                    currentLocale = Locale.SIMPLIFIED_CHINESE;
                } else if ("zh_HK".equals(lang) /* 繁体 */ || "zh_TW".equals(lang) /* 繁体 */) {
                    currentLocale = Locale.TRADITIONAL_CHINESE;
                } else if ("es".equals(lang)) {
                    // 西班牙语
                    currentLocale = new Locale("es");
                } else if ("pt".equals(lang)) {
                    // 葡萄牙
                    currentLocale = new Locale("pt");
                } else if ("fr".equals(lang)) {
                    // 法语
                    currentLocale = Locale.FRENCH;
                } else if ("it".equals(lang)) {
                    // 意大利
                    currentLocale = Locale.ITALIAN;
                } else if ("de".equals(lang)) {
                    // 德语
                    currentLocale = Locale.GERMAN;
                } else if ("hi".equals(lang)) {
                    // 印地语
                    currentLocale = new Locale("hi");
                } else if ("ko".equals(lang)) {
                    // 韩语
                    currentLocale = Locale.KOREAN;
                } else if ("ru".equals(lang)) {
                    // 俄语
                    currentLocale = new Locale("ru");
                } else if ("ja".equals(lang)) {
                    // 日语
                    currentLocale = new Locale("ja");
                } else {
                    currentLocale = Locale.ENGLISH;
                }
                // The locale is set on the Configuration read from the application's Resources. If
                // the application instance or its resources are null, newConfig stays null.
                Configuration newConfig = null;
                Application app = AppApplication.instance;
                if (app != null) {
                    Resources resources = app.getResources();
                    if (resources != null) {
                        newConfig = resources.getConfiguration();
                    }
                }
                if (newConfig != null) {
                    newConfig.setLocale(currentLocale);
                }
                Context c = null;
                // When newBase is null, c stays null and super receives null. A non-null base with
                // no configuration throws here, and the catch turns that into the plain-base
                // fallback.
                if (newBase != null) {
                    if (newConfig == null) {
                        throw new NullPointerException();
                    }
                    c = newBase.createConfigurationContext(newConfig);
                }
                DisplayMetrics metrics = null;
                Application metricsApp = AppApplication.instance;
                if (metricsApp != null) {
                    Resources resources = metricsApp.getResources();
                    if (resources != null) {
                        metrics = resources.getDisplayMetrics();
                    }
                }
                // The application's own resources are also updated with the new configuration and
                // the current display metrics.
                Application updateApp = AppApplication.instance;
                if (updateApp != null) {
                    Resources resources = updateApp.getResources();
                    if (resources != null) {
                        resources.updateConfiguration(newConfig, metrics);
                    }
                }
                super.attachBaseContext(c);
            }
        } catch (Exception e) {
            // Any exception in the locale work, including the explicit NullPointerException above,
            // attaches the unmodified base context instead.
            super.attachBaseContext(newBase);
        }
    }

    /**
     * Recreates the activity, so attachBaseContext runs again and reads the newly stored language.
     */
    @Subscribe
    public final void onChangeLanguage(ChangeLanguageEvent event) {
        Log.d("ChangeLanguage", "ChangeLanguage receive event.");
        recreate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // created tells apart two failures. A failure in super.onCreate is logged and rethrown; a
        // failure in EventBus registration is logged and swallowed, leaving the activity running
        // but unsubscribed.
        boolean created = false;
        try {
            // If super.onCreate throws, registration is skipped. The error is logged to Flurry as
            // "error_activity", keyed by the class's simple name, and then rethrown.
            super.onCreate(savedInstanceState);
            created = true;
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            FlurryAgent.logEvent("error_activity", MapsKt.mutableMapOf(
                    new Pair<>(getClass().getSimpleName(), String.valueOf(e.getMessage()))
            ));
            if (!created) {
                throw e;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Errors from unregistering are ignored; destroyed is set first, so it holds even then.
        try {
            destroyed = true;
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }
}
