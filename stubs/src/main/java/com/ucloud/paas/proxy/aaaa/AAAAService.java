package com.ucloud.paas.proxy.aaaa;

import com.ucloud.paas.proxy.aaaa.entity.UserEntity;
import com.ucloud.paas.proxy.aaaa.util.PaasAAAAException;

/**
 * 桩：PaaS SDK 登录客户端的简单替身，不调用任何服务：有凭证即登录成功。
 */
public class AAAAService {

    /**
     * 登录凭证，由子类提供
     */
    public String getAuthorization() {
        return "";
    }

    public UserEntity getUser() throws PaasAAAAException {
        String authorization = getAuthorization();
        if (authorization == null || authorization.trim().isEmpty()) {
            throw new PaasAAAAException("no authorization");
        }
        return new UserEntity();
    }
}
