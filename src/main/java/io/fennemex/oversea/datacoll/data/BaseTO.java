/*
 * Models the outer shape of an API reply: a numeric status code and a payload of type T, exposed
 * only through the two getters.
 */
package io.fennemex.oversea.datacoll.data;

import java.io.Serializable;

/**
 * 接口返回的外层结构：{"code": 200, "data": {...}}
 */
public class BaseTO<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
