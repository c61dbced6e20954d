/*
 * Rebuilds an Android Uri from a Gson JSON element. The Gson callback ignores the type and context
 * and passes the element to the one-argument overload, which parses the element's text.
 */
package photo.layout.collagemaker.module.sticker.whatsapp;

import android.net.Uri;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class DataArchiver$UriDeserializer implements JsonDeserializer<Uri> {

    @Override
    public Uri deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        return deserialize(element);
    }

    /**
     * Every double quote is removed, including any inside the URI itself.
     */
    public Uri deserialize(JsonElement element) throws JsonParseException {
        // the element's text form keeps the surrounding quotes, so they are stripped first
        return Uri.parse(element.toString().replace("\"", ""));
    }

}
