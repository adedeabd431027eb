/*
 * Builds the customer-service screen as one vertical layout laid over the activity's content: a
 * top bar with the title, the orientation switch and the close control, an optional role line,
 * then a scrolling list with one line per work order. The static shown field records the open
 * instance. show sets it, dismiss clears it, and refreshShown and the static queries read it, so
 * CsSdk settings can reach the screen without holding a reference. close is dismiss followed by
 * the close callback that CsSdk holds.
 */
package io.fennemex.oversea.customer.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyneren.heros.R;

import io.fennemex.oversea.customer.CloseCallback;
import io.fennemex.oversea.customer.CsSdk;
import io.fennemex.oversea.customer.data.WorkOrderTO;

import java.util.List;
import java.util.Map;

/**
 * The customer-service screen, over the game: the work orders init fetched and, when opened
 * logged in, the role; a bar with the close control and the orientation switch. One is open at a
 * time.
 */
public class CsMainView extends LinearLayout {
    /**
     * Volatile so that a write from any thread, such as dismiss called off the UI thread, is seen
     * at once by every reader.
     */
    private static volatile CsMainView shown;

    /**
     * Kept as fields so that applySettings can redo the notch padding and the switch visibility
     * after construction.
     */
    private final LinearLayout bar;
    private final Button orientationButton;

    public CsMainView(final Activity activity, List<WorkOrderTO> workOrders, Map<String, String> roleInfo) {
        super(activity);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Takes the touches, so none reaches the game below.
        setClickable(true);

        bar = new LinearLayout(activity);
        TextView title = new TextView(activity);
        title.setText(R.string.cs_title);
        // Width 0 with weight 1 lets the title take all the room the two buttons leave, which
        // pushes them to the right end of the bar.
        bar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        orientationButton = new Button(activity);
        orientationButton.setText(R.string.cs_orientation);
        orientationButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips on the current configuration: portrait asks for sensor landscape, and
                // anything else, whether landscape or undefined, asks for sensor portrait.
                boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                activity.setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        });
        bar.addView(orientationButton);
        Button closeButton = new Button(activity);
        closeButton.setText(R.string.cs_close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        bar.addView(closeButton);
        addView(bar);

        // A null map leaves the role line out. A map that lacks a key still builds the line,
        // because get returns null for that slot.
        if (roleInfo != null) {
            TextView role = new TextView(activity);
            role.setText(activity.getString(R.string.cs_role, roleInfo.get(CsSdk.KEY_ROLE_NAME),
                    roleInfo.get(CsSdk.KEY_ROLE_ID), roleInfo.get("KEY_SERVER_NAME")));
            addView(role);
        }

        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(VERTICAL);
        // An empty list gives an empty scroll area. A work order with a new reply shows, for
        // example, "Refund · " followed by the cs_new_reply text.
        for (WorkOrderTO workOrder : workOrders) {
            TextView item = new TextView(activity);
            item.setText(workOrder.hasNewReply()
                    ? workOrder.getTitle() + " · " + activity.getString(R.string.cs_new_reply) : workOrder.getTitle());
            list.addView(item);
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        // Height 0 with weight 1 gives the list whatever height the bar and the role line leave.
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // Applied once here so the first layout already has the current notch padding and switch
        // state.
        applySettings();
    }

    /**
     * True before any show, and again after the shown instance is dismissed.
     */
    public static boolean isClosed() {
        return shown == null;
    }

    public static CsMainView getShown() {
        return shown;
    }

    /**
     * The notch height and the orientation switch set through CsSdk reach the open screen.
     */
    public static void refreshShown() {
        // Read into a local once so that a dismiss on another thread between the null check and
        // the call cannot lead to a null dereference.
        CsMainView view = shown;
        if (view != null) {
            view.applySettings();
        }
    }

    private void applySettings() {
        // Top padding equal to the notch height keeps the bar's controls below the cutout; a
        // height of 0 adds no padding.
        bar.setPadding(0, CsSdk.getBangsHeight(), 0, 0);
        orientationButton.setVisibility(CsSdk.isShowOrientation() ? VISIBLE : GONE);
    }

    public void show() {
        ((Activity) getContext()).addContentView(this, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Set after the view is attached, so isClosed turns false only once the screen is on the
        // activity.
        shown = this;
    }

    /**
     * The player closes the screen (the close control or the back key): the close callback follows.
     */
    public void close() {
        // Dismiss comes first so the screen already reads as closed when the callback runs. With
        // no callback set, closing calls nothing further.
        dismiss();
        CloseCallback callback = CsSdk.getCloseCallback();
        if (callback != null) {
            callback.onClosed();
        }
    }

    /**
     * Takes the screen away at once for isClosed; the view leaves the activity on its UI thread.
     */
    public void dismiss() {
        // Clears the record only when it points at this view, so dismissing an older instance
        // cannot mark a newer open screen as closed.
        if (shown == this) {
            shown = null;
        }
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread, where view hierarchy changes belong. A null parent, as
                // after a second dismiss or a dismiss before show, makes this step do nothing.
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.removeView(CsMainView.this);
                }
            }
        });
    }
}
