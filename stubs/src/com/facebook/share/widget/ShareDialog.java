/*
 * Stand-in for Facebook Share's ShareDialog: show opens the share screen for result with the link and
 * hashtag (extras "link", "hashtag"); an OK result is a share (extra "post_id"), a cancelled one cancels,
 * an OK result with extra "error" or any other result is an error.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public static final String ACTION_SHARE = "com.facebook.SHARE";
    public static final int REQUEST_CODE = 0xface + 1;

    private final Activity mActivity;

    public ShareDialog(Activity activity) {
        mActivity = activity;
    }

    /** Only link content is shared here. */
    public static boolean canShow(Class<?> contentType) {
        return ShareLinkContent.class.equals(contentType);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerHandler(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                String error = data != null ? data.getStringExtra("error") : null;
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else if (resultCode == Activity.RESULT_OK && error == null) {
                    callback.onSuccess(new Sharer.Result(data != null ? data.getStringExtra("post_id") : null));
                } else {
                    callback.onError(new FacebookException(error));
                }
            }
        });
    }

    public void show(ShareLinkContent content) {
        Intent intent = new Intent(ACTION_SHARE).putExtra("link", String.valueOf(content.getContentUrl()));
        if (content.getShareHashtag() != null) {
            intent.putExtra("hashtag", content.getShareHashtag().getHashtag());
        }
        mActivity.startActivityForResult(intent, REQUEST_CODE);
    }
}
