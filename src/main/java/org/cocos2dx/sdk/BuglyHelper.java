/*
 * Wraps the Bugly crash-reporting SDK for a Cocos2d-x game. Two static flags gate calls:
 * isUseHelper, the switch set by setUseHelper, and isInitialized, set once by initCrashReport.
 * Most methods validate arguments, then post the SDK call to the UI thread of the current
 * Cocos2dxActivity, so the SDK call runs after the method has returned. The user-data, log and
 * exception methods return silently until initCrashReport has been called. setEnableBugly and the
 * test-crash methods check only isUseHelper. With no current activity, runTaskInUiThread drops
 * every posted task.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.bugly.crashreport.inner.InnerApi;

import java.io.BufferedReader;
import java.io.FileReader;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BuglyHelper
{
	private final static String TAG = BuglyHelper.class.getSimpleName();

	private final static String APP_ID = "YOUR_BUGLY_APP_ID";
	/**
	 * Category number passed to postCocos2dxCrashAsync for every Lua exception report.
	 */
	private final static int CATEGORY_LUA_EXCEPTION = 6;
	private final static boolean ENABLE_DEBUG = false; // 是否开启bugly debug日志

	/**
	 * On by default; setUseHelper(false) turns every public entry point that checks it into a
	 * logging no-op.
	 */
	private static boolean isUseHelper = true;
	private static boolean isInitialized = false;

	public static void setUseHelper(boolean use)
	{
		isUseHelper = use;
	}

	/**
	 * Logs each time the helper is refused, so disabled calls stay visible in logcat.
	 */
	public static boolean isHelperUsable()
	{
		if (!isUseHelper)
		{
			Log.d(TAG, "is not use helper");
		}
		return isUseHelper;
	}

	public static void initCrashReport()
	{
		Log.d(TAG, "initCrashReport");

		if (!isHelperUsable())
			return;

		if (isInitialized)
		{
			Log.d(TAG, "initCrashReport: is initialized");
			return;
		}

		// Set before the UI task runs, so a second call returns immediately even while the first
		// is still queued.
		isInitialized = true;

		runTaskInUiThread(new Runnable() {
			@Override
			public void run() {
				try
				{
					Context context = getApplicationContext();
					if (context == null)
						return;

					String packageName = context.getPackageName();
					String processName = getProcessName(android.os.Process.myPid());
					// 设置是否为上报进程
					CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
					// Only the main process, whose name equals the package name, uploads reports;
					// "pkg:push" would not. An unreadable process name (null) is also treated as
					// the upload process.
					strategy.setUploadProcess(processName == null || processName.equals(packageName));

					// 初始化Bugly SDK
					CrashReport.initCrashReport(context, APP_ID, ENABLE_DEBUG, strategy);

					Log.d(TAG, "initCrashReport: finish");
				}
				catch (Throwable e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	public static void setUserSceneTag(final int tag)
	{
		Log.d(TAG, "setUserSceneTag: " + tag);

		if (!isHelperUsable())
			return;

		if (!isInitialized)
			return;

		runTaskInUiThread(new Runnable() {
			@Override
			public void run() {
				try
				{
					CrashReport.setUserSceneTag(getApplicationContext(), tag);
				}
				catch (Throwable e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	public static void setUserId(final String userId)
	{
		Log.d(TAG, "setUserId: " + (userId != null ? userId : ""));

		if (!isHelperUsable())
			return;

		if (!isInitialized)
			return;

		if (TextUtils.isEmpty(userId))
			return;

		runTaskInUiThread(new Runnable() {
			@Override
			public void run() {
				try
				{
					CrashReport.setUserId(userId);
				}
				catch (Throwable e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * A null value is rejected but an empty string is accepted, so ("level", "") is stored with an
	 * empty value.
	 */
	public static void putUserData(final String strKey, final String strVal)
	{
		Log.d(TAG, "putUserData: strKey = " + (strKey != null ? strKey : "") + ", strVal = " + (strVal != null ? strVal : ""));

		if (!isHelperUsable())
			return;

		if (!isInitialized)
			return;

		if (TextUtils.isEmpty(strKey) || strVal == null)
			return;

		runTaskInUiThread(new Runnable() {
			@Override
			public void run() {
				try
				{
					CrashReport.putUserData(getApplicationContext(), strKey, strVal);
				}
				catch (Throwable e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	public static void removeUserData(final String strKey)
	{
		Log.d(TAG, "removeUserData: strKey = " + (strKey != null ? strKey : ""));

		if (!isHelperUsable())
			return;

		if (!isInitialized)
			return;

		if (TextUtils.isEmpty(strKey))
			return;

		runTaskInUiThread(new Runnable() {
			@Override
			public void run() {
				try
				{
					CrashReport.removeUserData(getApplicationContext(), strKey);
				}
				catch (Throwable e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Levels 0–4 map to verbose, debug, info, warn and error; any other level passes the checks
	 * but writes nothing.
	 */
	public static void setLog(final int level, final String tag, final String log)
	{
		Log.d(TAG, "setLog: level = " + level + ", tag = " + (tag != null ? tag : "") + ", log = " + (log != null ? log : ""));

		if (!isHelperUsable())
			return;

		if (!isInitialized)
			return;

		if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(log))
			return;

		runTaskInUiThread(new Runnable() {
			@Override
			public void run() {
				try
				{
					switch (level)
					{
						case 0:
							BuglyLog.v(tag, log);
							break;
						case 1:
							BuglyLog.d(tag, log);
							break;
						case 2:
							BuglyLog.i(tag, log);
							break;
						case 3:
							BuglyLog.w(tag, log);
							break;
						case 4:
							BuglyLog.e(tag, log);
							break;
						default:
							break;
					}
				}
				catch (Throwable e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	public static void postCocosLuaException(final String strType, final String strMsg, final String strStackTrace)
	{
		Log.d(TAG, "postCocosLuaException");

		if (!isHelperUsable())
			return;

		if (!isInitialized)
			return;

		// All three strings must be non-null; empty strings are still posted.
		if (strType == null || strMsg == null || strStackTrace == null)
			return;

		runTaskInUiThread(new Runnable() {
			@Override
			public void run() {
				try
				{
					InnerApi.postCocos2dxCrashAsync(CATEGORY_LUA_EXCEPTION, strType, strMsg, strStackTrace);
				}
				catch (Throwable e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Strips the traceback header and first frame, and when type is empty derives it from the
	 * first remaining frame. Trace "stack traceback:\n[C]: in error\n[main.lua]:12: in f" becomes
	 * "[main.lua]:12: in f", and type becomes "[main.lua]". If message or stackTrace is empty,
	 * nothing is posted.
	 */
	public static void postCocosLuaExceptionWithCheck(String type, String message, String stackTrace)
	{
		Log.d(TAG, "postCocosLuaExceptionWithCheck");

		if (!isHelperUsable())
			return;

		if (!isInitialized)
			return;

		try
		{
			if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(stackTrace))
			{
				// drop the "stack traceback" header and the line after it
				if (stackTrace.startsWith("stack traceback"))
					stackTrace = stackTrace.substring(stackTrace.indexOf("\n") + 1).trim();

				int idx = stackTrace.indexOf("\n");
				if (idx > 0)
					stackTrace = stackTrace.substring(idx + 1);

				String shortMsg = stackTrace;
				idx = shortMsg.indexOf("\n");
				if (idx > 0)
					shortMsg = shortMsg.substring(0, idx);

				if (type == null || type.length() == 0)
				{
					idx = shortMsg.indexOf("]:");
					if (idx != -1)
					{
						type = shortMsg.substring(0, idx + 1);
					}
					else
					{
						type = message;
					}
				}

				postCocosLuaException(type, message, stackTrace);
			}
		}
		catch (Throwable e)
		{
			// On any parsing exception the report is still posted, using the trace as far as it
			// was trimmed and the message as the fallback type.
			if (type == null || type.length() == 0)
			{
				type = message;
			}

			postCocosLuaException(type, message, stackTrace);
		}
	}

	/**
	 * Does not check isInitialized, so it can toggle reporting before initCrashReport has run.
	 */
	public static void setEnableBugly(final boolean enabled)
	{
		Log.d(TAG, "setEnableBugly: " + enabled);

		if (!isHelperUsable())
			return;

		runTaskInUiThread(new Runnable() {
			@Override
			public void run() {
				try
				{
					CrashReport.enableBugly(enabled);
				}
				catch (Throwable e)
				{
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 * There is no catch around these test calls, so the deliberate crash is not swallowed.
	 */
	public static void testJavaCrash()
	{
		Log.d(TAG, "testJavaCrash");

		if (!isHelperUsable())
			return;

		runTaskInUiThread(new Runnable() {
			@Override
			public void run() {
				CrashReport.testJavaCrash();
			}
		});
	}

	public static void testNativeCrash()
	{
		Log.d(TAG, "testNativeCrash");

		if (!isHelperUsable())
			return;

		runTaskInUiThread(new Runnable() {
			@Override
			public void run() {
				CrashReport.testNativeCrash();
			}
		});
	}

	public static void testANRCrash()
	{
		Log.d(TAG, "testANRCrash");

		if (!isHelperUsable())
			return;

		runTaskInUiThread(new Runnable() {
			@Override
			public void run() {
				CrashReport.testANRCrash();
			}
		});
	}

	private static Activity getCocos2dxActivity()
	{
		return (Activity) Cocos2dxActivity.getContext();
	}

	/**
	 * Returns null when Cocos2dxActivity has no current context; the UI tasks then pass null to
	 * the SDK, except initCrashReport, which checks for it.
	 */
	private static Context getApplicationContext()
	{
		if (getCocos2dxActivity() == null)
			return null;

		return getCocos2dxActivity().getApplicationContext();
	}

	private static void runTaskInUiThread(Runnable r)
	{
		if (getCocos2dxActivity() != null && r != null)
			getCocos2dxActivity().runOnUiThread(r);
	}

	/**
	 * Reads the first line of /proc/<pid>/cmdline. Arguments there are NUL-separated, and trim
	 * strips the trailing NULs because they are below space. Returns null on any read error or
	 * when the file is empty.
	 */
	private static String getProcessName(int pid)
	{
		BufferedReader reader = null;
		try
		{
			reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
			String line = reader.readLine();
			if (!TextUtils.isEmpty(line))
			{
				line = line.trim();
			}
			return line;
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (reader != null)
			{
				try
				{
					reader.close();
				}
				catch (Throwable e)
				{
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public static int getVersionNum()
	{
		return 1;
	}
}
