/*
 * Stand-in for Volley's HttpHeaderParser: the charset of an answer and whether it may be cached.
 */
package io.fennemex.oversea.datacoll.volley.toolbox;

import io.fennemex.oversea.datacoll.volley.NetworkResponse;

import java.util.Map;

public class HttpHeaderParser {
    /** HTTP/1.1's default when Content-Type names no charset. */
    private static final String DEFAULT_CONTENT_CHARSET = "ISO-8859-1";

    public static String parseCharset(Map<String, String> headers) {
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String[] pair = param.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1].trim();
                }
            }
        }
        return DEFAULT_CONTENT_CHARSET;
    }

    /** An entry kept for Cache-Control's max-age; null when the answer names none or forbids caching. */
    public static DiskBasedCache.Entry parseCacheHeaders(NetworkResponse response) {
        String cacheControl = response.headers.get("Cache-Control");
        if (cacheControl == null) {
            return null;
        }
        long maxAgeSeconds = -1;
        for (String token : cacheControl.split(",")) {
            token = token.trim();
            if (token.equals("no-cache") || token.equals("no-store")) {
                return null;
            }
            if (token.startsWith("max-age=")) {
                try {
                    maxAgeSeconds = Long.parseLong(token.substring("max-age=".length()));
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        if (maxAgeSeconds <= 0) {
            return null;
        }
        return new DiskBasedCache.Entry(response.data, response.headers,
                System.currentTimeMillis() + maxAgeSeconds * 1000);
    }
}
