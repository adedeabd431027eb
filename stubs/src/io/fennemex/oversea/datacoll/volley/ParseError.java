/*
 * Stand-in for Volley's ParseError: the answer came but could not be parsed.
 */
package io.fennemex.oversea.datacoll.volley;

public class ParseError extends VolleyError {
    public ParseError(Throwable cause) {
        super(cause);
    }
}
