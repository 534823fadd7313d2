/*
 * A checked exception that writes an error log entry whenever it is constructed, whichever
 * constructor is used.
 */
package com.caldanor.frame.exception;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description: 基础自定义异常
 *
 */
public class BaseException extends Exception{
    private static final Logger log = LoggerFactory.getLogger(BaseException.class);

    public BaseException(String msg) {
        super(msg);
        log.error(msg);
    }
    public BaseException(String msg, Throwable throwable) {
        super(msg, throwable);
        log.error(msg);
    }
    public BaseException(Throwable throwable) {
        super(throwable);
        // The throwable must be non-null, since its message is read for the log entry.
        log.error(throwable.getMessage(), throwable);
    }
}
