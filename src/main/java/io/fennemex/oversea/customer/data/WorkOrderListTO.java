/*
 * Wraps the work-order list that CsSdk receives as the data of its init response, read from the
 * JSON key modes. The list can be parsed by Gson and passed in a Parcel.
 */
package io.fennemex.oversea.customer.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkOrderListTO implements Parcelable {
    /**
     * The JSON key is modes, not the field name; a response without that key leaves the list null.
     */
    @SerializedName("modes")
    private List<WorkOrderTO> workOrders;

    public final List<WorkOrderTO> getWorkOrders() {
        return workOrders;
    }

    private void setWorkOrders(List<WorkOrderTO> workOrders) {
        this.workOrders = workOrders;
    }

    public WorkOrderListTO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Items are written by WorkOrderTO's own writeToParcel and read back through
        // WorkOrderTO.CREATOR in the constructor below.
        dest.writeTypedList(this.workOrders);
    }

    protected WorkOrderListTO(Parcel in) {
        this.workOrders = in.createTypedArrayList(WorkOrderTO.CREATOR);
    }

    public static final Creator<WorkOrderListTO> CREATOR = new Creator<WorkOrderListTO>() {
        @Override
        public WorkOrderListTO createFromParcel(Parcel source) {
            return new WorkOrderListTO(source);
        }

        @Override
        public WorkOrderListTO[] newArray(int size) {
            return new WorkOrderListTO[size];
        }
    };
}
