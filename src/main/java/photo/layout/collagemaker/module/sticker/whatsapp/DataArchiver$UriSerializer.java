package photo.layout.collagemaker.module.sticker.whatsapp;

import android.net.Uri;

import d0.c.e.o;
import d0.c.e.t;
import d0.c.e.u;
import d0.c.e.v;

import java.lang.reflect.Type;

public class DataArchiver$UriSerializer implements v {

    @Override
    public o serialize(Object source, Type type, u context) {
        return serialize((Uri) source);
    }

    public o serialize(Uri uri) {
        // The URI's string form is what the matching deserializer parses back.
        return new t(uri.toString());
    }

}
