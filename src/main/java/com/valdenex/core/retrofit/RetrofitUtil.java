package com.valdenex.core.retrofit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the app's one Retrofit: gson for the bodies, RxJava2 for the calls.
 * The system property hzlaw.api.baseUrl, when set, replaces the base URL given to init, so runs and
 * tests can point the app at a server on this machine; absolute URLs the code names (downloads by a
 * dynamic URL, and the image pipeline's fetches through followBaseUrl) are then sent to that server
 * too, keeping their path.
 */
public class RetrofitUtil {

    public static final String BASE_URL_PROPERTY = "hzlaw.api.baseUrl";

    private static Retrofit retrofit;

    public static void init(String baseUrl, OkHttpClient client) {
        String url = System.getProperty(BASE_URL_PROPERTY);
        retrofit = new Retrofit.Builder()
                .baseUrl(url == null || url.isEmpty() ? baseUrl : url)
                .client(followBaseUrl(client))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * The client as given, or, with hzlaw.api.baseUrl set, one that sends every request to that
     * server, keeping its path (the image pipeline's client takes the same setting).
     */
    public static OkHttpClient followBaseUrl(OkHttpClient client) {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            return client;
        }
        HttpUrl base = HttpUrl.get(url);
        return client.newBuilder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build())
                .build())).build();
    }

    public static <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
