/*
 * Wraps a list of work-order types read from the JSON key idNames, for Gson parsing and for
 * passing through a Parcel.
 */
package io.fennemex.oversea.customer.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkOrderTypeListTO implements Parcelable {
    /**
     * The JSON key idNames differs from the field name; renaming the field is harmless, but
     * changing the key leaves the list null after parsing.
     */
    @SerializedName("idNames")
    private List<WorkOrderTypeTO> workOrderTypes;

    public final List<WorkOrderTypeTO> getWorkOrderTypes() {
        return workOrderTypes;
    }

    private void setWorkOrderTypes(List<WorkOrderTypeTO> workOrderTypes) {
        this.workOrderTypes = workOrderTypes;
    }

    public WorkOrderTypeListTO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each type is written by WorkOrderTypeTO's writeToParcel and rebuilt by its CREATOR in
        // the constructor, so both sides must use the same element class.
        dest.writeTypedList(this.workOrderTypes);
    }

    protected WorkOrderTypeListTO(Parcel in) {
        this.workOrderTypes = in.createTypedArrayList(WorkOrderTypeTO.CREATOR);
    }

    public static final Creator<WorkOrderTypeListTO> CREATOR = new Creator<WorkOrderTypeListTO>() {
        @Override
        public WorkOrderTypeListTO createFromParcel(Parcel source) {
            return new WorkOrderTypeListTO(source);
        }

        @Override
        public WorkOrderTypeListTO[] newArray(int size) {
            return new WorkOrderTypeListTO[size];
        }
    };
}
