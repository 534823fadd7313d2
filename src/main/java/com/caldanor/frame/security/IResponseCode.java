/*
 * A response contract pairing a numeric code with its message text.
 */
package com.caldanor.frame.security;

/**
 * @Description: 定义公用返回码(接口)
 *
 */
public interface IResponseCode {
    int getCode();

    String getMessage();
}
