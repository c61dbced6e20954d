/*
 * Writes an Android Uri as a plain JSON string of its text form, the counterpart of the
 * deserializer in the same package; the Gson callback ignores the type and context.
 */
package photo.layout.collagemaker.module.sticker.whatsapp;

import android.net.Uri;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class DataArchiver$UriSerializer implements JsonSerializer<Uri> {

    @Override
    public JsonElement serialize(Uri source, Type type, JsonSerializationContext context) {
        return serialize(source);
    }

    public JsonElement serialize(Uri uri) {
        return new JsonPrimitive(uri.toString());
    }

}
