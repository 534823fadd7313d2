/*
 * Reads the current user's account, token claims, request id, transaction context and JWT from
 * Spring request attributes, or from ThreadLocalUtil when the thread has no bound request, and
 * builds signing keys, signs tokens and parses them with jjwt. Each getter has a private
 * ThreadLocal fallback reading the same key, so whatever fills the request attributes or the
 * ThreadLocal must do so before any getter is called. The key builders take Base64 text of the
 * kind main prints, and their keys feed generateToken and parseToken.
 */
package com.caldanor.frame.security;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwtBuilder;
import io.jsonwebtoken.JwtParser;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Optional;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.springframework.http.HttpHeaders;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

/**
 * @Description 安全工具类，主要获取请求属性中用户信息
 *
 */
public class SecurityUtil {

    /**
     * @Description 获取请求属性中用户账户
     *
     */
    public static Optional<String> getCurrentUserLogin() {
        // Request attributes are bound only to a thread serving a web request; on other threads
        // this is null and the ThreadLocal copy is read instead.
        if (null != RequestContextHolder.getRequestAttributes()) {
            return Optional.ofNullable(
                    (String) RequestContextHolder.getRequestAttributes().
                            getAttribute(PredefinedHeaderKey.USERACCOUNT_HEADER, RequestAttributes.SCOPE_REQUEST));
        } else {
            return getCurrentUserLoginFromThreadLocal();
        }
    }

    /**
     * 从ThreadLocal中获取UserAccount
     */
    private static Optional<String> getCurrentUserLoginFromThreadLocal() {
        Object o = ThreadLocalUtil.get(PredefinedHeaderKey.USERACCOUNT_HEADER);

        if (null != o) {
            // A value stored under this key that is not a String throws ClassCastException here
            // rather than giving an empty Optional.
            return Optional.ofNullable((String) o);
        } else {
            return Optional.empty();
        }

    }

    /**
     * @Description 获取当前用户信息
     *
     */
    public static Optional<Claims> getCurrentUser() {
        // Same lookup pattern as the account getter, but the stored value is cast to jjwt Claims,
        // so whatever stores it must put a Claims object under AUTH_USER_INFO.
        if (null != RequestContextHolder.getRequestAttributes()) {
            return Optional.ofNullable(
                    (Claims) RequestContextHolder.getRequestAttributes().
                            getAttribute(PredefinedHeaderKey.AUTH_USER_INFO, RequestAttributes.SCOPE_REQUEST));
        } else {
            return getCurrentUserFromThreadLocal();
        }
    }


    /**
     * 从ThreadLocal中获取token中的信息
     */
    private static Optional<Claims> getCurrentUserFromThreadLocal() {
        Object o = ThreadLocalUtil.get(PredefinedHeaderKey.AUTH_USER_INFO);

        if (null != o) {
            return Optional.ofNullable((Claims) o);
        } else {
            return Optional.empty();
        }

    }

    /**
     * @Description 获取request的id
     *
     */
    public static Optional<String> getRequestId() {
        if (null != RequestContextHolder.getRequestAttributes()) {
            return Optional.ofNullable(
                    (String) RequestContextHolder.getRequestAttributes().
                            getAttribute(PredefinedHeaderKey.WEB_REQUEST_ID, RequestAttributes.SCOPE_REQUEST));
        } else {
            return getRequestIdFromThreadLocal();
        }
    }

    /**
     * 获取tx-context
     */
    public static Optional<String> getTxContext() {
        // Reads the transaction context under TX_CONTEXT, falling back to the ThreadLocal when no
        // request is bound.
        if (null != RequestContextHolder.getRequestAttributes()) {
            return Optional.ofNullable(
                    (String) RequestContextHolder.getRequestAttributes().
                            getAttribute(PredefinedHeaderKey.TX_CONTEXT, RequestAttributes.SCOPE_REQUEST));
        } else {
            return getTxContextFromThreadLocal();
        }
    }

    private static Optional<String> getTxContextFromThreadLocal() {
        Object o = ThreadLocalUtil.get(PredefinedHeaderKey.TX_CONTEXT);

        if (null != o) {
            return Optional.ofNullable((String) o);
        } else {
            return Optional.empty();
        }
    }

    /**
     * 从ThreadLocal中获取RequestId
     */
    private static Optional<String> getRequestIdFromThreadLocal() {
        Object o = ThreadLocalUtil.get(PredefinedHeaderKey.WEB_REQUEST_ID);

        if (null != o) {
            return Optional.ofNullable((String) o);
        } else {
            return Optional.empty();
        }

    }

    /**
     * @Description 获取请求属性中的jwt
     *
     */
    public static Optional<String> getCurrentUserJWT() {
        // The Authorization header name is reused as the attribute key, both here and in the
        // ThreadLocal fallback.
        if (null != RequestContextHolder.getRequestAttributes()) {
            return Optional.ofNullable(
                    (String) RequestContextHolder.getRequestAttributes().
                            getAttribute(HttpHeaders.AUTHORIZATION, RequestAttributes.SCOPE_REQUEST));
        } else {
            return getCurrentUserJWTFromThreadLocal();
        }
    }

