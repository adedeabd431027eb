/*
 * Holds a request URL and its parameter map, both set once by the constructor and exposed as
 * public final fields.
 */
package io.fennemex.oversea.datacoll.request;

import java.util.Map;

public class ApiEntity {
	public final String url;
	public final Map<String, String> params;

	public ApiEntity(String url, Map<String, String> params) {
		this.url = url;
		this.params = params;
	}
}
