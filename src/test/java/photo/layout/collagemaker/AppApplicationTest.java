package photo.layout.collagemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.ConfigRepository;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    @Test
    public void applicationStartsFromTheManifestAndConfigKeepsValues() {
        assertSame(RuntimeEnvironment.getApplication(), AppApplication.instance);
        assertEquals("", AppApplication.collageKey);

        ConfigRepository config = ConfigRepository.getInstance();
        config.setLocalYearPrice("$19.99");
        config.setLocalYearPrice("$29.99");
        assertEquals("$29.99", config.getLocalYearPrice());
    }
}
