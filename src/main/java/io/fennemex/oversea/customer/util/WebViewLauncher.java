package io.fennemex.oversea.customer.util;

import android.app.Activity;
import android.webkit.WebView;

import io.fennemex.oversea.customer.CsSdk;
import io.fennemex.oversea.datacoll.util.LanguageUtil;

/**
 * The first WebView a process makes loads the WebView engine and resets the resources to the
 * system's locale. With preload (init, 100 ms after setup) it makes that WebView ahead of the
 * screen; each launch then puts the SDK's language back on the activity.
 */
public class WebViewLauncher {
    private static boolean engineLoaded;

    public static void launch(Activity activity, boolean preload) {
        if (preload && !engineLoaded) {
            new WebView(activity).destroy();
            engineLoaded = true;
        }
        LanguageUtil.updateResource(activity, CsSdk.getGameLanguage().getLocale());
    }
}
