package com.ucloud.paas.agent;

/**
 * 桩：PaaS SDK 的系统信息单例的简单替身，只记下主控服务地址，不连接任何服务。
 */
public class PaasSysInfo {
    private static final PaasSysInfo instance = new PaasSysInfo();

    private String ipAddress;

    private PaasSysInfo() {
    }

    public static PaasSysInfo getInstance() {
        return instance;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }
}
