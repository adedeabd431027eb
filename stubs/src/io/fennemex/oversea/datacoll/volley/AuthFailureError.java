/*
 * Stand-in for Volley's AuthFailureError: a request could not make its headers or body.
 */
package io.fennemex.oversea.datacoll.volley;

public class AuthFailureError extends VolleyError {
}
