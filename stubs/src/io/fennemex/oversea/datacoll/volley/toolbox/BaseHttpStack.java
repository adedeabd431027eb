/*
 * Stand-in for Volley's BaseHttpStack: the base of the HTTP stacks BasicNetwork takes.
 */
package io.fennemex.oversea.datacoll.volley.toolbox;

public abstract class BaseHttpStack implements HttpStack {
}
