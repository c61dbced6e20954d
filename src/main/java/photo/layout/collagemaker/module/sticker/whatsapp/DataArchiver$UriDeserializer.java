package photo.layout.collagemaker.module.sticker.whatsapp;

import android.net.Uri;

import d0.c.e.m;
import d0.c.e.n;
import d0.c.e.o;
import d0.c.e.s;

import java.lang.reflect.Type;

/**
 * Every double quote is removed, including any that appear inside the URI text itself.
 */
public class DataArchiver$UriDeserializer implements n {

    @Override
    public Object deserialize(o element, Type type, m context) throws s {
        return deserialize(element);
    }

    public Uri deserialize(o element) throws s {
        // the element's text form keeps the surrounding quotes, so they are stripped first
        return Uri.parse(element.toString().replace("\"", ""));
    }

}
