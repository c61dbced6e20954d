/*
 * Exercises downloads from the shop in three cases. A free font fetched through its detail screen
 * is compared by MD5 with the server's file. A font corrupted on the server ends with the cached
 * file removed. A sticker package downloaded in the shop is passed back to the collage screen as
 * an activity result, so its sticker panel gains a page. Each test waits with
 * ShopTestSupport.waitFor, which pumps the main looper while network work completes.
 */
package photo.layout.collagemaker.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static photo.layout.collagemaker.shop.ShopTestSupport.cache;
import static photo.layout.collagemaker.shop.ShopTestSupport.font;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.permission.AppUtils;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.ShopActivity;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.activity.ShopFontDetailActivity;
import photo.layout.collagemaker.activity.ShopStickerDetailActivity;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;
import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class ShopDownloadTest {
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
     * Waits until the font package with this pgId is in the database, which the shop's list fetch
     * fills. It then opens the detail screen with the package's database id, so the shop must
     * already be running against the server.
     */
    private static ShopFontDetailActivity fontDetail(ShopActivity shop, String pgId) throws Exception {
        ShopTestSupport.waitFor(() -> font(pgId) != null);
        Intent intent = new Intent(shop, ShopFontDetailActivity.class);
        intent.putExtra("extra_font_pg_id", font(pgId).getId());
        return Robolectric.buildActivity(ShopFontDetailActivity.class, intent).setup().get();
    }

    /** Free font from its detail screen: file saved and MD5 equal, event -> shop marks it downloaded, result OK. */
    @Test
    public void fontDownloadSavesCheckedFileAndMarksThePackage() throws Exception {
        ShopActivity shop = ShopDetailTest.shop(803);
        ShopFontDetailActivity detail = fontDetail(shop, "1");
        // One example image matches e1.png in the free font's examples folder.
        ShopTestSupport.waitFor(() -> detail.exampleImages.size() == 1);

        // First click downloads; the file is cached under rescache/fonts by its file name.
        detail.findViewById(R.id.rlUseFont).performClick();
        File saved = cache("fonts/freefont.ttf");
        ShopTestSupport.waitFor(() -> font("1").getIsDownload());
        // Checksums of the server's source file and the cached copy must be equal, showing the
        // bytes arrived intact.
        assertEquals(AppUtils.getMD5Checksum(new File(ShopTestSupport.data, "fonts/1_freefont/font/freefont.ttf").getPath()),
                AppUtils.getMD5Checksum(saved.getPath()));
        // The result checked here is the shop's, not the detail screen's.
        assertEquals(Activity.RESULT_OK, shadowOf(shop).getResultCode());

        // Second click, after the package is marked downloaded, finishes the detail screen with
        // the package's database id.
        detail.findViewById(R.id.rlUseFont).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(font("1").getId().longValue(), shadowOf(detail).getResultIntent().getLongExtra("result_use_font", 0));
    }

    /** A font file that no longer matches the listed MD5 is deleted and the package stays not downloaded. */
    @Test
    public void brokenFontOnTheServerEndsInTheFailurePath() throws Exception {
        ShopActivity shop = ShopDetailTest.shop(803);
        ShopFontDetailActivity detail = fontDetail(shop, "1");
        // Overwrites the served font after the listing was fetched, so its content no longer
        // matches the listed MD5.
        ShopTestSupport.text(new File(ShopTestSupport.data, "fonts/1_freefont/font/freefont.ttf"), "broken");

        detail.findViewById(R.id.rlUseFont).performClick();
        // At least two requests to the same download URL show the download was attempted more than
        // once before the outcome is checked.
        ShopTestSupport.waitFor(() -> server.requests().stream().filter("/fonts/downloadFont?pgId=1"::equals).count() >= 2);
        // The cached file must end up deleted, and the package flag stays false.
        ShopTestSupport.waitFor(() -> !cache("fonts/freefont.ttf").exists());
        assertFalse(font("1").getIsDownload());
    }

    /** The collage's sticker panel opens the shop (801); after a download there it gains the package's page. */
    @Test
    public void stickerPackageFromTheShopJoinsTheCallersPanel() throws Exception {
        // The collage needs at least one real image path; an 8x8 grey PNG in the cache folder
        // serves.
        ArrayList<String> photos = new ArrayList<>();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "host.png");
        ShopTestSupport.png(photo, 0xFF808080);
        photos.add(photo.getPath());
        Intent collageIntent = new Intent(RuntimeEnvironment.getApplication(), PhotoCollageActivity.class);
        collageIntent.putStringArrayListExtra("extra_selected_photo", photos);
        PhotoCollageActivity collage = Robolectric.buildActivity(PhotoCollageActivity.class, collageIntent).setup().get();
        StickerSelectLayout panel = collage.findViewById(R.id.lyCollageSticker);
        collage.findViewById(R.id.btnCollageSticker).performClick();
        // Waits until the panel has built its pages and has one icon holder per page, then records
        // the page count as the baseline.
        ShopTestSupport.waitFor(() -> panel.pageViews != null && panel.iconHolders.size() >= 1
                && panel.iconHolders.size() == panel.pageViews.size());
        int pages = panel.pageViews.size();

        // The add button starts the shop for a result. Robolectric keeps that intent, so the test
        // builds the shop from it and later delivers the result back by hand.
        panel.findViewById(R.id.ivAddCloudSticker).performClick();
        ShadowActivity.IntentForResult toShop = shadowOf(collage).getNextStartedActivityForResult();
        // The shop is built from the very intent the panel sent, so it runs on the sticker tab,
        // 801.
        assertEquals(801, toShop.intent.getIntExtra("extra_single_type", 0));
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, toShop.intent).setup().get();
        ShopTestSupport.waitFor(() -> ShopTestSupport.sticker("1") != null);
        Intent toDetail = new Intent(shop, ShopStickerDetailActivity.class);
        toDetail.putExtra("extra_sticker_pg_id", ShopTestSupport.sticker("1").getId());
        ShopStickerDetailActivity detail = Robolectric.buildActivity(ShopStickerDetailActivity.class, toDetail).setup().get();
        ShopTestSupport.waitFor(() -> detail.stickerList.size() == 2);
        detail.findViewById(R.id.rlUseStickers).performClick();
        ShopTestSupport.waitFor(() -> ShopTestSupport.sticker("1").getIsDownload());

        // Hands the shop's result code and intent to the collage as if the shop had returned. The
        // panel should then add exactly one page for the new package, pages + 1.
        shadowOf(collage).receiveResult(toShop.intent, shadowOf(shop).getResultCode(), shadowOf(shop).getResultIntent());
        ShopTestSupport.waitFor(() -> panel.pageViews.size() == pages + 1);
    }
}
