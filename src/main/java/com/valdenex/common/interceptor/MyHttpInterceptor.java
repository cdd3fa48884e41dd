/*
 * Logs each request and its answer to Logcat under the tag HTTP, in as much detail as the current
 * Level allows, and passes both on unchanged. BASIC logs the request line and the status line with
 * the time taken, HEADERS adds all headers, and BODY adds text bodies. The constructor stores the
 * given map in the static requestIdsMap.
 */
package com.valdenex.common.interceptor;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs the app's requests and answers at the chosen level. It also holds, as requestIdsMap, the map
 * of requests that MyApplication's repeat guard has registered, so screens can clear it.
 */
public class MyHttpInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private static final String TAG = "HTTP";
    private static final long MAX_BODY = 64 * 1024;

    /**
     * Static: each new instance replaces it, so the map passed to the last constructor is the one
     * all code sees.
     */
    public static Map<String, Long> requestIdsMap;
    /**
     * volatile so a setLevel call on one thread is seen by intercept running on OkHttp's threads;
     * the default NONE logs nothing.
     */
    private volatile Level level = Level.NONE;

    public MyHttpInterceptor(Map<String, Long> requestIdsMap) {
        MyHttpInterceptor.requestIdsMap = requestIdsMap;
    }

    public MyHttpInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        Log.d(TAG, "--> " + request.method() + " " + request.url());
        if (level == Level.HEADERS || level == Level.BODY) {
            logHeaders(request.headers());
        }
        RequestBody requestBody = request.body();
        // Only text, JSON and form bodies are copied into a buffer and logged; other bodies are
        // not read for logging.
        if (level == Level.BODY && requestBody != null && isText(requestBody.contentType())) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            Log.d(TAG, buffer.readString(charset(requestBody.contentType())));
        }

        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Measures only the rest of the chain; for example, 250,000,000 ns elapsed gives 250 ms.
        long tookMs = (System.nanoTime() - start) / 1000000;
        Log.d(TAG, "<-- " + response.code() + " " + response.message() + " " + request.url()
                + " (" + tookMs + "ms)");
        if (level == Level.HEADERS || level == Level.BODY) {
            logHeaders(response.headers());
        }
        ResponseBody responseBody = response.body();
        if (level == Level.BODY && responseBody != null && isText(responseBody.contentType())) {
            // peekBody copies at most MAX_BODY (65,536) bytes without consuming the body, so the
            // caller still reads the full answer.
            Log.d(TAG, response.peekBody(MAX_BODY).string());
        }
        return response;
    }

    private static void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            Log.d(TAG, headers.name(i) + ": " + headers.value(i));
        }
    }

    private static boolean isText(MediaType type) {
        return type != null && ("text".equals(type.type()) || "json".equalsIgnoreCase(type.subtype())
                || "x-www-form-urlencoded".equalsIgnoreCase(type.subtype()));
    }

    /**
     * Callers check isText first, so type is not null here; when there is no charset parameter,
     * UTF-8 is used.
     */
    private static Charset charset(MediaType type) {
        return type.charset(Charset.forName("UTF-8"));
    }
}
