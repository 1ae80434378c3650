/* Small working replacement of the common MVP module's ApiException: a server error's message. */
package com.jaydenxiao.common.baserx;

public class ApiException extends RuntimeException {
    private final String code;

    public ApiException(String message, String code) {
        super(message);
        this.code = code;
    }
}
