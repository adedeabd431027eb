package io.fennemex.oversea.customer.uploadpic;

/**
 * Result of an upload: code 200 with the result, or another code and a message with none.
 */
public interface UploadPictureCallback {

    void onUploadResult(int code, String msg, UploadPictureResult result);
}
