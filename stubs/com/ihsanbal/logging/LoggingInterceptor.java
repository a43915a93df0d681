// Stand-in for com.ihsanbal.logging (LoggingInterceptor, not served on Maven Central): an OkHttp
// interceptor that logs requests and responses through android.util.Log when loggable is set.
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoggingInterceptor implements Interceptor {
    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!builder.loggable || builder.level == Level.NONE) return chain.proceed(request);

        StringBuilder out = new StringBuilder(request.method()).append(' ').append(request.url());
        if (builder.level == Level.HEADERS || builder.level == Level.BODY) out.append('\n').append(request.headers());
        Log.println(builder.priority, builder.requestTag, out.toString());

        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = (System.nanoTime() - start) / 1_000_000;

        out = new StringBuilder().append(response.code()).append(' ').append(response.message())
                .append(' ').append(request.url()).append(" (").append(tookMs).append(" ms)");
        if (builder.level == Level.HEADERS || builder.level == Level.BODY) out.append('\n').append(response.headers());
        // At BODY only the response body is logged, as raw text of at most its first 1 MiB, while
        // the library also logs request bodies and pretty-prints JSON.
        if (builder.level == Level.BODY) {
            ResponseBody peeked = response.peekBody(1024 * 1024);
            out.append('\n').append(peeked.string());
        }
        Log.println(builder.priority, builder.responseTag, out.toString());
        return response;
    }

    public static class Builder {
        private boolean loggable;
        private Level level = Level.BASIC;
        private int priority = Log.INFO;
        private String requestTag = "LoggingI";
        private String responseTag = "LoggingI";

        public Builder loggable(boolean isDebug) {
            this.loggable = isDebug;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /** An android.util.Log priority (okhttp's Platform.INFO is the same 4 as Log.INFO). */
        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
