/*
 * Holds one FAQ entry, parsed from JSON by Gson through the SerializedName keys and carried
 * between Android components as a Parcelable. Only the title, content and work-order type id have
 * public getters; the other fields are read only inside the class.
 */
package io.fennemex.oversea.customer.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FaqItemTo implements Parcelable {

    /**
     * Each SerializedName fixes the JSON key, so renaming a field keeps parsing intact while
     * changing a key breaks it.
     */
    @SerializedName("faqId")
    private int faqId;
    @SerializedName("languageCode")
    private String languageCode;
    @SerializedName("languageName")
    private String languageName;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("updateTime")
    private String updateTime;
    @SerializedName("updateBy")
    private String updateBy;
    @SerializedName("workOrderTypeId")
    private int workOrderTypeId;

    private int getFaqId() {
        return faqId;
    }

    private void setFaqId(int faqId) {
        this.faqId = faqId;
    }

    private String getLanguageCode() {
        return languageCode;
    }

    private void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    private String getLanguageName() {
        return languageName;
    }

    private void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public final String getTitle() {
        return title;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    public final String getContent() {
        return content;
    }

    private void setContent(String content) {
        this.content = content;
    }

    private String getUpdateTime() {
        return updateTime;
    }

    private void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    private String getUpdateBy() {
        return updateBy;
    }

    private void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public final int getWorkOrderTypeId() {
        return workOrderTypeId;
    }

    private void setWorkOrderTypeId(int workOrderTypeId) {
        this.workOrderTypeId = workOrderTypeId;
    }

    /**
     * Gson builds instances through this no-argument constructor and sets the fields directly, so
     * parsing does not use the private setters.
     */
    public FaqItemTo() {
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reading constructor field for field (int, six strings,
        // int); changing one side alone shifts every later value.
        dest.writeInt(this.faqId);
        dest.writeString(this.languageCode);
        dest.writeString(this.languageName);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.updateTime);
        dest.writeString(this.updateBy);
        dest.writeInt(this.workOrderTypeId);
    }

    /**
     * Android rebuilds instances and arrays from a Parcel through this CREATOR, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<FaqItemTo> CREATOR = new Creator<FaqItemTo>() {
        @Override
        public FaqItemTo createFromParcel(Parcel source) {
            return new FaqItemTo(source);
        }

        @Override
        public FaqItemTo[] newArray(int size) {
            return new FaqItemTo[size];
        }
    };

    protected FaqItemTo(Parcel in) {
        // Reads in the order writeToParcel wrote; a null string written there comes back as null.
        this.faqId = in.readInt();
        this.languageCode = in.readString();
        this.languageName = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.updateTime = in.readString();
        this.updateBy = in.readString();
        this.workOrderTypeId = in.readInt();
    }
}
