/*
 * Builds the shared HTTP stack for server calls: one OkHttpClient with a 100 MiB disk cache,
 * 60-second timeouts, connection retry and the header interceptor, wrapped in a Retrofit instance
 * that parses JSON with Gson and returns RxJava 2 types, from which the ResourceApi service is
 * created. The client, Retrofit and service sit in static fields, so every caller shares them once
 * getInstance has run.
 */
package app.server.download;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.permission.StoragePaths;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static OkHttpClient httpClient;
    public static Retrofit retrofit;
    public static ApiClient instance;
    public static ResourceApi service;

    public ApiClient() {
        // Double-checked under the class lock so the client and its cache directory are built
        // once, even when several threads construct at the same time; later constructions reuse
        // it.
        if (httpClient == null) {
            synchronized (ApiClient.class) {
                if (httpClient == null) {
                    // 104857600 bytes is 100 × 1024 × 1024, a 100 MiB response cache kept in a
                    // file named CacheFile under the HTTP cache folder.
                    Cache httpCache = new Cache(new File(StoragePaths.getHttpCachePath(), "CacheFile"), 104857600L);
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    TimeUnit timeUnit = TimeUnit.SECONDS;
                    builder.connectTimeout(60L, timeUnit);
                    builder.readTimeout(60L, timeUnit);
                    builder.writeTimeout(60L, timeUnit);
                    builder.retryOnConnectionFailure(true);
                    AuthHeaderInterceptor interceptor = new AuthHeaderInterceptor();
                    builder.addInterceptor(interceptor);
                    builder.cache(httpCache);
                    httpClient = builder.build();
                }
            }
        }
        // Unlike the client, Retrofit and the service are rebuilt on every construction, so
        // calling new ApiClient() directly replaces the static retrofit and service fields.
        Retrofit.Builder newBuilder = new Retrofit.Builder();
        newBuilder.baseUrl(ServerConfig.getBaseUrl());
        GsonConverterFactory factory = GsonConverterFactory.create();
        newBuilder.addConverterFactory(factory);
        RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
        newBuilder.addCallAdapterFactory(callAdapterFactory);
        OkHttpClient okHttpClient = httpClient;
        Objects.requireNonNull(okHttpClient, "client == null");
        newBuilder.client(okHttpClient);
        Retrofit retrofitI = newBuilder.build();
        retrofit = retrofitI;
        service = retrofitI.create(ResourceApi.class);
    }

    /**
     * Creates the single instance lazily; the constructor fills the static fields as a side
     * effect, so callers go through here before reading service.
     */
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
