/*
 * Keeps one process-wide, mutable list of sticker packs, created empty and logged when the class
 * is first initialized.
 */
package app.sticker.pack;

import android.util.Log;

import java.util.ArrayList;

import photo.layout.collagemaker.module.sticker.whatsapp.StickerPack;

public class StickerPackHolder {
    public static ArrayList<StickerPack> packs;
    static {
        if (packs==null) {
            Log.w("IS PACKS NULL?", "YES");
            packs = new ArrayList<>();
        } else {
            Log.w("IS PACKS NULL?", "NO");
        }
    }
}
