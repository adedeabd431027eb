/*
 * Holds ad provider options: whether Google ads require a Play services check, and a thread type
 * code for initialising and for loading ads for Google and for Facebook. Each field starts at its
 * DEFAULT constant; settingWithJsonString can overwrite all five from a JSON string and then logs
 * the result through toString, and the setters change them one by one.
 */
package org.cocos2dx.lua;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

public class AdHelperSetting {
    private static final String TAG = "AdHelperSetting";

    /**
     * Thread type codes 0, 1 and 2; the int fields below accept any value, since neither the
     * setters nor the JSON parsing check the range.
     */
    public static final int TYPE_NOT_THREAD = 0;
    public static final int TYPE_UI_THREAD = 1;
    public static final int TYPE_NEW_THREAD = 2;
    public static final int DEFAULT_GOOGLE_AD_INIT_ADS_THREAD_TYPE = TYPE_UI_THREAD;
    public static final int DEFAULT_GOOGLE_AD_LOAD_ADS_THREAD_TYPE = TYPE_UI_THREAD;
    public static final int DEFAULT_FACEBOOK_AD_INIT_ADS_THREAD_TYPE = TYPE_UI_THREAD;
    public static final int DEFAULT_FACEBOOK_AD_LOAD_ADS_THREAD_TYPE = TYPE_NEW_THREAD;
    public static final boolean DEFAULT_GOOGLE_AD_IS_CHECK_GMS = false;

    private boolean _googleAdIsCheckGMS = DEFAULT_GOOGLE_AD_IS_CHECK_GMS;
    private int _googleAdInitAdsThreadType = DEFAULT_GOOGLE_AD_INIT_ADS_THREAD_TYPE;
    private int _googleAdLoadAdsThreadType = DEFAULT_GOOGLE_AD_LOAD_ADS_THREAD_TYPE;
    private int _facebookAdInitAdsThreadType = DEFAULT_FACEBOOK_AD_INIT_ADS_THREAD_TYPE;
    private int _facebookAdLoadAdsThreadType = DEFAULT_FACEBOOK_AD_LOAD_ADS_THREAD_TYPE;

    public AdHelperSetting() {
    }

    /**
     * A null or empty string leaves every field unchanged but still logs. Otherwise a missing key
     * resets that field to its default rather than keeping an earlier setter value, e.g.
     * {"googleAdIsCheckGMS":true} gives true, then 1, 1, 1 and 2 for the four thread types.
     * Malformed JSON throws in the JSONObject constructor and is caught before any field changes.
     */
    public void settingWithJsonString(String jsonStr) {
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                _googleAdIsCheckGMS = jsonObject.optBoolean("googleAdIsCheckGMS", DEFAULT_GOOGLE_AD_IS_CHECK_GMS);
                _googleAdInitAdsThreadType = jsonObject.optInt("googleAdInitAdsThreadType", DEFAULT_GOOGLE_AD_INIT_ADS_THREAD_TYPE);
                _googleAdLoadAdsThreadType = jsonObject.optInt("googleAdLoadAdsThreadType", DEFAULT_GOOGLE_AD_LOAD_ADS_THREAD_TYPE);
                _facebookAdInitAdsThreadType = jsonObject.optInt("facebookAdInitAdsThreadType", DEFAULT_FACEBOOK_AD_INIT_ADS_THREAD_TYPE);
                _facebookAdLoadAdsThreadType = jsonObject.optInt("facebookAdLoadAdsThreadType", DEFAULT_FACEBOOK_AD_LOAD_ADS_THREAD_TYPE);
            }
            Log.d(TAG, "setting is: " + this.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setGoogleAdIsCheckGMS(boolean isCheckGMS) {
        _googleAdIsCheckGMS = isCheckGMS;
    }
    public boolean getGoogleAdIsCheckGMS() {
        return _googleAdIsCheckGMS;
    }

    public void setGoogleAdInitAdsThreadType(int initAdsThreadType) {
        _googleAdInitAdsThreadType = initAdsThreadType;
    }
    public int getGoogleAdInitAdsThreadType() {
        return _googleAdInitAdsThreadType;
    }

    public void setGoogleAdLoadAdsThreadType(int loadAdsThreadType) {
        _googleAdLoadAdsThreadType = loadAdsThreadType;
    }
    public int getGoogleAdLoadAdsThreadType() {
        return _googleAdLoadAdsThreadType;
    }

    public void setFacebookAdInitAdsThreadType(int initAdsThreadType) {
        _facebookAdInitAdsThreadType = initAdsThreadType;
    }
    public int getFacebookAdInitAdsThreadType() {
        return _facebookAdInitAdsThreadType;
    }

    public void setFacebookAdLoadAdsThreadType(int loadAdsThreadType) {
        _facebookAdLoadAdsThreadType = loadAdsThreadType;
    }
    public int getFacebookAdLoadAdsThreadType() {
        return _facebookAdLoadAdsThreadType;
    }

    @Override
    public String toString() {
        String tmpStr = "";
        // Each field is written as name = value on its own line, with a trailing newline after the
        // last one.
        tmpStr += "googleAdIsCheckGMS = " + _googleAdIsCheckGMS + "\n";
        tmpStr += "googleAdInitAdsThreadType = " + _googleAdInitAdsThreadType + "\n";
        tmpStr += "googleAdLoadAdsThreadType = " + _googleAdLoadAdsThreadType + "\n";
        tmpStr += "facebookAdInitAdsThreadType = " + _facebookAdInitAdsThreadType + "\n";
        tmpStr += "facebookAdLoadAdsThreadType = " + _facebookAdLoadAdsThreadType + "\n";
        return tmpStr;
    }
}
