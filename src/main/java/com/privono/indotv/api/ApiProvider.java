package com.privono.indotv.api;

import com.google.gson.Gson;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.BuiltInConverters;
import retrofit2.Retrofit;
import retrofit2.Retrofit$1;
import retrofit2.Utils;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one lazily built ApiService shared by all callers, with the logging interceptor, HTTP
 * client and Retrofit instance kept in static fields.
 */
public final class ApiProvider {

    private static Retrofit retrofit;
    private static OkHttpClient httpClient;
    private static HttpLoggingInterceptor loggingInterceptor;
    private static ApiService apiService;

    /**
     * Each piece is built only while its field is null, so after the first call the cached proxy
     * is returned. Later calls reuse the same client and base URL.
     */
    public static ApiService getApiService() {
        if (apiService == null) {
            if (retrofit == null) {
                if (loggingInterceptor == null) {
                    HttpLoggingInterceptor interceptor = loggingInterceptor = new HttpLoggingInterceptor();
                    int level = HttpLoggingInterceptor.Level.d;
                    // A level of 0 is rejected the way the logging builder rejects a null level,
                    // so a level must be set before the interceptor is used.
                    if (level == 0) {
                        throw new NullPointerException("level == null. Use Level.NONE instead.");
                    }
                    interceptor.a = level;
                }
                if (httpClient == null) {
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    clientBuilder.x = Util.a("timeout", TimeUnit.MINUTES);
                    clientBuilder.y = Util.a("timeout", TimeUnit.MINUTES);
                    clientBuilder.z = Util.a("timeout", TimeUnit.MINUTES);
                    clientBuilder.w = true;
                    clientBuilder.u = true;
                    // The interceptor must already exist when the client is built. It is read back
                    // from the field so the same instance that was just created is the one
                    // attached.
                    HttpLoggingInterceptor interceptor = loggingInterceptor;
                    if (interceptor == null) {
                        throw new IllegalArgumentException("interceptor == null");
                    }
                    clientBuilder.e.add(interceptor);
                    httpClient = new OkHttpClient(clientBuilder);
                }

                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                // The base URL is checked for null, then parsed. A null parse result means the
                // string is not a valid HTTP(S) URL.
                Utils.checkNotNull("http://tv-data.example", "baseUrl == null");
                HttpUrl baseUrl = HttpUrl.e("http://tv-data.example");
                if (baseUrl == null) {
                    throw new IllegalArgumentException("Illegal URL: "
                            .concat(String.valueOf("http://tv-data.example")));
                }
                Utils.checkNotNull(baseUrl, "baseUrl == null");
                // the last path segment is empty only when the base URL ends with a slash
                List<String> pathSegments = baseUrl.d;
                if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                    throw new IllegalArgumentException("baseUrl must end in /: ".concat(String.valueOf(baseUrl)));
                }
                retrofitBuilder.c = baseUrl;
                retrofitBuilder.b = Utils.checkNotNull((Call.Factory) Utils.checkNotNull(httpClient, "client == null"),
                        "factory == null");
                // Gson converts response bodies. It is registered after the built-in converters
                // below, so those get the first chance at each type.
                Gson gson = new Gson();
                GsonConverterFactory converterFactory = new GsonConverterFactory(gson);
                retrofitBuilder.d.add(Utils.checkNotNull(converterFactory, "factory == null"));
                if (retrofitBuilder.c == null) {
                    throw new IllegalStateException("Base URL required.");
                }
                Call.Factory configuredFactory = retrofitBuilder.b;
                // A new default client is used only when no call factory was set. Here the shared
                // httpClient is always set.
                Call.Factory callFactory = configuredFactory == null ? new OkHttpClient() : configuredFactory;
                Executor callbackExecutor = retrofitBuilder.f;
                Executor executor = callbackExecutor == null ? retrofitBuilder.a.b() : callbackExecutor;
                List adapterFactories = new ArrayList<>(retrofitBuilder.e);
                // The platform default call adapter goes last, after any user adapters, so it only
                // handles types nobody else claimed.
                adapterFactories.add(retrofitBuilder.a.a(executor));
                // The list is sized for the built-in converter plus the configured ones. The
                // built-in converter comes first so it handles body types before Gson.
                List converterFactories = new ArrayList<>(retrofitBuilder.d.size() + 1);
                converterFactories.add(new BuiltInConverters());
                converterFactories.addAll(retrofitBuilder.d);
                retrofit = new Retrofit(callFactory, retrofitBuilder.c, Collections.unmodifiableList(converterFactories),
                        Collections.unmodifiableList(adapterFactories), executor, retrofitBuilder.g);
            }

            Retrofit client = retrofit;
            // The service type is validated before the proxy is made. It must be an interface.
            Utils.a(ApiService.class);
            if (client.f) {
                client.a(ApiService.class);
            }
            // Each call on the proxy is routed through Retrofit$1, which builds the HTTP call for
            // the invoked method.
            apiService = (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(),
                    new Class[]{ApiService.class}, new Retrofit$1(client, ApiService.class));
        }

        return apiService;
    }
}
