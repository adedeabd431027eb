/*
 * Builds and recognises URI strings for images by prefixing a scheme (package, asset, file,
 * drawable) and by testing a string for that prefix. It also pulls out the part after '//', such
 * as a drawable resource id.
 */
package io.fennemex.oversea.datacoll.volley.toolbox.bitmap;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class ImageUriHelper {

    public static String getPackageNameUri(String packageName) {
        return "package://" + packageName;
    }

    /**
     * Null or empty strings are rejected before startsWith, so none of the is-checks throws on
     * them.
     */
    public static boolean isPackageNameUri(String uri) {
        return !TextUtils.isEmpty(uri) && uri.startsWith("package://");
    }

    public static String getAssetFileUri(String assetFilePath) {
        return "asset://" + assetFilePath;
    }

    public static boolean isAssetFileUri(String uri) {
        return !TextUtils.isEmpty(uri) && uri.startsWith("asset://");
    }

    public static String getFileUri(String filePath) {
        return Uri.fromFile(new File(filePath)).toString();
    }

    public static boolean isFileUri(String uri) {
        return !TextUtils.isEmpty(uri) && uri.startsWith("file://");
    }

    public static boolean isApkUri(String uri) {
        return isFileUri(uri) && uri.endsWith(".apk");
    }

    public static boolean isZipOrDpkUri(String uri) {
        return isFileUri(uri) && (uri.endsWith(".dpk") || uri.endsWith(".zip"));
    }

    public static String getResDrawableUri(final int resId) {
        return "drawable://" + resId;
    }

    public static boolean isResDrawableUri(String uri) {
        return !TextUtils.isEmpty(uri) && uri.startsWith("drawable://");
    }

    public static int getResDrawableId(String uri) {
        int drawableId = 0;
        try {
            drawableId = Integer.parseInt(getSchemeSpecificPart(uri));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            drawableId = 0;
        }
        return drawableId;
    }

    public static String getSchemeSpecificPart(String uri) {
        return uri.substring(uri.indexOf("//") + 2);
    }
}
