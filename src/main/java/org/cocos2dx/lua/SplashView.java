/*
 * Shows a splash image built from the app's splash drawable and later fades it out. The
 * constructor stores the activity and a Handler in static fields. createLaunchImage and the static
 * removeLaunchImage read these fields, and the caller places the returned ImageView in its own
 * layout.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.cyneren.heros.R;

/**
 * 动画启动图
 */
public class SplashView {
    private Activity mActivity = null;
    /**
     * Most recently constructed instance; createLaunchImage takes its activity from here.
     */
    private static SplashView splashView = null;
    public static ImageView s_img = null;//启动图
    /**
     * Handler() binds to the Looper of the constructing thread, so removeLaunchImage runs its
     * animation on that thread whichever thread calls it.
     */
    protected static Handler handler;

    public SplashView(Activity act) {
        this.mActivity = act;
        splashView = this;
        handler = new Handler();
    }

    /**
     * Replaces the static s_img on each call, so removeLaunchImage fades only the image created
     * last.
     */
    public ImageView createLaunchImage() {
        try {
            s_img = new ImageView(splashView.mActivity);
            s_img.setImageResource(R.drawable.splash);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return s_img;
    }

    public static void removeLaunchImage() {
        try {
            // Does nothing until a SplashView has been constructed.
            if(handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (s_img != null) {
                                // Fades from fully opaque to transparent over 500 ms and then
                                // hides the view with GONE, so it stops taking layout space while
                                // staying in the view hierarchy.
                                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                                alphaAnimation.setDuration(500);
                                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        try {
                                            s_img.setVisibility(View.GONE);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                s_img.startAnimation(alphaAnimation);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
