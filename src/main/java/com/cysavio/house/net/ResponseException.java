/*
 * Unchecked exception holding an integer code, with the message passed to RuntimeException.
 */
package com.cysavio.house.net;

public class ResponseException extends RuntimeException {
    private String message;
    private int errorCode;
    public ResponseException(String errorMessage, int errorCode) {
        super(errorMessage);
        this.errorCode = errorCode;
    }
}
