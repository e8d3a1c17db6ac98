/*
 * Is both the Jackson model of a server error body and a checked exception, so the parsed object
 * can itself be thrown. Its message is taken from the nested ServerException.
 */
package com.obverel.juice.service.ws;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The error envelope the server sends instead of a result:
 * {"exception":{"message":"...","status":9}}. Every response body is first read as this class, so
 * any other field is ignored and a normal result gives an instance whose exception is null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WebServiceException extends Exception {

    private ServerException exception;

    /**
     * No-argument constructor, which Jackson needs to create the object before it calls the
     * setters.
     */
    public WebServiceException() {
    }

    public ServerException getException() {
        return exception;
    }

    public void setException(ServerException exception) {
        this.exception = exception;
    }

    /**
     * The superclass message is never set here, so without this override the server's text would
     * be lost.
     */
    @Override
    public String getMessage() {
        return exception == null ? null : exception.getMessage();
    }

    /**
     * The server's description of the failure; the status is one of WebServiceResultCode.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ServerException {

        private String message;
        /**
         * Primitive, so a missing status reads as 0.
         */
        private int status;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
