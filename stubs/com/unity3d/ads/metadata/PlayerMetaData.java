// Stand-in for Unity Ads (not served on Maven Central).
package com.unity3d.ads.metadata;

import android.content.Context;

public class PlayerMetaData extends MetaData {
    public PlayerMetaData(Context context) {
        super(context, "player");
    }

    public boolean setServerId(String serverId) {
        return set("server_id", serverId);
    }
}
