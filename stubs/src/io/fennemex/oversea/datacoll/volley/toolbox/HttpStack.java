/*
 * Stand-in for Volley's HttpStack: sends one request over HTTP and returns what came back.
 */
package io.fennemex.oversea.datacoll.volley.toolbox;

import io.fennemex.oversea.datacoll.volley.AuthFailureError;
import io.fennemex.oversea.datacoll.volley.NetworkResponse;
import io.fennemex.oversea.datacoll.volley.Request;

import java.io.IOException;

public interface HttpStack {
    NetworkResponse executeRequest(Request<?> request) throws IOException, AuthFailureError;
}
