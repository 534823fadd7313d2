package com.ucloud.paas.proxy.aaaa.util;

/**
 * 桩：PaaS SDK 登录失败异常的简单替身。
 */
public class PaasAAAAException extends Exception {
    public PaasAAAAException(String msg) {
        super(msg);
    }
}
