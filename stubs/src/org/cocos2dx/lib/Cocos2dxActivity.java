/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity (the engine is not part of this project).
 * It holds the running activity, puts a plain GL-view stand-in in a FrameLayout as the game's
 * content and tracks whether the activity is resumed.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public abstract class Cocos2dxActivity extends Activity {
    private static Context sContext = null;
    protected FrameLayout mFrameLayout = null;
    protected Cocos2dxGLSurfaceView mGLSurfaceView = null;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        Cocos2dxHelper.init(this);
        mFrameLayout = new FrameLayout(this);
        mGLSurfaceView = new Cocos2dxGLSurfaceView(this);
        mFrameLayout.addView(mGLSurfaceView);
        setContentView(mFrameLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Cocos2dxHelper.setActivityVisible(true);
    }

    @Override
    protected void onPause() {
        Cocos2dxHelper.setActivityVisible(false);
        super.onPause();
    }

    public int getCocos2dxScreenWidth() {
        return mGLSurfaceView == null ? 0 : mGLSurfaceView.getWidth();
    }

    public int getCocos2dxScreenHeight() {
        return mGLSurfaceView == null ? 0 : mGLSurfaceView.getHeight();
    }
}
