/*
 * Extends the engine's activity to start the SDK helpers in onCreate and to forward activity
 * results, new intents, key events and pause, resume and destroy to them. The static context field
 * and the static ad methods give the Lua bridge access to the running activity and to the ad
 * singleton. Startup order matters: super.onCreate sets up the engine's mFrameLayout before the
 * launch image is added to it.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.fennemex.oversea.customer.uploadpic.PicturePicker;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.sdk.AppsFlyerHelper;
import org.cocos2dx.sdk.CustomerServiceHelper;
import org.cocos2dx.sdk.FacebookHelper;
import org.cocos2dx.sdk.FirebaseMessagingHelper;
import org.cocos2dx.sdk.FirebaseRemoteConfigHelper;
import org.cocos2dx.sdk.GoogleSignInHelper;

/**
 * The game's activity: the engine's activity plus the start of the Java helpers.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * Set in onCreate and not cleared in this class, so it holds the most recent instance once any
     * has been created.
     */
    public static Context context = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because the engine's layout that the launch image joins below is set up
        // here.
        super.onCreate(savedInstanceState);
        context = this;
        new DeviceInfo(this);
        // 启动图盖在游戏画面上，Lua 调 SplashView.removeLaunchImage() 时淡出
        ImageView launchImage = new SplashView(this).createLaunchImage();
        // A null image leaves the game view uncovered.
        if (launchImage != null) {
            mFrameLayout.addView(launchImage, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        FirebaseMessagingHelper.Init(this);
        FirebaseRemoteConfigHelper.Init(this);
        new AppsFlyerHelper(this);
        FacebookHelper.initFacebook(this);
        GoogleSignInHelper.doOnCreate();
        AdManager.getInstance().initNewManager(this, AdManager.ADMOB_AD);
    }

    // Lua 通过桥调用的激励广告入口，转给 AdManager
    public static boolean getADload() {
        // Static so the Lua bridge can call these without an instance. The success and fail values
        // in the two show methods are passed through unchanged.
        return AdManager.getInstance().getADload();
    }

    public static void showPayAds(int success, int fail) {
        AdManager.getInstance().showPayAds(success, fail);
    }

    public static void showPubAds(int success, int fail) {
        AdManager.getInstance().showPubAds(success, fail);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to each helper in turn, and no helper's handling stops the ones after
        // it.
        FacebookHelper.doOnActivityResult(requestCode, resultCode, data);
        GoogleSignInHelper.doOnActivityResult(requestCode, resultCode, data);
        // 客服上传图片的选图结果
        PicturePicker.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FirebaseMessagingHelper.doNewIntent(intent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 客服界面打开时由它处理返回键，其余交给引擎
        return CustomerServiceHelper.doDispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ads follow the activity: they pause after the engine pauses and resume after the engine
        // resumes.
        AdManager.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.getInstance().onResume();
    }

    @Override
    protected void onDestroy() {
        // AdManager is torn down before the engine's onDestroy, the reverse of the order used for
        // pause and resume.
        AdManager.getInstance().onDestroy();
        super.onDestroy();
    }
}
