package com.privono.indotv.api;

import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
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
                    HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
                    // A null level is rejected the way the logging builder rejects it, so a level
                    // must be set before the interceptor is used.
                    if (level == null) {
                        throw new NullPointerException("level == null. Use Level.NONE instead.");
                    }
                    interceptor.setLevel(level);
                }
                if (httpClient == null) {
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    clientBuilder.callTimeout(1, TimeUnit.MINUTES);
                    clientBuilder.connectTimeout(1, TimeUnit.MINUTES);
                    clientBuilder.readTimeout(1, TimeUnit.MINUTES);
                    clientBuilder.retryOnConnectionFailure(true);
                    clientBuilder.followSslRedirects(true);
                    // The interceptor must already exist when the client is built. It is read back
                    // from the field so the same instance that was just created is the one
                    // attached.
                    HttpLoggingInterceptor interceptor = loggingInterceptor;
                    if (interceptor == null) {
                        throw new IllegalArgumentException("interceptor == null");
                    }
                    clientBuilder.addInterceptor(interceptor);
                    httpClient = clientBuilder.build();
                }

                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                // The base URL is checked for null, then parsed. A null parse result means the
                // string is not a valid HTTP(S) URL.
                // The base URL is a setting, so runs and tests can point it at a stub server.
                String baseUrlSetting = System.getProperty("indotv.baseUrl", "http://tv-data.example");
                HttpUrl baseUrl = HttpUrl.parse(baseUrlSetting);
                if (baseUrl == null) {
                    throw new IllegalArgumentException("Illegal URL: "
                            .concat(String.valueOf(baseUrlSetting)));
                }
                // the last path segment is empty only when the base URL ends with a slash
                List<String> pathSegments = baseUrl.pathSegments();
                if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                    throw new IllegalArgumentException("baseUrl must end in /: ".concat(String.valueOf(baseUrl)));
                }
                retrofitBuilder.baseUrl(baseUrl);
                retrofitBuilder.client(httpClient);
                // Gson converts response bodies. It is registered after the built-in converters
                // below, so those get the first chance at each type.
                Gson gson = new Gson();
                GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
                retrofitBuilder.addConverterFactory(converterFactory);
                // A new default client is used only when no call factory was set. Here the shared
                // httpClient is always set.
                // The platform default call adapter goes last, after any user adapters, so it only
                // handles types nobody else claimed.
                // The list is sized for the built-in converter plus the configured ones. The
                // built-in converter comes first so it handles body types before Gson.
                retrofit = retrofitBuilder.build();
            }

            // The service type is validated before the proxy is made. It must be an interface.
            // Each call on the proxy is routed through Retrofit$1, which builds the HTTP call for
            // the invoked method.
            apiService = retrofit.create(ApiService.class);
        }

        return apiService;
    }
}
