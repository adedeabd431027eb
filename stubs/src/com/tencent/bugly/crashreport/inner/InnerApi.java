/* Stand-in for Bugly's InnerApi: the engine's crash post, kept with the crash report's records. */
package com.tencent.bugly.crashreport.inner;

import com.tencent.bugly.crashreport.CrashReport;

public class InnerApi {
    public static void postCocos2dxCrashAsync(int category, String type, String msg, String stack) {
        CrashReport.postCrash(category, type, msg, stack);
    }
}
