/*
 * A work order as read by Gson from the init answer and as saved in the preferences by SdkState.
 * It also goes through a Parcel: writeToParcel writes the title and then newReply as one byte (1
 * or 0), and the Parcel constructor reads them back in that same order.
 */
package io.fennemex.oversea.customer.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One work order of the player: its title and whether it holds a reply not yet seen.
 */
public class WorkOrderTO implements Parcelable {
    @SerializedName("title")
    private String title;
    @SerializedName("newReply")
    private boolean newReply;

    public final String getTitle() {
        return title;
    }

    public final boolean hasNewReply() {
        return newReply;
    }

    /**
     * SdkState.markRepliesSeen sets this to false on each work order before saving the list again.
     */
    public final void setNewReply(boolean newReply) {
        this.newReply = newReply;
    }

    public WorkOrderTO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeByte(this.newReply ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads must follow the order of writeToParcel, so a new field has to be added at the same
     * place in both.
     */
    protected WorkOrderTO(Parcel in) {
        this.title = in.readString();
        this.newReply = in.readByte() != 0;
    }

    public static final Creator<WorkOrderTO> CREATOR = new Creator<WorkOrderTO>() {
        @Override
        public WorkOrderTO createFromParcel(Parcel source) {
            return new WorkOrderTO(source);
        }

        @Override
        public WorkOrderTO[] newArray(int size) {
            return new WorkOrderTO[size];
        }
    };
}
