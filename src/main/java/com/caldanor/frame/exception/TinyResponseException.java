/*
 * An unchecked exception that carries an IResponseCode and uses that code's message as its own.
 */
package com.caldanor.frame.exception;

import com.caldanor.frame.security.IResponseCode;

public class TinyResponseException extends RuntimeException {
    private IResponseCode responseCode;

    public TinyResponseException(IResponseCode responseCode) {
        // responseCode must be non-null, because its message is read before the field is set.
        super(responseCode.getMessage());
        this.responseCode = responseCode;
    }

    public IResponseCode getResponseCode() {
        return responseCode;
    }
}
