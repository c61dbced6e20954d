/*
 * Maps each action code to a language switch on LanguageActivity, except code 4, which closes the
 * screen instead. Each language case passes the activity and a fixed language tag to the static
 * LanguageActivity.changeLanguage.
 */
package unnamed;

import android.view.View;

import photo.layout.collagemaker.activity.LanguageActivity;

public final class LanguageClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Cast to LanguageActivity in every handled case, so it must be one.
     */
    public final Object activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Codes 0 to 3 and 5 to 12 each select one tag. The Chinese variants carry a region, as
        // "zh_CN" and "zh_HK", while the others are bare language codes such as "en".
        switch (this.action) {
            case 0:
                LanguageActivity.changeLanguage((LanguageActivity) this.activity, "ja");
                return;
            case 1:
                LanguageActivity.changeLanguage((LanguageActivity) this.activity, "ko");
                return;
            case 2:
                LanguageActivity.changeLanguage((LanguageActivity) this.activity, "zh_CN");
                return;
            case 3:
                LanguageActivity.changeLanguage((LanguageActivity) this.activity, "zh_HK");
                return;
            // Code 4 sits among the language cases but finishes the activity without changing the
            // language.
            case 4:
                ((LanguageActivity) this.activity).finish();
                return;
            case 5:
                LanguageActivity.changeLanguage((LanguageActivity) this.activity, "en");
                return;
            case 6:
                LanguageActivity.changeLanguage((LanguageActivity) this.activity, "es");
                return;
            case 7:
                LanguageActivity.changeLanguage((LanguageActivity) this.activity, "pt");
                return;
            case 8:
                LanguageActivity.changeLanguage((LanguageActivity) this.activity, "fr");
                return;
            case 9:
                LanguageActivity.changeLanguage((LanguageActivity) this.activity, "it");
                return;
            case 10:
                LanguageActivity.changeLanguage((LanguageActivity) this.activity, "de");
                return;
            case 11:
                LanguageActivity.changeLanguage((LanguageActivity) this.activity, "ru");
                return;
            case 12:
                LanguageActivity.changeLanguage((LanguageActivity) this.activity, "hi");
                return;
            default:
                // Actions above 12 are ignored.
                return;
        }
    }

    /**
     * Stores the code and activity unchecked. A negative code also falls to the ignored default.
     */
    public LanguageClickListener(int action, Object activity) {
        this.action = action;
        this.activity = activity;
    }
}
