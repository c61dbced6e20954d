package app.server.download;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Emits the server key as a string. A network failure emits an empty string, while an empty body
 * or a read error emits nothing.
 */
public class ServerKissFetcher implements f0.a.f<String> {
    @Override
    public void subscribe(final f0.a.e_2<String> emitter) {
        try {
            // A new client is built on every subscribe.
            k0.b0_2.b builder = new k0.b0_2.b();
            builder.d.add(k0.h0.a.a.create());
            builder.baseUrl(ServerConfig.getBaseUrl());
            builder.build().create(ResourceApi.class).getServerKiss().enqueue(new k0.f<h0.k0_2>() {
                @Override
                public void onFailure(k0.d<h0.k0_2> call, Throwable t) {
                    ((f0.a.p.e.b.b.a) emitter).onNext("");
                }

                @Override
                public void onResponse(k0.d<h0.k0_2> call, k0.a0<h0.k0_2> response) {
                    try {
                        String value;
                        h0.k0_2 body = response.b;
                        // read the body as text, using its declared charset and any byte order mark
                        try (i0.h source = body.source()) {
                            h0.z contentType = body.contentType();
                            // UTF-8 is used when the content type has no charset or names one that
                            // Charset rejects as illegal or unsupported.
                            Charset charset = StandardCharsets.UTF_8;
                            if (contentType != null) {
                                try {
                                    String charsetName = contentType.c;
                                    if (charsetName != null) {
                                        charset = Charset.forName(charsetName);
                                    }
                                } catch (IllegalArgumentException ignored) {
                                }
                            }
                            value = source.readString(h0.n0.e_2.bomAwareCharset(source, charset));
                        }
                        if (!TextUtils.isEmpty(value)) {
                            ((f0.a.p.e.b.b.a) emitter).onNext(value);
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
