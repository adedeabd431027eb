/*
 * The data part of the server's answer to an upload, filled by Gson by the serialized names. It
 * has no setters. A field missing from the JSON stays null, or 0 for picSize.
 */
package io.fennemex.oversea.customer.uploadpic;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to an upload, read by Gson.
 */
public class UploadPictureResult {
    @SerializedName("picId")
    private String picId;
    @SerializedName("picUrl")
    private String picUrl;
    @SerializedName("picSize")
    private long picSize;
    @SerializedName("originName")
    private String originName;

    public String getPicId() {
        return picId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getPicSize() {
        return picSize;
    }

    public String getOriginName() {
        return originName;
    }
}
