/*
 * Runs the language selection screen. onCreate wires the back button and each language row to a
 * LanguageClickListener, each with its own integer code, then highlights the row whose code
 * matches the language ConfigRepository reports. The static changeLanguage takes the activity and
 * a language code. It stores the code in the CollageConfig row named "app_language", posts a
 * ChangeLanguageEvent on the default EventBus and finishes the activity. All view lookups go
 * through a per-activity map keyed by view id, so each id is resolved with findViewById once and
 * reused afterwards.
 */
package photo.layout.collagemaker.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.data.ConfigRepository;
import app.file.ResourceUtils;
import app.listener.BaseActivity;
import app.collage.ids.ChangeLanguageEvent;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.database.greendao.CollageConfigDao;
import photo.layout.collagemaker.database.model.CollageConfig;

import unnamed.LanguageClickListener;

public final class LanguageActivity extends BaseActivity {

    /**
     * Raw map from Integer view id to View, created lazily by _$_findCachedViewById on first use
     * and kept for the activity's lifetime.
     */
    public HashMap viewCache;

    /**
     * Finishes without writing or posting only when a language is stored and equals the argument;
     * an empty stored value always counts as a change. For example, stored "en" with argument "en"
     * just closes the screen, while stored "en" with "fr" rewrites the row to "fr", posts the
     * event and closes.
     */
    public static final void changeLanguage(LanguageActivity activity, String language) {
        String currentLanguage = ConfigRepository.getInstance().getLanguage();
        if (!TextUtils.isEmpty(currentLanguage) && Intrinsics.areEqual(currentLanguage, language)) {
            activity.finish();
        } else {
            ConfigRepository service = ConfigRepository.getInstance();
            // The repository's dao field is cast here, so it must hold a CollageConfigDao or this
            // throws ClassCastException.
            CollageConfigDao dao = (CollageConfigDao) service.dao;
            QueryBuilder<CollageConfig> builder = dao.queryBuilder();
            builder.where(CollageConfigDao.Properties.Name.eq("app_language"));
            // greenDAO's unique() gives null when no row has this name and throws if more than one
            // does, so the name is expected to be stored at most once.
            CollageConfig config = builder.unique();
            // Update the stored language entry, or create it on first change
            if (config != null) {
                config.setStrValue(language);
                service.update(config);
            } else {
                CollageConfig newConfig = new CollageConfig();
                newConfig.setName("app_language");
                newConfig.setStrValue(language);
                service.insert(newConfig);
            }
            // The event is posted only after the update or insert call returns, so the new value
            // has been handed to the repository before any subscriber runs.
            EventBus.getDefault().post(new ChangeLanguageEvent());
            Log.d("ChangeLanguage", "ChangeLanguage send event " + language);
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every id looked up below must exist in this layout, or findViewById yields null and the
        // following setOnClickListener or setTextColor call throws NullPointerException.
        setContentView(R.layout.activity_language);
        ((AppCompatImageView) _$_findCachedViewById( R.id.ivLanguageBack)).setOnClickListener(new LanguageClickListener(4, this));
        ((TextView) _$_findCachedViewById(R.id.tvLangEnglish)).setOnClickListener(new LanguageClickListener( 5, this));
        ((TextView) _$_findCachedViewById(R.id.tvLangSpanish)).setOnClickListener(new LanguageClickListener( 6, this));
        ((TextView) _$_findCachedViewById(R.id.tvLangPortuguese)).setOnClickListener(new LanguageClickListener( 7, this));
        ((TextView) _$_findCachedViewById(R.id.tvLangFrench)).setOnClickListener(new LanguageClickListener(8, this));
        ((TextView) _$_findCachedViewById(R.id.tvLangItalian)).setOnClickListener(new LanguageClickListener( 9, this));
        ((TextView) _$_findCachedViewById(R.id.tvLangGerman)).setOnClickListener(new LanguageClickListener( 10, this));
        ((TextView) _$_findCachedViewById(R.id.tvLangRussian)).setOnClickListener(new LanguageClickListener( 11, this));
        ((TextView) _$_findCachedViewById(R.id.tvLangHindi)).setOnClickListener(new LanguageClickListener( 12, this));
        ((TextView) _$_findCachedViewById(R.id.tvLangJapanese)).setOnClickListener(new LanguageClickListener( 0, this));
        ((TextView) _$_findCachedViewById(R.id.tvLangKorean)).setOnClickListener(new LanguageClickListener( 1, this));
        ((TextView) _$_findCachedViewById(R.id.tvLangSimpleChinese)).setOnClickListener(new LanguageClickListener( 2, this));
        ((TextView) _$_findCachedViewById(R.id.tvLangTraditionalChinese)).setOnClickListener(new LanguageClickListener(3, this));
        // Only one row, or none, gets selectColor, and codes are compared exactly. "EN", "en_US"
        // or an unlisted code leave every row in its layout color. Both "zh_HK" and "zh_TW" select
        // the traditional Chinese row, and "zh_CN" selects the simplified one.
        String language = ConfigRepository.getInstance().getLanguage();
        if (!TextUtils.isEmpty(language)) {
            if (Intrinsics.areEqual(language, "en")) {
                ((TextView) _$_findCachedViewById(R.id.tvLangEnglish)).setTextColor(ResourceUtils.getColor(R.color.selectColor));
            } else if (Intrinsics.areEqual(language, "es")) {
                ((TextView) _$_findCachedViewById( R.id.tvLangSpanish)).setTextColor(ResourceUtils.getColor(R.color.selectColor));
            } else if (Intrinsics.areEqual(language, "pt")) {
                ((TextView) _$_findCachedViewById(R.id.tvLangPortuguese)).setTextColor(ResourceUtils.getColor(R.color.selectColor));
            } else if (Intrinsics.areEqual(language, "fr")) {
                ((TextView) _$_findCachedViewById( R.id.tvLangFrench)).setTextColor(ResourceUtils.getColor(R.color.selectColor));
            } else if (Intrinsics.areEqual(language, "it")) {
                ((TextView) _$_findCachedViewById( R.id.tvLangItalian)).setTextColor(ResourceUtils.getColor(R.color.selectColor));
            } else if (Intrinsics.areEqual(language, "de")) {
                ((TextView) _$_findCachedViewById( R.id.tvLangGerman)).setTextColor(ResourceUtils.getColor(R.color.selectColor));
            } else if (Intrinsics.areEqual(language, "hi")) {
                ((TextView) _$_findCachedViewById( R.id.tvLangHindi)).setTextColor(ResourceUtils.getColor(R.color.selectColor));
            } else if (Intrinsics.areEqual(language, "ja")) {
                ((TextView) _$_findCachedViewById( R.id.tvLangJapanese)).setTextColor(ResourceUtils.getColor(R.color.selectColor));
            } else if (Intrinsics.areEqual(language, "ko")) {
                ((TextView) _$_findCachedViewById(R.id.tvLangKorean)).setTextColor(ResourceUtils.getColor(R.color.selectColor));
            } else if (Intrinsics.areEqual(language, "zh_CN")) {
                ((TextView) _$_findCachedViewById( R.id.tvLangSimpleChinese)).setTextColor(ResourceUtils.getColor(R.color.selectColor));
            } else if (Intrinsics.areEqual(language, "zh_HK") || Intrinsics.areEqual(language, "zh_TW")) {
                ((TextView) _$_findCachedViewById( R.id.tvLangTraditionalChinese)).setTextColor(ResourceUtils.getColor(R.color.selectColor));
            } else if (Intrinsics.areEqual(language, "ru")) {
                ((TextView) _$_findCachedViewById(R.id.tvLangRussian)).setTextColor(ResourceUtils.getColor(R.color.selectColor));
            }
        }
    }

    /**
     * On a miss the result of findViewById is stored even when it is null. Because get also
     * returns null for that entry, an absent view is looked up again on every call rather than
     * being remembered.
     */
    public View _$_findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            view = findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }
}
