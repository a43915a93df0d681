package app.webview;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RequiresApi;

import com.google.android.gms.internal.ads.i60;

/**
 * Requires API 21 (LOLLIPOP) or higher. Lint flags callers that may run on older releases.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public final class SafeBrowsingWrapper {
    private final i60 client;

    /**
     * The client is created here and never replaced, so a wrapper keeps one client for its whole
     * life.
     */
    public SafeBrowsingWrapper(@RecentlyNonNull Context context, @RecentlyNonNull ThreatCallback callback) {
        client = new i60(context, callback);
    }

    public void destroy() {
        client.b();
    }

    public boolean checkUrl(@RecentlyNonNull String url) {
        return client.a(url);
    }

    /**
     * Uses no instance state. It calls a static method and ignores this wrapper's client.
     */
    public boolean isSafeUrl(@RecentlyNonNull String url) {
      return i60.c(url);
    }
}
