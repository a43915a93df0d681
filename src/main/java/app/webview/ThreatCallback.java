/*
 * Defines the single callback through which SafeBrowsingWrapper receives message strings from
 * H5AdsRequestHandler.
 */
package app.webview;

import android.os.Build;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public interface ThreatCallback {
    void onUrlReport(@RecentlyNonNull String responseMsg);
}
