/*
 * Contract for turning one Bitmap into another and returning the decorated result.
 */
package io.fennemex.oversea.datacoll.volley.toolbox.bitmap.decorator;

import android.graphics.Bitmap;

public interface BitmapDecorator {

    public Bitmap decorate(Bitmap bitmap);
}
