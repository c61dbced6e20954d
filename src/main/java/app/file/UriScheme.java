/*
 * Recognises, strips and adds the prefixes that mark a URI as a file, asset or drawable location.
 * belongsTo lowercases the URI before matching. crop removes the prefix or throws
 * IllegalArgumentException, and wrap prepends it.
 */
package app.file;

import java.util.Locale;

public enum UriScheme {
    FILE("file://"),
    ASSETS("file:///android_asset/"),
    DRAWABLE("drawable://"),
    /**
     * The empty prefix matches every URI, so crop returns the URI unchanged and wrap adds nothing.
     */
    UNKNOWN(""),
    ;
    public String prefix;

    UriScheme(String prefix) {
        this.prefix = prefix;
    }

    public boolean belongsTo(String uri) {
        return uri.toLowerCase(Locale.US).startsWith(this.prefix);
    }

    public String crop(String uri) {
        if(this.belongsTo(uri)) {
            uri = uri.substring(this.prefix.length());
        } else {
            StringBuilder message = new StringBuilder();
            message.append("URI [");
            message.append(uri);
            message.append("] doesn't have expected path [");
            message.append(this.prefix);
            message.append(']');
            throw new IllegalArgumentException(message.toString());
        }

        return uri;
    }

    public String wrap(String uri) {
        StringBuilder str = new StringBuilder();
        str.append(this.prefix);
        str.append(uri);
        return str.toString();
    }
}
