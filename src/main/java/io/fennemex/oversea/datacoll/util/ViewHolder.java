/*
 * Caches child views looked up by ID in a SparseArray stored as the parent view's tag, so repeated
 * lookups skip findViewById.
 */
package io.fennemex.oversea.datacoll.util;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder = null;
        // Any existing tag that is not a SparseArray is replaced, so the parent's tag cannot hold
        // anything else.
        if (view.getTag() == null || !(view.getTag() instanceof SparseArray)) {
            viewHolder = new SparseArray();
            view.setTag(viewHolder);

        } else {
            viewHolder = (SparseArray)view.getTag();
        }
        View childView = viewHolder.get(id);
        // An ID that is not found is stored as null, so it is searched again on the next call.
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        // The cast is unchecked: the caller's T must match the view's real type, or a
        // ClassCastException is thrown at the call site.
        return (T) childView;
    }

}
