/*
 * Handles a success callback and a failure callback for AppsFlyerLib. On success it merges the
 * incoming entries into the shared map, saves that map as JSON under "deeplinkAttribution", and
 * passes it on. On failure it acts only when the static listener ॱˊ is set: it saves the map
 * unchanged, then reports the message to that listener.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$1 implements t.c {
    private AppsFlyerLib ˋ;
    private Map ॱ;
    private WeakReference ˎ;

    AppsFlyerLib$1(AppsFlyerLib appsFlyerLib, Map map, WeakReference weakReference) {
        this.ˋ = appsFlyerLib;
        this.ॱ = map;
        this.ˎ = weakReference;
    }

    @Override // com.appsflyer.t.c
    public final void ˊ(Map<String, String> map) {
        // Incoming entries overwrite entries with the same key already in the shared map.
        for (String str : map.keySet()) {
            this.ॱ.put(str, map.get(str));
        }
        ˋ(this.ॱ);
        AppsFlyerLib.access$6600(this.ॱ);
    }

    @Override // com.appsflyer.t.c
    public final void ˏ(String str) {
        if (AppsFlyerLib.ॱˊ != null) {
            ˋ(this.ॱ);
            AppsFlyerLib.ॱˊ.onAttributionFailure(str);
        }
    }

    /**
     * The context is held weakly, so once it has been collected nothing is saved and the map is
     * only passed on.
     */
    private void ˋ(Map<String, String> map) {
        if (this.ˎ.get() != null) {
            AppsFlyerLib.access$6500((Context) this.ˎ.get(), "deeplinkAttribution", new JSONObject(map).toString());
        }
    }
}
