/*
 * Tests RateUsDialog opened from Main's rate button. Opening stores the show time, and confirming
 * with no star does nothing. Five stars marks the app as rated, opens the store page and closes
 * the dialog. Four stars first turns the confirm button into a feedback button, and a second press
 * opens a mail chooser and closes the dialog. Stored values are read back by name through the
 * repository's greenDAO DAO.
 */
package photo.layout.collagemaker.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.data.ConfigRepository;
import app.dialog.RateUsDialog;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.MainActivity;
import photo.layout.collagemaker.database.greendao.CollageConfigDao;
import photo.layout.collagemaker.database.model.CollageConfig;

@RunWith(RobolectricTestRunner.class)
public class RateUsDialogTest {

    @Before
    public void freshApp() throws Exception {
        StartFlow.freshApp();
    }

    /**
     * Clicks Main's rate button and casts the newest dialog, so the cast fails if that button
     * shows any other kind of dialog.
     */
    private static RateUsDialog openFromMain(MainActivity main) {
        main.findViewById(R.id.btnMainRateus).performClick();
        return (RateUsDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * A missing row counts as not rated, so the check before any choice reads false instead of
     * failing on null.
     */
    private static boolean isRated() {
        CollageConfig config = ((CollageConfigDao) ConfigRepository.getInstance().dao).queryBuilder()
                .where(CollageConfigDao.Properties.Name.eq("key_is_rate_us")).unique();
        return config != null && config.getBooleanValue();
    }

    @Test
    public void fiveStarsGoToTheMarketAndFourOrFewerToFeedbackMailAndTheChoiceIsStored() {
        MainActivity main = StartFlow.main().get();
        // Taken before opening, so a stored show time at or after it proves the time was written
        // by this open and not left from earlier.
        long before = System.currentTimeMillis();
        RateUsDialog dialog = openFromMain(main);
        CollageConfig shown = ((CollageConfigDao) ConfigRepository.getInstance().dao).queryBuilder()
                .where(CollageConfigDao.Properties.Name.eq("key_show_rate_time")).unique();
        assertTrue(shown.getLongValue() >= before);

        // No star yet: confirm does nothing.
        dialog.findViewById(R.id.tvConfirmRate).performClick();
        assertFalse(isRated());
        dialog.findViewById(R.id.rlRateStar5).performClick();
        dialog.findViewById(R.id.tvConfirmRate).performClick();
        assertTrue(isRated());
        // The store intent is read from the application's queue, not Main's.
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + main.getPackageName(), market.getDataString());
        assertFalse(dialog.isShowing());

        dialog = openFromMain(main);
        dialog.findViewById(R.id.rlRateStar4).performClick();
        dialog.findViewById(R.id.tvConfirmRate).performClick();
        // After four stars the first confirm starts nothing; it only relabels the button, which is
        // checked next.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(main.getString(R.string.feedback),
                ((android.widget.TextView) dialog.findViewById(R.id.tvConfirmRate)).getText().toString());
        dialog.findViewById(R.id.tvConfirmRate).performClick();
        // The second confirm starts a chooser on Main's queue whose wrapped intent is a mailto
        // SENDTO.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertFalse(dialog.isShowing());
    }
}
