/* Stand-in for Bugly's BuglyLog: each custom log line is kept with the crash report's records. */
package com.tencent.bugly.crashreport;

public class BuglyLog {
    public static void v(String tag, String log) {
        CrashReport.record("log V " + tag + " " + log);
    }

    public static void d(String tag, String log) {
        CrashReport.record("log D " + tag + " " + log);
    }

    public static void i(String tag, String log) {
        CrashReport.record("log I " + tag + " " + log);
    }

    public static void w(String tag, String log) {
        CrashReport.record("log W " + tag + " " + log);
    }

    public static void e(String tag, String log) {
        CrashReport.record("log E " + tag + " " + log);
    }
}
