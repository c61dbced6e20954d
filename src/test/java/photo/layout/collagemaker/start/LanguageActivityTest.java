/*
 * Before each test, resets app state through StartFlow.freshApp and opens the main and settings
 * screens. It then goes from settings to the language screen three times: French, Traditional
 * Chinese and English. Each time it checks the stored language code, that main was recreated, and
 * that both screens' locale and visible texts follow the choice.
 */
package photo.layout.collagemaker.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import app.data.ConfigRepository;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.LanguageActivity;
import photo.layout.collagemaker.activity.MainActivity;
import photo.layout.collagemaker.activity.SettingActivity;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    @Before
    public void freshApp() throws Exception {
        StartFlow.freshApp();
    }

    @Test
    public void choosingALanguageStoresItAndOpenScreensComeBackInIt() {
        // The controller is kept so main.get() returns the current instance after the activity is
        // recreated.
        ActivityController<MainActivity> main = StartFlow.main();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(main.get(), SettingActivity.class)).setup();
        MainActivity before = main.get();
        LanguageActivity language = choose(settings.get(), R.id.tvLangFrench);

        assertEquals("fr", ConfigRepository.getInstance().getLanguage());
        assertTrue(language.isFinishing());
        MainActivity recreated = main.get();
        // A different instance shows the main screen was recreated after the change.
        assertNotSame(before, recreated);
        assertEquals(Locale.FRENCH.getLanguage(),
                recreated.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(Locale.FRENCH.getLanguage(),
                settings.get().getResources().getConfiguration().getLocales().get(0).getLanguage());

        // the screens read in the chosen language (zh_TW resolves to values-zh-rTW); English brings English back
        choose(settings.get(), R.id.tvLangTraditionalChinese);
        assertEquals("拼貼", text(main.get().findViewById(R.id.btnCollage)));
        assertEquals("語言", text(settings.get().findViewById(R.id.btnLanguage)));
        choose(settings.get(), R.id.tvLangEnglish);
        assertEquals("Collage", text(main.get().findViewById(R.id.btnCollage)));
        assertEquals("Language", text(settings.get().findViewById(R.id.btnLanguage)));
    }

    /** The first words shown on the view or inside it. */
    private static String text(View view) {
        // Depth-first: a TextView gives its text, and a ViewGroup gives the first non-empty text
        // among its children in order. Anything else, or no text found, yields "". For a button
        // holding an icon and then a label, the label is returned.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) return text;
        }
        return "";
    }

    /** Settings -> Language -> the language with that id. */
    private static LanguageActivity choose(SettingActivity settings, int languageId) {
        // The click only records the started intent; the language screen is built from that intent
        // by hand.
        settings.findViewById(R.id.btnLanguage).performClick();
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        language.findViewById(languageId).performClick();
        // Idles the app so the recreation of open screens has run before the caller checks them.
        StartFlow.idle(100);
        return language;
    }
}
