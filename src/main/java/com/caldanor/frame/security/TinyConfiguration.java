/*
 * Binds the tiny.security settings that TinyWebMvcConfig hands to JwtFilter. They cover which
 * paths to check and which to skip, the N switch that turns checking off, and the JWT algorithm
 * with its key material. The nested objects are created with the bean, so getSecurity().getJwt()
 * returns an object even when no tiny.* property is set.
 */
package com.caldanor.frame.security;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * @Description: 框架配置，绑定 tiny.* 配置项
 *
 */
@Component
@ConfigurationProperties(prefix = "tiny")
public class TinyConfiguration {
    /**
     * WebTest changes this shared bean at runtime and restores it in finally, because every later
     * request in the same context sees the change.
     */
    private Security security = new Security();

    public Security getSecurity() {
        return security;
    }

    public void setSecurity(Security security) {
        this.security = security;
    }

    public static class Security {
        private Jwt jwt = new Jwt();
        /**
         * 不需要验证权限的URL白名单
         */
        private String[] excludes;
        /**
         * 需要jwt权限校验的路径前缀
         */
        private String[] authPrefixs;
        /**
         * N 时不做任何校验
         */
        private String openValidate;

        public Jwt getJwt() {
            return jwt;
        }
        public void setJwt(Jwt jwt) {
            this.jwt = jwt;
        }
        /**
         * Null, not an empty array, when the property is absent.
         */
        public String[] getExcludes() {
            return excludes;
        }
        public void setExcludes(String[] excludes) {
            this.excludes = excludes;
        }
        public String[] getAuthPrefixs() {
            return authPrefixs;
        }
        public void setAuthPrefixs(String[] authPrefixs) {
            this.authPrefixs = authPrefixs;
        }
        /**
         * WebTest sets this to N so a request without a token gets through /api/account, then sets
         * it back to Y.
         */
        public String getOpenValidate() {
            return openValidate;
        }
        public void setOpenValidate(String openValidate) {
            this.openValidate = openValidate;
        }
    }

    public static class Jwt {
        /**
         * 签名算法，如 HS512、RS256
         */
        private String algorithm;
        /**
         * HS 算法的Base64密钥
         */
        private String secret;
        /**
         * RS 算法的Base64公钥
         */
        private String publicKey;

        public String getAlgorithm() {
            return algorithm;
        }
        public void setAlgorithm(String algorithm) {
            this.algorithm = algorithm;
        }
        public String getSecret() {
            return secret;
        }
        public void setSecret(String secret) {
            this.secret = secret;
        }
        public String getPublicKey() {
            return publicKey;
        }
        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }
    }
}
