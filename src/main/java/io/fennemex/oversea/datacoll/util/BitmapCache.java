/*
 * In-memory bitmap cache for ImageLoader, keyed by URL and limited to 10 MiB of pixel data. It
 * evicts the least recently used entries first.
 */
package io.fennemex.oversea.datacoll.util;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import io.fennemex.oversea.datacoll.volley.toolbox.ImageLoader;

public class BitmapCache implements ImageLoader.ImageCache {
	private int max = 10 * 1024 * 1024;
	private LruCache<String, Bitmap> lruCache;

	public BitmapCache() {
		lruCache = new LruCache<String, Bitmap>(max) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Size is counted in bytes to match max. For example, a 100x100 ARGB_8888 bitmap
				// has 400 row bytes and costs 40,000.
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	@Override
	public Bitmap getBitmap(String url) {
		return lruCache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		lruCache.put(url, bitmap);
	}

	@Override
	public void removeBitmap(String url) {
		Bitmap bitmap = lruCache.get(url);
		if (bitmap != null) {
			// Recycles the bitmap before dropping it, so any holder of the same Bitmap must not
			// draw it afterwards.
			bitmap.recycle();
		}
		lruCache.remove(url);
	}

	@Override
	public void clearCache() {

	}
}
