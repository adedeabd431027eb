/*
 * Detects the soft keyboard opening and closing for one activity by watching global layout passes
 * of its decor view, and reports each change to registered listeners. On every layout it measures
 * how much of the root view the visible window frame no longer covers, treats a gap above 100 dp
 * as an open keyboard, and notifies only when that open or closed state flips. destroy detaches
 * from the view tree and drops the listeners.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = SoftKeyboardStateHelper.class.getSimpleName();

    private static final int KEYBOARD_VISIBLE_THRESHOLD_DP = 100;

    /**
     * Converts dp to pixels with the display density, rounding to the nearest pixel; if the lookup
     * throws, the dp value is returned unscaled. Example: density 2.75 and 100 dp give 275 px.
     */
    public static int dip2px(Context context, float dpValue) {
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            return Math.round(scale * dpValue);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return (int)dpValue;
    }

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private List<SoftKeyboardStateListener> listeners = new LinkedList<SoftKeyboardStateListener>();

    /**
     * Height reported with the last open event; it is kept after the keyboard closes.
     */
    private int lastSoftKeyboardHeightInPx = 0;

    private View activityRootView;
    private boolean isSoftKeyboardOpened = false;

    public SoftKeyboardStateHelper(Activity activity) {
        this(activity, false);
    }

    /**
     * The flag sets the starting state, so the first layout notifies only if it differs. A null
     * activity leaves activityRootView null, so no layout is observed and destroy only clears the
     * listeners.
     */
    public SoftKeyboardStateHelper(Activity activity, boolean isSoftKeyboardOpened) {
        if (activity == null) {
            return;
        }

        try {
            this.activityRootView = activity.getWindow().getDecorView();
            this.isSoftKeyboardOpened = isSoftKeyboardOpened;
            this.activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void destroy() {
        try {
            if (activityRootView != null) {
                activityRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                activityRootView = null;
            }

            listeners.clear();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGlobalLayout() {
        try {
            if (activityRootView == null) {
                return;
            }

            final Rect r = new Rect();
            activityRootView.getWindowVisibleDisplayFrame(r);
            final int visibleThreshold = dip2px(activityRootView.getContext(), KEYBOARD_VISIBLE_THRESHOLD_DP);
            // Example: root view 2400 px tall, visible frame 1500 px, threshold 275 px; heightDiff
            // is 900, which exceeds the threshold, so the keyboard counts as open with a height of
            // 900.
            final int heightDiff = activityRootView.getRootView().getHeight() - r.height();
            final boolean isOpen = heightDiff > visibleThreshold;

            Log.d(TAG, "onGlobalLayout: visibleThreshold = " + visibleThreshold + ", heightDiff = " + heightDiff + ", isOpen = " + isOpen);

            // Repeated layouts in the same state are ignored, so listeners get one event per
            // change.
            if (isSoftKeyboardOpened == isOpen) {
                return;
            }

            isSoftKeyboardOpened = isOpen;
            if (isOpen) {
                notifyOnSoftKeyboardOpened(heightDiff);
            } else {
                notifyOnSoftKeyboardClosed();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the baseline without notifying; the next layout compares against it.
     */
    public void setIsSoftKeyboardOpened(boolean isSoftKeyboardOpened) {
        this.isSoftKeyboardOpened = isSoftKeyboardOpened;
    }

    public boolean getIsSoftKeyboardOpened() {
        return this.isSoftKeyboardOpened;
    }

    public int getLastSoftKeyboardHeightInPx() {
        return lastSoftKeyboardHeightInPx;
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyOnSoftKeyboardOpened(int keyboardHeightInPx) {
        try {
            this.lastSoftKeyboardHeightInPx = keyboardHeightInPx;
            // Null listeners are skipped; an exception from one listener ends this notification
            // for the listeners after it.
            for (SoftKeyboardStateListener listener : listeners) {
                if (listener != null) {
                    listener.onSoftKeyboardOpened(keyboardHeightInPx);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void notifyOnSoftKeyboardClosed() {
        try {
            for (SoftKeyboardStateListener listener : listeners) {
                if (listener != null) {
                    listener.onSoftKeyboardClosed();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
