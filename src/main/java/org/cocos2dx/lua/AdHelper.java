/*
 * Lifecycle contract for one ad provider: set it up with an activity and listener, load and show
 * ads, and report show results and the load-failure limit.
 */
package org.cocos2dx.lua;

import android.app.Activity;

public interface AdHelper {
	public boolean initAds(Activity context, AdListener adListener, int adType);
	public int getAdType();
	public void loadAds();
	public void showAds();
	public boolean isLoadedAds();
	public void onResume();
	public void onPause();
	public void onUpdate();
	public void onDestroy();
	public void onLoadFailMax();
	public void onShowAdsSuccess();
	public void onShowAdsFail();
	public void onShowAdsClosed();
	
}
