/*
 * Immutable holder set once in the constructor; a non-null wrapper means success even when
 * getResult returns null.
 */
package com.obverel.juice.service.ws;

/**
 * Holds a successful response, which may itself be null, so that a success with no content can be
 * told apart from a failure.
 */
public class WebServiceResultWrapper<RES> {

    private final RES result;

    public WebServiceResultWrapper(RES result) {
        this.result = result;
    }

    public RES getResult() {
        return result;
    }
}
