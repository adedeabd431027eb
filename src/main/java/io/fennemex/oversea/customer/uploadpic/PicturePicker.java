/*
 * A pick is done in three steps. pick stores the params and callback in static fields and starts
 * the picker. onActivityResult takes them out again. A worker thread then reads the name, crops
 * the picture and starts the upload. Only one pick can wait at a time: a second pick before the
 * result replaces the first one's params and callback.
 */
package io.fennemex.oversea.customer.uploadpic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.google.gson.reflect.TypeToken;

import io.fennemex.oversea.customer.data.ServerEndpoints;
import io.fennemex.oversea.datacoll.data.BaseTO;
import io.fennemex.oversea.datacoll.request.ApiEntity;
import io.fennemex.oversea.datacoll.request.GsonRequest;
import io.fennemex.oversea.datacoll.request.RequestManager;
import io.fennemex.oversea.datacoll.volley.Request;
import io.fennemex.oversea.datacoll.volley.Response;
import io.fennemex.oversea.datacoll.volley.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

/**
 * Picks a picture through the system's picker (the activity hands its result on), crops its
 * middle to the asked size, rounds the corners by the radius, and uploads it as PNG.
 */
public class PicturePicker {
    /**
     * Lets onActivityResult skip results of the activity's other requests.
     */
    private static final int REQUEST_CODE = 0xC501;
    private static final int CODE_FAILED = -1;

    private static UploadPictureParams pendingParams;
    private static UploadPictureCallback pendingCallback;

    public static void pick(Activity activity, UploadPictureParams params, UploadPictureCallback callback) {
        pendingParams = params;
        pendingCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The activity's onActivityResult. A cancelled pick fails at once; a picked picture is cropped
     * off the UI thread and the callback hears the server on the UI thread.
     */
    public static void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // Taken out and cleared first, so a later result with the same code finds nothing pending.
        final UploadPictureParams params = pendingParams;
        final UploadPictureCallback callback = pendingCallback;
        pendingParams = null;
        pendingCallback = null;
        // A cancelled picker, or a result with no picture, reports CODE_FAILED with the message
        // "cancelled" and no result.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            callback.onUploadResult(CODE_FAILED, "cancelled", null);
            return;
        }
        final Uri uri = data.getData();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The name is read before the crop, since arguments are evaluated left to
                    // right. An exception from either, or from upload, lands in the catch. That
                    // includes an unreadable stream, data that is not a picture, or a zero crop
                    // size, which makes createBitmap throw.
                    upload(activity, params, displayName(activity, uri), crop(activity, uri, params), callback);
                } catch (final Exception e) {
                    e.printStackTrace();
                    // The failure is posted back to the activity's UI thread, not called on the
                    // worker thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onUploadResult(CODE_FAILED, e.getMessage(), null);
                        }
                    });
                }
            }
        }).start();
    }

    private static byte[] crop(Context context, Uri uri, UploadPictureParams params) throws IOException {
        Bitmap source;
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            source = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        // decodeStream returns null when the data cannot be decoded as a bitmap, so this becomes a
        // failure.
        if (source == null) {
            throw new IOException("not a picture: " + uri);
        }
        int width = params.getCropWidth();
        int height = params.getCropHeight();
        // The largest middle part with the asked proportions, scaled to the asked size.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        int partWidth = Math.round(width / scale);
        int partHeight = Math.round(height / scale);
        int left = (source.getWidth() - partWidth) / 2;
        int top = (source.getHeight() - partHeight) / 2;
        Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        // A radius of 0 or less draws with no clip, so the corners stay square.
        if (params.getCropRadius() > 0) {
            Path corners = new Path();
            corners.addRoundRect(new RectF(0, 0, width, height), params.getCropRadius(), params.getCropRadius(), Path.Direction.CW);
            canvas.clipPath(corners);
        }
        // The filter flag smooths the picture while it is scaled from the source part to the
        // target size.
        canvas.drawBitmap(source, new Rect(left, top, left + partWidth, top + partHeight),
                new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG keeps the pixels outside the clip transparent, so the rounded corners survive.
        target.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static String displayName(Context context, Uri uri) {
        // If there is no cursor or no row, the last segment of the Uri path is used as the file
        // name.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return uri.getLastPathSegment();
    }

    private static void upload(Context context, UploadPictureParams params, String fileName, byte[] picture,
                               final UploadPictureCallback callback) {
        ApiEntity api = ServerEndpoints.getUploadConfig(params, fileName, picture);
        Type type = new TypeToken<BaseTO<UploadPictureResult>>() {
        }.getType();
        GsonRequest<BaseTO<UploadPictureResult>> request = new GsonRequest<>(Request.Method.POST, api.url, new Response.Listener<BaseTO<UploadPictureResult>>() {
            @Override
            public void onResponse(BaseTO<UploadPictureResult> response) {
                // A null answer is a failure with an empty message. Any other answer passes on the
                // server's own code and data, whatever that code is.
                if (response == null) {
                    callback.onUploadResult(CODE_FAILED, "", null);
                } else {
                    callback.onUploadResult(response.getCode(), null, response.getData());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error reports CODE_FAILED with Volley's message and no
                // result.
                callback.onUploadResult(CODE_FAILED, error.getMessage(), null);
            }
        }, api.params, type);
        RequestManager.startRequest(context, request);
    }
}