    /**
     * 从ThreadLocal中获取token信息
     */
    private static Optional<String> getCurrentUserJWTFromThreadLocal() {
        Object o = ThreadLocalUtil.get(HttpHeaders.AUTHORIZATION);

        if (null != o) {
            return Optional.ofNullable((String) o);
        } else {
            return Optional.empty();
        }

    }

    /**
     * @param secret 密钥
     * @Description 生成密钥
     *
     */
    public static Optional<Key> generateSecretKey(String secret) throws Exception {
        // jjwt chooses the HMAC algorithm from the decoded length: 32 bytes gives HmacSHA256 and
        // 64 bytes HmacSHA512, while fewer than 32 bytes throws WeakKeyException.
        Key key = Keys.hmacShaKeyFor(Base64.decodeBase64(secret));
        return Optional.ofNullable(key);
    }

    /**
     * @param alg    签名算法
     * @param secret 密钥
     * @Description 生成密钥
     *
     */
    public static Optional<Key> generateSecretKey(String secret, String alg) throws Exception {
        // An unknown name such as a typo throws SignatureException; "HS256" maps to the JCA name
        // "HmacSHA256", and unlike the single-argument overload no key length is checked.
        SignatureAlgorithm signatureAlgorithm = SignatureAlgorithm.forName(alg);
        Key key = new SecretKeySpec(Base64.decodeBase64(secret), signatureAlgorithm.getJcaName());
        return Optional.ofNullable(key);
    }

    /**
     * @param publicKey 公钥
     * @Description 生成公钥
     *
     */
    public static Optional<Key> generatePublicKey(String publicKey) throws Exception {
        byte[] bPublicKey = Base64.decodeBase64(publicKey);
        // Expects DER in X.509 SubjectPublicKeyInfo form, which is what RSA public keys return
        // from getEncoded, so the public key main prints decodes here; other bytes throw
        // InvalidKeySpecException.
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(bPublicKey);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey pubKey = keyFactory.generatePublic(x509EncodedKeySpec);
        return Optional.ofNullable(pubKey);
    }

    /**
     * @param privateKey 私钥
     * @Description 生成私钥
     *
     */
    public static Optional<Key> generatePrivateKey(String privateKey) throws Exception {
        byte[] bPrivateKey = Base64.decodeBase64(privateKey);
        // Expects PKCS#8 DER, the format of RSA private keys' getEncoded, matching the private key
        // main prints.
        PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(bPrivateKey);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PrivateKey priKey = keyFactory.generatePrivate(pkcs8EncodedKeySpec);
        return Optional.ofNullable(priKey);
    }

    /**
     * @param key    密钥
     * @Description 生成jwt
     *
     */
    public static Optional<String> generateToken(Claims claims, Key key) throws Exception {
        JwtBuilder jwtBuilder = Jwts.builder();
        jwtBuilder.setClaims(claims);
        // With a null key signWith is skipped and compact yields an unsigned token.
        if (null != key) {
            jwtBuilder.signWith(key);
        }
        String token = jwtBuilder.compact();
        return Optional.ofNullable(token);
    }

    /**
     * @param key    密钥
     * @Description 解析token
     *
     */
    public static Optional<Claims> parseToken(String jwtStr, Key key) throws Exception {
        // An empty string gives an empty Optional, while a null string throws NullPointerException
        // at this call.
        if (!jwtStr.isEmpty()) {
            JwtParser jwtParser = Jwts.parser();
            if (null != key) {
                jwtParser.setSigningKey(key);
            }
            // The 60-second skew means a token whose exp passed 30 seconds ago still parses, while
            // one 90 seconds past throws ExpiredJwtException.
            Claims claims = jwtParser.setAllowedClockSkewSeconds(60).parseClaimsJws(jwtStr).getBody();
            return Optional.ofNullable(claims);
        } else {
            return Optional.empty();
        }
    }

    public static void main(String[] args) {
        // Prints a fresh Base64 HS512 secret (64 bytes) and an RS256 key pair, giving inputs for
        // generateSecretKey and the RSA key builders.
        SecretKey key = Keys.secretKeyFor(SignatureAlgorithm.HS512);
        String secretString = Base64.encodeBase64String(key.getEncoded());
        System.out.println("密钥：" + secretString);

        KeyPair keyPair = Keys.keyPairFor(SignatureAlgorithm.RS256);
        String privateKey = Base64.encodeBase64String(keyPair.getPrivate().getEncoded());
        System.out.println("私钥：" + privateKey);

        String publicKey = Base64.encodeBase64String(keyPair.getPublic().getEncoded());
        System.out.println("公钥：" + publicKey);
    }
}
