package app.server.download;

import java.io.IOException;
import java.util.Objects;

import photo.layout.collagemaker.AppApplication;

public class AuthHeaderInterceptor implements h0.y {
    @Override
    public h0.i0_2 intercept(h0.y.a chain) throws IOException {
        // Throws if the chain has no request.
        h0.n0.i.f realChain = (h0.n0.i.f) chain;
        h0.e0_2 request = realChain.e;
        Objects.requireNonNull(request);
        h0.e0_2.a builder = new h0.e0_2.a(request);
        builder.header("Content-Encoding", "gzip");
        builder.header("User-Agent", "OkHttp");
        // The two Accept values are added in order, not replaced.
        builder.c.add("Accept", "application/json; q=0.5");
        builder.c.add("Accept", "application/vnd.github.v3+json");
        builder.c.add("Accept-Encoding", "identity");
        // collageKey is read on every request, so a key set by AuthTokenCallback applies to later
        // calls.
        builder.c.add("CollageKey", AppApplication.collageKey);
        return realChain.proceed(builder.build(), realChain.b, realChain.c);
    }
}
