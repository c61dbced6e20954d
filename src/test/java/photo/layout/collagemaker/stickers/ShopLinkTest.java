/*
 * Checks that the sticker panel's cloud button and the text panel's font add button each start
 * ShopActivity for a result with a type extra, and that what a shop download leaves behind shows
 * up once that result arrives. downloadedPack fakes a finished download by writing the package
 * files to the cache folder and inserting its database row. shop reads the pending request so the
 * test can answer it with receiveResult. Rows and files are made before the result is delivered,
 * since the panels reload on it.
 */
package photo.layout.collagemaker.stickers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static photo.layout.collagemaker.stickers.StickerTestSupport.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import app.data.FontPackageManager;
import app.data.StickerPackageManager;
import app.permission.StoragePaths;
import photo.layout.collagemaker.R;
import photo.layout.collagemaker.activity.PhotoCollageActivity;
import photo.layout.collagemaker.activity.ShopActivity;
import photo.layout.collagemaker.database.model.FontPackageInfo;
import photo.layout.collagemaker.database.model.StickerPackageInfo;
import photo.layout.collagemaker.module.sticker.StickerSelectLayout;
import photo.layout.collagemaker.module.text.TextSettingLayout;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopLinkTest {

    /** A sticker package as the shop leaves it after a download: its files and its database row. */
    static void downloadedPack(String name, boolean vip, int color) throws Exception {
        // The folder is named after the package, and pgId below is set to the same name, so the
        // files and the row refer to one package.
        File dir = new File(StoragePaths.getCacheDir() + "stickers/" + name);
        dir.mkdirs();
        // The icon and the single sticker resource are both PNGs of one solid colour, so a pixel
        // shows which package a sticker came from.
        for (String file : new String[]{name + "_icon.png", "s1.resource"}) {
            Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(new File(dir, file))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        StickerPackageInfo info = new StickerPackageInfo();
        info.setName(name);
        info.setPgId(name);
        info.setIsDownload(true);
        info.setIsNeedVip(vip);
        // One sticker, matching the single s1.resource file written above.
        info.setStickerSum(1);
        StickerPackageManager.getInstance().insert(info);
    }

    /**
     * Fails if the next start is not the shop or its extra_single_type differs from type; a
     * missing extra reads as 0 and fails too.
     */
    static ShadowActivity.IntentForResult shop(PhotoCollageActivity activity, int type) {
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShopActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(type, next.intent.getIntExtra("extra_single_type", 0));
        return next;
    }

    @Test
    public void moreOpensTheShopTabsAndTheirDownloadsJoinThePanels() throws Exception {
        PhotoCollageActivity activity = openCollage();
        StickerSelectLayout stickers = activity.findViewById(R.id.lyCollageSticker);
        addBuiltInSticker(activity, 0);
        click(stickers.findViewById(R.id.ivAddCloudSticker));
        ShadowActivity.IntentForResult stickerShop = shop(activity, 801);
        // Made after the shop opens but before its result arrives, when the panel reads the
        // downloaded packages.
        downloadedPack("cats", false, Color.MAGENTA);
        downloadedPack("gold", true, Color.YELLOW);
        shadowOf(activity).receiveResult(stickerShop.intent, Activity.RESULT_OK, null);
        // Four pages: the custom page, the built-in asset pack, cats and gold.
        waitFor(() -> stickers.iconHolders.size() == 4);
        // Two layout passes so the new pages and their sticker lists have item views for item() to
        // reach.
        layout(activity);
        layout(activity);

        // A free downloaded sticker is added; one of a VIP package stays locked.
        item(stickers.pageViews.get(2).stickerList, 0, R.id.rlItemSticker).performClick();
        waitFor(() -> activity.collageView.stickerLayers.size() == 2);
        // The added sticker shows the magenta of the cats resource file.
        assertEquals(Color.MAGENTA, activity.stickerView.getmBitmap().getPixel(5, 5));
        item(stickers.pageViews.get(3).stickerList, 0, R.id.rlItemSticker).performClick();
        // A wall-clock pause lets any background work from the locked tap run before the layer
        // count is checked again.
        Thread.sleep(300);
        layout(activity);
        assertEquals(2, activity.collageView.stickerLayers.size());

        // The font tab: a downloaded font joins the list after the asset fonts.
        TextLayerTest.addText(activity, "Hello");
        TextSettingLayout text = activity.findViewById(R.id.lyCollageTextSetting);
        click(text.findViewById(R.id.btnFontPicker));
        click(text.findViewById(R.id.cvAddTextFont));
        ShadowActivity.IntentForResult fontShop = shop(activity, 803);
        File font = new File(StoragePaths.getCacheDir() + "fonts/neat.ttf");
        font.getParentFile().mkdirs();
        // An asset font is copied under the new name, so the downloaded entry points at a real
        // font file.
        Files.copy(new File("src/main/assets/fonts/ashy.ttf").toPath(), font.toPath());
        FontPackageInfo info = new FontPackageInfo();
        info.setName("neat");
        info.setFontPath("neat.ttf");
        info.setShowText("Neat");
        info.setIsDownload(true);
        FontPackageManager.getInstance().insert(info);
        shadowOf(activity).receiveResult(fontShop.intent, Activity.RESULT_OK, null);
        // Five asset fonts, as TextLayerTest counts before any download, plus neat gives 6.
        assertEquals(6, text.fontAdapter.getItemCount());
    }
}
