package io.fennemex.oversea.customer.fragment;

import android.app.Activity;

import io.fennemex.oversea.customer.CsSdk;
import io.fennemex.oversea.customer.NewMsgCallback;
import io.fennemex.oversea.customer.util.SdkState;
import io.fennemex.oversea.customer.widget.CsMainView;

import java.util.Map;

/**
 * Opens the customer-service screen over the game, and clears it.
 */
public class ChatLauncher {

    /**
     * Shows the saved work orders, with the role when opened logged in. Once shown, their replies
     * count as seen and the new-message callback hears false.
     */
    public static void open(Activity activity, int fromType) {
        clear();
        Map<String, String> roleInfo = fromType == CsSdk.LOGIN ? CsSdk.getInstance().getRoleInfo() : null;
        new CsMainView(activity, SdkState.getWorkOrderList(activity), roleInfo).show();
        NewMsgCallback callback = CsSdk.getNewMsgCallback();
        if (SdkState.markRepliesSeen(activity) && callback != null) {
            callback.newMsg(false);
        }
    }

    /**
     * Takes an open screen away, without the close callback.
     */
    public static void clear() {
        CsMainView view = CsMainView.getShown();
        if (view != null) {
            view.dismiss();
        }
    }
}
