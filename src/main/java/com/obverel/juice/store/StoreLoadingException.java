/*
 * Checked wrapper that keeps the failure as its cause; its message is the cause's toString.
 */
package com.obverel.juice.store;

/**
 * Thrown by the stores when stored content can't be read.
 */
public class StoreLoadingException extends Exception {

    public StoreLoadingException(Throwable cause) {
        super(cause);
    }
}
