/*
 * Turns a String result into a ServerKissCallback call: onSuccess for a non-empty value, onFail
 * for a null or empty one, and nothing when no callback was given.
 */
package app.server.download;

import android.text.TextUtils;

import io.reactivex.functions.Consumer;

public class StringResultConsumer implements Consumer<String> {

       public final ServerKissCallback callback;

       public StringResultConsumer(ServerKissCallback serverKissCallback) {
            this.callback = serverKissCallback;
        }

        @Override
        public void accept(String kiss) throws Exception {
            if (this.callback != null) {
                if (!TextUtils.isEmpty(kiss)) {
                    this.callback.onSuccess(kiss);
                } else {
                    this.callback.onFail();
                }
            }
        }
    }
