/*
 * Lazily creates one application-wide RequestQueue and adds each started request to it.
 */
package io.fennemex.oversea.datacoll.request;

import android.content.Context;

import io.fennemex.oversea.datacoll.volley.Request;
import io.fennemex.oversea.datacoll.volley.RequestQueue;
import io.fennemex.oversea.datacoll.volley.toolbox.Volley;

/**
 * 网络请求管理
 *
 */
public class RequestManager {

	private static RequestQueue sRequestQueue;

	/**
	 * Returns the shared {@link RequestQueue}, creating it on first use.
	 * 
	 * @see #startRequest(Context, Request)
	 */
	private static synchronized RequestQueue getRequestQueue(Context context) {
		if (sRequestQueue == null) {
			// Uses the application context so the queue does not hold on to an Activity. Once the
			// queue exists, contexts passed to later calls are ignored.
			sRequestQueue = Volley.newRequestQueue(context.getApplicationContext(), null, ".http");
		}
		return sRequestQueue;
	}

	/**
	 * 发起网络请求
	 */
	public final static void startRequest(Context context, Request<?> request) {
		final RequestQueue queue = getRequestQueue(context);
		// 发起网络请求
		queue.add(request);
	}
}
