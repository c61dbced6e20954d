package app.server.download;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.permission.StoragePaths;

/**
 * httpClient is built once and shared. Each new ApiClient rebuilds retrofit and service over it
 * and overwrites both statics.
 */
public class ApiClient {
    public static h0.b0_2 httpClient;
    public static k0.b0_2 retrofit;
    public static ApiClient instance;
    public static ResourceApi service;

    public ApiClient() {
        if (httpClient == null) {
            synchronized (ApiClient.class) {
                if (httpClient == null) {
                    // 104857600 equals 100 × 1024 × 1024.
                    h0.g httpCache = new h0.g(new File(StoragePaths.getHttpCachePath(), "CacheFile"), 104857600L);
                    h0.b0_2.b builder = new h0.b0_2.b();
                    TimeUnit timeUnit = TimeUnit.SECONDS;
                    // All three durations are 60 seconds.
                    builder.t_2 = h0.n0.e_2.checkDuration("timeout", 60L, timeUnit);
                    builder.u = h0.n0.e_2.checkDuration("timeout", 60L, timeUnit);
                    builder.v = h0.n0.e_2.checkDuration("timeout", 60L, timeUnit);
                    builder.s_2 = true;
                    AuthHeaderInterceptor interceptor = new AuthHeaderInterceptor();
                    // Adding AuthHeaderInterceptor here puts its headers on every request from
                    // this client.
                    builder.d_3.add(interceptor);
                    builder.i = httpCache;
                    httpClient = new h0.b0_2(builder);
                }
            }
        }
        k0.b0_2.b newBuilder = new k0.b0_2.b();
        // The base URL is read at construction; a later change takes effect only in a new
        // ApiClient.
        newBuilder.baseUrl(ServerConfig.getBaseUrl());
        k0.h0.a.a factory = k0.h0.a.a.create();
        newBuilder.d.add(factory);
        k0.g0.a.g callAdapterFactory = new k0.g0.a.g(null, false);
        newBuilder.e.add(callAdapterFactory);
        h0.b0_2 okHttpClient = httpClient;
        Objects.requireNonNull(okHttpClient, "client == null");
        newBuilder.b = okHttpClient;
        k0.b0_2 retrofitI = newBuilder.build();
        retrofit = retrofitI;
        service = retrofitI.create(ResourceApi.class);
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }
}
