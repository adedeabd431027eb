/*
 * Stand-in for Volley's BasicNetwork: performs requests over an HttpStack and turns failures and
 * non-2xx answers into VolleyErrors.
 */
package io.fennemex.oversea.datacoll.volley.toolbox;

import io.fennemex.oversea.datacoll.volley.Network;
import io.fennemex.oversea.datacoll.volley.NetworkResponse;
import io.fennemex.oversea.datacoll.volley.Request;
import io.fennemex.oversea.datacoll.volley.VolleyError;

import java.io.IOException;

public class BasicNetwork implements Network {
    private final HttpStack mHttpStack;

    public BasicNetwork(HttpStack httpStack) {
        mHttpStack = httpStack;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        // No retries and no typed errors here, unlike Volley's RetryPolicy, TimeoutError and
        // ServerError.
        NetworkResponse response;
        try {
            response = mHttpStack.executeRequest(request);
        } catch (IOException e) {
            throw new VolleyError(e);
        }
        if (response.statusCode < 200 || response.statusCode > 299) {
            throw new VolleyError(response);
        }
        return response;
    }
}
