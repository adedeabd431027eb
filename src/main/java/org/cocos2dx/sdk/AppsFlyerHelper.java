/*
 * Reports game events to the AppsFlyer analytics SDK. The constructor must run first: it stores
 * the activity in a static field, registers a conversion listener, initialises and starts the SDK,
 * and sets the customer id. Each static track method builds a fresh HashMap of event values and
 * passes it to logEvent with the stored activity's application context. Every method catches
 * Throwable and only prints the stack trace, so a failure never reaches the caller. If the
 * constructor has not run, mActivity is null and each event is dropped inside that catch.
 */
package org.cocos2dx.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lua.DeviceInfo;

public class AppsFlyerHelper
{
	private final static String TAG = AppsFlyerHelper.class.getSimpleName();
	private final static String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

	/**
	 * Shared by every static method for its application context; each new instance overwrites it,
	 * so the last activity constructed is the one used.
	 */
	private static Activity mActivity;
	private static AppsFlyerHelper sInstance;

	public AppsFlyerHelper(Activity activity)
	{
		mActivity = activity;
		sInstance = this;

		try
		{
			// Each callback only writes to logcat; conversion and attribution data are not stored
			// or returned to the game.
			AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
				@Override
				public void onConversionDataSuccess(Map<String, Object> conversionData) {
					if (conversionData != null) {
						// Null keys and values are logged as the text "null" rather than throwing.
						Iterator iter = conversionData.keySet().iterator();
						while (iter.hasNext()) {
							String key = (String) iter.next();
							Object val = conversionData.get(key);
							Log.d(TAG, "onConversionDataSuccess, attribute: " + (key != null ? key : "null") + " = " + (val != null ? val.toString() : "null"));
						}//while
					}//if
				}

				@Override
				public void onConversionDataFail(String errorMessage) {
					Log.d(TAG, "error onConversionDataFail : " + (errorMessage != null ? errorMessage : "null"));
				}

				@Override
				public void onAppOpenAttribution(Map<String, String> attributionData) {
					if (attributionData != null) {
						Iterator iter = attributionData.keySet().iterator();
						while (iter.hasNext()) {
							String key = (String) iter.next();
							Object val = attributionData.get(key);
							Log.d(TAG, "onAppOpenAttribution, attribute: " + (key != null ? key : "null") + " = " + (val != null ? val.toString() : "null"));
						}
					}
				}

				@Override
				public void onAttributionFailure(String errorMessage) {
					Log.d(TAG, "error onAttributionFailure : " + (errorMessage != null ? errorMessage : "null"));
				}
			};
			Log.d(TAG, "AppsFlyer init");
			// Registration with the key and listener happens here, before start opens the session
			// on the next line.
			AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionListener, mActivity.getApplicationContext());

			AppsFlyerLib.getInstance().start(mActivity.getApplication());

