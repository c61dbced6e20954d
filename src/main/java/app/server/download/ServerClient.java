/*
 * Builds the shared HTTP stack for resource downloads: one OkHttpClient in a static field, and a
 * Retrofit instance whose ResourceApi proxy is published in the static service field. getInstance
 * creates the object only once. Any construction reuses an existing client but rebuilds retrofit
 * and service. Callers read getInstance().service, so the instance must exist before service is
 * used.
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

public class ServerClient {
    public static OkHttpClient httpClient;

    public static Retrofit retrofit;

    public static ServerClient instance;
    public static ResourceApi service;

    public ServerClient() {
        if (httpClient == null) {
            synchronized (ServerClient.class) {
                if (httpClient == null) {
                    // Responses are cached on disk under the HTTP cache path, up to 104857600
                    // bytes (100 MiB).
                    Cache cache = new Cache(new File(StoragePaths.getHttpCachePath(), "CacheFile"), 104857600L);
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    TimeUnit unit = TimeUnit.SECONDS;
                    builder.connectTimeout(60L, unit);
                    builder.readTimeout(60L, unit);
                    builder.writeTimeout(60L, unit);
                    // OkHttp may retry some connection problems by itself, beneath the retry
                    // counts kept by the app.
                    builder.retryOnConnectionFailure(true);
                    // AuthHeaderInterceptor is applied to every request sent through this client.
                    builder.addInterceptor(new AuthHeaderInterceptor());
                    builder.cache(cache);
                    httpClient = builder.build();
                }
            }
        }
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // The base URL is read from ServerConfig each time an instance is constructed.
        retrofitBuilder.baseUrl(ServerConfig.getBaseUrl());
        OkHttpClient client = httpClient;
        Objects.requireNonNull(client, "client == null");
        retrofitBuilder.client(client);
        // The package lists come back as parsed Observables, the files as raw bodies.
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        service = (retrofit = retrofitBuilder.build()).create(ResourceApi.class);
    }

    public static synchronized ServerClient getInstance() {
        if (instance == null) {
            synchronized (ServerClient.class) {
                if (instance == null) {
                    instance = new ServerClient();
                }
            }
        }
        return instance;
    }
}
