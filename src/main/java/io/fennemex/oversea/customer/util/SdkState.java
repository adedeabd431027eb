/*
 * Holds a process-wide setup flag and the work-order list in the data-collection preferences. Each
 * read builds a new list from the preferences, so a change to a returned list counts only once it
 * is saved again.
 */
package io.fennemex.oversea.customer.util;

import android.content.Context;

import io.fennemex.oversea.customer.data.WorkOrderTO;
import io.fennemex.oversea.datacoll.util.PrefUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Whether the SDK has been set up, and the work orders init fetched (kept in the preferences).
 */
public class SdkState {
    /**
     * Volatile makes a write on one thread visible to reads on others.
     */
    private static volatile boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean value) {
        initialized = value;
    }

    public static void saveWorkOrderList(Context context, List<WorkOrderTO> workOrders) {
        PrefUtil.getInstance(context).saveObject(PrefUtil.KEY_WORK_ORDER_MODE, workOrders);
    }

    public static List<WorkOrderTO> getWorkOrderList(Context context) {
        WorkOrderTO[] saved = PrefUtil.getInstance(context).getObject(PrefUtil.KEY_WORK_ORDER_MODE, WorkOrderTO[].class);
        // When nothing is saved this gives an empty list. The copy of Arrays.asList gives a list
        // that can grow.
        return saved == null ? new ArrayList<WorkOrderTO>() : new ArrayList<>(Arrays.asList(saved));
    }

    public static boolean hasNewReply(Context context) {
        for (WorkOrderTO workOrder : getWorkOrderList(context)) {
            if (workOrder.hasNewReply()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks every reply as seen. Returns whether one had not been seen.
     */
    public static boolean markRepliesSeen(Context context) {
        List<WorkOrderTO> workOrders = getWorkOrderList(context);
        boolean hadNewReply = false;
        for (WorkOrderTO workOrder : workOrders) {
            hadNewReply |= workOrder.hasNewReply();
            workOrder.setNewReply(false);
        }
        // It writes back only when a reply changed. An empty list writes nothing and returns
        // false.
        if (hadNewReply) {
            saveWorkOrderList(context, workOrders);
        }
        return hadNewReply;
    }
}
