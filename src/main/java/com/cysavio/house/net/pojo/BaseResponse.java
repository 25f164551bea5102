package com.cysavio.house.net.pojo;

/**
 * Every api.php answer: error "0" on success, else the server's message.
 */
public class BaseResponse<T> extends SharedResponse {
    private T data;

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
