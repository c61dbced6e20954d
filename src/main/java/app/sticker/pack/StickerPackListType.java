/*
 * Captures the generic type ArrayList<StickerPack> so Gson can deserialize a JSON array into that
 * list.
 */
package app.sticker.pack;

import java.util.ArrayList;

import photo.layout.collagemaker.module.sticker.whatsapp.StickerPack;

public class StickerPackListType extends com.google.gson.reflect.TypeToken<ArrayList<StickerPack>> {
}
