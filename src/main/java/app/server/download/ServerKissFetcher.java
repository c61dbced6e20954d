/*
 * Fetches a server key as an Observable source. Each subscription builds a Retrofit client with a
 * Gson converter and the ServerConfig base URL, calls getServerKiss asynchronously and emits at
 * most one string. It never calls onComplete or onError.
 */
package app.server.download;

import android.text.TextUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServerKissFetcher implements io.reactivex.ObservableOnSubscribe<String> {
    @Override
    public void subscribe(final io.reactivex.ObservableEmitter<String> emitter) {
        try {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.baseUrl(ServerConfig.getBaseUrl());
            builder.build().create(ResourceApi.class).getServerKiss().enqueue(new retrofit2.Callback<okhttp3.ResponseBody>() {
                @Override
                public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
                    // A transport failure emits an empty string rather than an error.
                    emitter.onNext("");
                }

                @Override
                public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
                    // Retrofit gives an unsuccessful response a null body, so body.string()
                    // throws, the exception is printed and nothing is emitted; a body whose text
                    // is empty also emits nothing.
                    try {
                        String value;
                        okhttp3.ResponseBody body = response.body();
                        // read the body as text, using its declared charset (UTF-8 when it names none
                        // or one Charset rejects) and any byte order mark
                        value = body.string();
                        if (!TextUtils.isEmpty(value)) {
                            emitter.onNext(value);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
