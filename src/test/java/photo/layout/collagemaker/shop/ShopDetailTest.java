/*
 * Opens the shop on the sticker tab (801), finds the free package's row by its name text and
 * clicks it. It then follows the recorded intent into the sticker detail screen, waits there for
 * the package's two stickers, and clicks "use" twice. The first click downloads; the second
 * finishes with the package id as result. shop(type) is reused by the other shop tests.
 */
package photo.layout.collagemaker.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photo.layout.collagemaker.shop.ShopTestSupport.sticker;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.ShopActivity;
import photo.layout.collagemaker.activity.ShopStickerDetailActivity;
import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class ShopDetailTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a ShopActivity through setup (create, start, resume) with the tab type in
     * "extra_single_type". Callers start the server first so the activity reaches the test server.
     */
    static ShopActivity shop(int type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class);
        intent.putExtra("extra_single_type", type);
        return Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
    }

    /** Row of the free sticker package -> detail shows its stickers; use downloads, then returns its id. */
    @Test
    public void stickerDetailShowsItemsAndUseReturnsThePackage() throws Exception {
        ShopActivity shop = shop(801);
        RecyclerView rows = shop.findViewById(R.id.rvShopStickers);
        // Waits on getChildCount as well as the adapter count because the loop below reads
        // attached child views, not adapter items.
        ShopTestSupport.waitFor(() -> sticker("1") != null && rows.getAdapter() != null
                && rows.getAdapter().getItemCount() >= 2 && rows.getChildCount() >= 2);
        long id = sticker("1").getId();
        int position = -1;
        // Scans the attached children for the row named "free". The index found is a child index,
        // which is what getChildAt needs next.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.tvStickerPgName)).getText().toString().equals("free")) {
                position = i;
            }
        }
        rows.getChildAt(position).findViewById(R.id.cvItemShopSticker).performClick();
        // Robolectric records the started intent instead of launching it. The test checks the
        // package id carried in it and builds the detail screen from that same intent.
        Intent detailIntent = shadowOf(shop).getNextStartedActivity();
        assertEquals(id, detailIntent.getLongExtra("extra_sticker_pg_id", 0));

        ActivityController<ShopStickerDetailActivity> controller =
                Robolectric.buildActivity(ShopStickerDetailActivity.class, detailIntent).setup();
        ShopStickerDetailActivity detail = controller.get();
        // stickerList fills asynchronously from the server; 2 is the number of stickers served for
        // the free package.
        ShopTestSupport.waitFor(() -> detail.stickerList.size() == 2);
        RecyclerView items = detail.findViewById(R.id.rvStickerDetails);
        assertEquals(2, items.getAdapter().getItemCount());

        // The order matters: the first click starts the download, and the second click is only
        // expected to finish the screen once getIsDownload has turned true.
        detail.findViewById(R.id.rlUseStickers).performClick();
        ShopTestSupport.waitFor(() -> sticker("1").getIsDownload());
        detail.findViewById(R.id.rlUseStickers).performClick();
        ShadowActivity shadow = shadowOf(detail);
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(id, shadow.getResultIntent().getLongExtra("result_use_sticker", 0));
    }
}
