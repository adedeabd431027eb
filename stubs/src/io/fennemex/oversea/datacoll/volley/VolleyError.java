/*
 * Stand-in for Volley's VolleyError: why a request failed (no answer, an HTTP error status, ...).
 */
package io.fennemex.oversea.datacoll.volley;

public class VolleyError extends Exception {
    /** The answer, when the server answered with an error status; else null. */
    public final NetworkResponse networkResponse;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        super("HTTP " + response.statusCode);
        networkResponse = response;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
