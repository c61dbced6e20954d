/*
 * Rewrites each outgoing request with fixed headers and the current collage key, then passes it
 * down the OkHttp chain.
 */
package app.server.download;

import java.io.IOException;
import java.util.Objects;

import photo.layout.collagemaker.AppApplication;

public class AuthHeaderInterceptor implements okhttp3.Interceptor {
    @Override
    public okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        Objects.requireNonNull(request);
        okhttp3.Request.Builder builder = request.newBuilder();
        builder.header("Content-Encoding", "gzip");
        builder.header("User-Agent", "OkHttp");
        // header replaces an existing value, while addHeader appends, so the request carries both
        // Accept values; the key is read per request, so a newly stored one applies at once.
        builder.addHeader("Accept", "application/json; q=0.5");
        builder.addHeader("Accept", "application/vnd.github.v3+json");
        builder.addHeader("Accept-Encoding", "identity");
        builder.addHeader("CollageKey", AppApplication.collageKey);
        return chain.proceed(builder.build());
    }
}
