/*
 * Opens the shop on type 800 against a fresh local content server for each test. It checks that
 * sticker, font and background packages all reach the database with the counts of the served data,
 * that banner images land in the resource cache, and that the sticker list fills.
 */
package photo.layout.collagemaker.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static photo.layout.collagemaker.shop.ShopTestSupport.background;
import static photo.layout.collagemaker.shop.ShopTestSupport.cache;
import static photo.layout.collagemaker.shop.ShopTestSupport.font;
import static photo.layout.collagemaker.shop.ShopTestSupport.sticker;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.ShopActivity;
import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The whole shop (800): each tab merges the server's packages into the DB, shows them, fetches banners. */
    @Test
    public void shopListsServerPackagesInEveryTabAndLoadsBanners() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class);
        intent.putExtra("extra_single_type", 800);
        ShopActivity activity = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();

        // Both ids of each kind are waited for. The counts asserted next follow the served
        // folders: the free sticker package has two images, the free font one example, the free
        // background one image.
        ShopTestSupport.waitFor(() -> sticker("2") != null && font("2") != null && background("2") != null);
        assertEquals(2, sticker("1").getStickerSum());
        assertTrue(sticker("2").getIsNeedVip());
        assertEquals(1, font("1").getExampleSum());
        assertEquals(1, background("1").getBgSum());
        // Banner files are stored under rescache with a .resource extension, as the cache helper
        // builds the path.
        ShopTestSupport.waitFor(() -> cache("stickerBanner/free_banner.resource").exists()
                && cache("fontBanner/freefont_banner.resource").exists());
        RecyclerView stickers = activity.findViewById(R.id.rvShopStickers);
        // The sticker adapter is filled asynchronously, so it is polled until both packages are
        // listed.
        ShopTestSupport.waitFor(() -> stickers.getAdapter() != null && stickers.getAdapter().getItemCount() >= 2);
    }
}