			// The device machine code from DeviceInfo becomes the AppsFlyer customer user id, and
			// the same call also logs a session.
			String machineCode = DeviceInfo.getMachineCode();
			AppsFlyerLib.getInstance().setCustomerIdAndLogSession(machineCode, mActivity.getApplicationContext());
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * A null or empty name returns after logging; otherwise the event is sent with an empty values
	 * map.
	 */
	public static void addAppsFlyerEvent(String eventName,String eventValue)
	{
		try
		{
			Log.d(TAG, "addAppsFlyerEvent, eventName = " + (eventName != null ? eventName : "null"));
			if (TextUtils.isEmpty(eventName))
				return ;

			Map<String, Object> eventValues = new HashMap<String, Object>();
			AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(), eventName, eventValues);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The int is autoboxed to an Integer under "af_level", so level 7 sends {af_level: 7} with
	 * "af_level_achieved".
	 */
	public static void trackLevel(int level)
	{
		try
		{
			Log.d(TAG, "trackLevel: " + level);
			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("af_level", level);
			AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(), "af_level_achieved", eventValue);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Price is boxed as a Float and the currency string is sent exactly as given, including null.
	 */
	public static void trackPurchase(String proId, float price, String currency)
	{
		try
		{
			Log.d(TAG, "trackPurchase");
			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("af_revenue", price);
			eventValue.put("af_content_type", "inapp");
			eventValue.put("af_content_id", proId);
			eventValue.put("af_currency", currency);
			AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(), "af_purchase", eventValue);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	public static void trackLogin(String area)
	{
		try
		{
			Log.d(TAG, "trackLogin");
			// Only null is rejected here; an empty area string is still sent as ServerId "".
			if (area == null)
				return ;

			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("ServerId", area);
			AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(), "af_login", eventValue);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	public static void trackTutorialCompletion()
	{
		try
		{
			Log.d(TAG, "trackTutorialCompletion");
			Map<String, Object> eventValue = new HashMap<String, Object>();
			AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(), "af_tutorial_completion", eventValue);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	public static void trackGetHero()
	{
		try
		{
			Log.d(TAG, "trackGetHero");
			Map<String, Object> eventValue = new HashMap<String, Object>();
			// The values are fixed: "star" is always 6 here, and "num" is always 1 in both guild
			// methods.
			eventValue.put("star", 6);
			AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(), "Get_Hero", eventValue);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	public static void trackAddGuild()
	{
		try
		{
			Log.d(TAG, "trackAddGuild");
			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("num", 1);
			AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(), "Add_Guild", eventValue);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	public static void trackCreateGuild()
	{
		try
		{
			Log.d(TAG, "trackCreateGuild");
			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("num", 1);
			AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(), "Create_Guild", eventValue);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The currency is always "USD", unlike trackPurchase, which takes it as a parameter.
	 */
	public static void trackPurchaseCancel(String proId, float price)
	{
		try
		{
			Log.d(TAG, "trackPurchaseCancel");
			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("af_revenue", price);
			eventValue.put("af_content_type", "inapp");
			eventValue.put("af_content_id", proId);
			eventValue.put("af_currency", "USD");
			AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(), "Purchase_Cancel", eventValue);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	public static void trackInitiatedCheckout(String proId, float price)
	{
		try
		{
			Log.d(TAG, "trackInitiatedCheckout");
			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("af_revenue", price);
			eventValue.put("af_content_type", "inapp");
			eventValue.put("af_content_id", proId);
			eventValue.put("af_currency", "USD");
			AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(), "af_initiated_checkout", eventValue);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	public static void trackCompletedRegistration(String propertyname)
	{
		try
		{
			Log.d(TAG, "trackCompletedRegistration");
			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("type", propertyname);
			AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(), "af_complete_registration", eventValue);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The event name doubles as the only key, so ("shop_open", "3") sends event shop_open with
	 * {shop_open: "3"}.
	 */
	public static void trackCustomEvent(String eventName,String eventValue)
	{
		try
		{
			Log.d(TAG, "trackCustomEvent, eventName = " + (eventName != null ? eventName : "") + ", eventValue = " + (eventValue != null ? eventValue : ""));
			Map<String, Object> eventValues = new HashMap<String, Object>();
			eventValues.put(eventName, eventValue);
			AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(), eventName, eventValues);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Each slot whose parameter name is not "?" (an unused slot) is sent as a pair. A null
	 * parameter name throws, and the catch drops the whole event.
	 */
	public static void trackCustomEventEx(String eventName,String parameter1,String value1,String parameter2,String value2,String parameter3,String value3,String parameter4,String value4,String parameter5,String value5)
	{
		try
		{
			Log.d(TAG, "trackCustomEventEx");
			// When two slots share a parameter name, the later slot overwrites the earlier one in
			// this map.
			Map<String, Object> eventValues = new HashMap<String, Object>();
			if(!parameter1.equals("?")) {
				eventValues.put(parameter1,value1);
			}
			if(!parameter2.equals("?")) {
				eventValues.put(parameter2,value2);
			}
			if(!parameter3.equals("?")) {
				eventValues.put(parameter3,value3);
			}
			if(!parameter4.equals("?")) {
				eventValues.put(parameter4,value4);
			}
			if(!parameter5.equals("?")) {
				eventValues.put(parameter5,value5);
			}
			AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(), eventName, eventValues);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Splits on "_" to get an event name and an optional value. "level_5" sends event "level" with
	 * {value: "5"}, and "login" sends "login" with no values. "a_b_c" has three parts and is
	 * dropped.
	 */
	public static void trackCommon2(String key)
	{
		try
		{
			if (key == null || TextUtils.isEmpty(key)) {
				return ;
			}

			String valueX = null;
			// split discards trailing empty parts, so "level_" yields one part and is sent as
			// "level" with no value. "_5" yields an empty first part and is rejected by the check
			// below.
			String[] strings = key.split("_");
			if (strings == null) {
				return ;
			}

			// only "key" or "key_value" forms are tracked
			if (strings.length == 1) {
				key = strings[0];
			} else if (strings.length == 2) {
				key = strings[0];
				valueX = strings[1];
			} else {
				return ;
			}

			if (key == null || TextUtils.isEmpty(key)) {
				return ;
			}

			Map<String, Object> eventValues = new HashMap<String, Object>();
			if (valueX != null) {
				eventValues.put("value", valueX);
				Log.d(TAG, "track common event, key = " + key + ", value = " + valueX);
			} else {
				Log.d(TAG, "track common event without value, key = " + key);
			}

			AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(), key, eventValues);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The whole string is used as the event name with no splitting, so "level_5" is sent as the
	 * event "level_5" with an empty values map.
	 */
	public static void trackCommon(String key)
	{
		try
		{
			if (key == null || TextUtils.isEmpty(key))
			{
				return ;
			}
			Log.d(TAG, "trackCommon, key = " + key);
			Map<String, Object> eventValues = new HashMap<String, Object>();
			AppsFlyerLib.getInstance().logEvent(mActivity.getApplicationContext(), key, eventValues);
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
}
