/*
 * Names shared as HTTP header names and request attribute keys. JwtFilter reads the Authorization
 * and tx-context headers and stores claims and the account under the TINY-AUTH keys.
 */
package com.caldanor.frame.security;

/**
 * @Description: TINY规定的头消息Key
 *
 */
public class PredefinedHeaderKey {
    public static final String AUTHORIZATION_HEADER = "Authorization";
    /**
     * The trailing space is part of the prefix, so exactly seven characters are stripped from the
     * header.
     */
    public static final String BEARER_STARTSTR = "Bearer ";
    public static final String HEADER_ORIGIN = "TINY-ORIGIN";
    public static final String WEB_REQUEST_ID = "TINY-REQUEST-ID";
    public static final String USERACCOUNT_HEADER = "TINY-AUTH-USERACCOUNT";
    public static final String AUTH_USER_INFO = "TINY-AUTH-USERINFO";
    public static final String SESSION_TIMEOUT_HEADER = "TINY-AUTH-SESSION-TIMEOUT";
    /**
     * 自定义事务ID
     */
    public static final String TX_CONTEXT = "tx-context";
    /**
     * 自定义响应体内容注解
     */
    public static final String RESPONSE_WRAPPER_ANN = "RESPONSE-WRAPPER-ANN";
}
