package photo.layout.collagemaker.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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
        ActivityController<MainActivity> main = StartFlow.main();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(main.get(), SettingActivity.class)).setup();
        settings.get().findViewById(R.id.btnLanguage).performClick();
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class,
                shadowOf(settings.get()).getNextStartedActivity()).setup().get();

        MainActivity before = main.get();
        language.findViewById(R.id.tvLangFrench).performClick();
        StartFlow.idle(100);

        assertEquals("fr", ConfigRepository.getInstance().getLanguage());
        assertTrue(language.isFinishing());
        MainActivity recreated = main.get();
        assertNotSame(before, recreated);
        assertEquals(Locale.FRENCH.getLanguage(),
                recreated.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(Locale.FRENCH.getLanguage(),
                settings.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
