/*
 * Forwards game log strings to DataCollSdk. It caches the last debug mode so
 * DataCollSdk.setDebugMode is called only when the requested mode differs.
 */
package org.cocos2dx.sdk;

import android.text.TextUtils;
import android.util.Log;

import io.fennemex.oversea.datacoll.DataCollSdk;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * @Description 数据收集统计工具类
 *
  */

public class DatacollHelper {

	private static final String TAG = "DatacollHelper";
	/**
	 * -1 means never set, so the first setDebugMode call always reaches the SDK; afterwards it
	 * holds 1 or 0.
	 */
	private static int sDebugMode = -1;

	public static void addLog(String data) {
		// Null or empty data, or no Cocos2dx context, drop the log silently.
		if (data == null || TextUtils.isEmpty(data)) {
			return;
		}

		if (Cocos2dxActivity.getContext() == null) {
			return;
		}

		Log.d(TAG, "addLog:" + data);

		try {
			DataCollSdk.appLog(Cocos2dxActivity.getContext(), data);
		} catch (Throwable e) {
			Log.d(TAG, e.toString());
		}
	}

	public static void setDebugMode(boolean isDebug) {
		int debugMode = isDebug ? 1 : 0;
		if (sDebugMode == debugMode) {
			Log.d(TAG, "new debug mode is same with old debug mode, return");
			return;
		}
		sDebugMode = debugMode;

		Log.d(TAG, "set debug mode:" + isDebug);
		try {
			DataCollSdk.setDebugMode(isDebug);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void addLogWithMode(String data, boolean isDebug) {
		Log.d(TAG, "add log with mode: is debug = " + isDebug);
		// The mode is applied before the log, so this entry is sent under the requested mode.
		setDebugMode(isDebug);
		addLog(data);
	}

	public static int getVersionNum() {
		return 1;
	}
}
