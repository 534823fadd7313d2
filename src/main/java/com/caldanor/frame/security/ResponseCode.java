/*
 * Status codes carried in the response envelope: WebTest sees 200 as the code of a wrapped success
 * and 401, with this message as msg, for a failed token check.
 */
package com.caldanor.frame.security;

/**
 * @Description: 公用返回码
 *
 */
public enum ResponseCode implements IResponseCode {
    SUCCESS(200, "操作成功"),
    VALIDATE_FAILED(401, "token校验失败");

    private int code;
    private String message;

    ResponseCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
