/*
 * Opens a sticker detail screen so that sticker files get downloaded, then reads the server's
 * request log. It checks that /server/kiss came before the first sticker download. It also checks
 * that AppApplication.blueprintName equals CollageUtils.encryptText of a fixed constant and the
 * text served from kiss.txt.
 */
package photo.layout.collagemaker.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static photo.layout.collagemaker.shop.ShopTestSupport.sticker;

import android.content.Intent;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.collage.util.CollageUtils;
import photo.layout.collagemaker.AppApplication;
import photo.layout.collagemaker.activity.ShopActivity;
import photo.layout.collagemaker.activity.ShopStickerDetailActivity;
import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class ShopKissTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The first sticker file request waits for /server/kiss; its text becomes the blueprint name. */
    @Test
    public void serverKissIsAskedBeforeTheFirstFileAndDerivesTheKey() throws Exception {
        ShopActivity shop = ShopDetailTest.shop(801);
        ShopTestSupport.waitFor(() -> sticker("1") != null);
        Intent intent = new Intent(shop, ShopStickerDetailActivity.class);
        intent.putExtra("extra_sticker_pg_id", sticker("1").getId());
        ShopStickerDetailActivity detail = Robolectric.buildActivity(ShopStickerDetailActivity.class, intent).setup().get();
        ShopTestSupport.waitFor(() -> detail.stickerList.size() == 2);

        List<String> requests = server.requests();
        // indexOf gives -1 if the kiss was never requested, and firstFile stays -1 if no sticker
        // file was. The assertion below fails in both cases, since kiss >= 0 can never be below a
        // firstFile of -1.
        int kiss = requests.indexOf("/server/kiss");
        int firstFile = -1;
        // The loop stops at the first sticker download request.
        for (int i = 0; i < requests.size() && firstFile < 0; i++) {
            if (requests.get(i).startsWith("/stickers/downloadSticker?")) {
                firstFile = i;
            }
        }
        assertTrue(kiss >= 0 && kiss < firstFile);
        // "test-kiss" is the text startServer writes into kiss.txt.
        assertEquals(CollageUtils.encryptText("#Blueprints.Collage@", "test-kiss"), AppApplication.blueprintName);
    }
}
