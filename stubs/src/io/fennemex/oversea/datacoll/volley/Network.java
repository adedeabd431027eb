/*
 * Stand-in for Volley's Network: performs a request and returns the server's answer.
 */
package io.fennemex.oversea.datacoll.volley;

public interface Network {
    NetworkResponse performRequest(Request<?> request) throws VolleyError;
}
