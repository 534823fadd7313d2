/*
 * A Spring MVC interceptor guarding controller methods with JWT. The constructor builds the
 * verification key, an HMAC secret key or an RSA public key, from the configured algorithm and
 * stores it in a field that preHandle reads on every request. If the key cannot be built, that
 * field stays null. preHandle reads the token from the Authorization header and decides from
 * JwtFlag whether the method needs checking. It then DES-decrypts and parses the token and stores
 * the claims and selected headers as request attributes for later handlers.
 */
package com.caldanor.frame.security;

import com.caldanor.frame.exception.TinyResponseException;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.SignatureAlgorithm;

import java.security.Key;
import java.util.Arrays;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.AntPathMatcher;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * @Description: 实现jwt校验拦截
 * 原理：拦截请求，根据Controll类或方法上的JwtFlag注解判断是否需要进行JWT认证：
 * JwtFlag注解中的inUse为true表示本次请求需要进行JWT认证，如果为false表示不需要JWT认证
 * 对于Controll的同一个方法的访问策略：接口方法上注解优先级 > 类注解优先级
 * 类注解和方法注解都不存在时，本次请求不做JWT认证
 * openValidate配置为N时，不做任何校验
 * token先经DES解密，再使用公钥或密钥进行JWT校验
 */
public class JwtFilter implements HandlerInterceptor {
    private static final Logger log = LoggerFactory.getLogger(JwtFilter.class);
    private static final String AUTH_PREFIX = "/api/";

    private TinyConfiguration tinyConfiguration;
    private Key key;

    /**
     * DESKEY
     */
    private static final String DESKEY = "CHANGEME";

    /**
     * 初始化拦截器
     *
     * @param tinyConfiguration
     */
    public JwtFilter(TinyConfiguration tinyConfiguration) {
        this.tinyConfiguration = tinyConfiguration;
        String algorithm = tinyConfiguration.getSecurity().getJwt().getAlgorithm();
        // Recognized algorithms other than the HS and RS families, such as ES256, reach the
        // default branch.
        SignatureAlgorithm alg = SignatureAlgorithm.forName(algorithm);
        switch (alg) {
            case HS256:
            case HS384:
            case HS512:
                // HMAC256、HMAC384、HMAC512 -> 使用密钥认证
                String secret = tinyConfiguration.getSecurity().getJwt().getSecret();
                if (StringUtils.isBlank(secret)) {
                    log.error("JWT签名算法{}需要设置tiny.security.jwt.secret", algorithm);
                    // Returning early leaves key null, but the interceptor is still created.
                    return;
                }
                try {
                    Optional<Key> keyOptional = SecurityUtil.generateSecretKey(secret, algorithm);
                    // An empty Optional makes get() throw; that is caught below and logged, and
                    // key stays null.
                    key = keyOptional.get();
                } catch (Exception e) {
                    log.error("生成密钥出错：{}", e.getMessage());
                }
                break;
            case RS256:
            case RS384:
            case RS512:
                // RSA256、RSA384、RSA512 -> 使用公钥认证
                String publicKey = tinyConfiguration.getSecurity().getJwt().getPublicKey();
                if (StringUtils.isBlank(publicKey)) {
                    log.error("JWT签名算法{}需要设置tiny.security.jwt.publicKey", algorithm);
                    return;
                }
                try {
                    Optional<Key> keyOptional = SecurityUtil.generatePublicKey(publicKey);
                    key = keyOptional.get();
                } catch (Exception e) {
                    log.error("生成公钥出错：{}", e.getMessage());
                }
                break;
            default:
                log.warn("JWT签名算法不被支持");
                break;
        }
    }

    /**
     * 不需要验证权限的URL excludes配置 url 地址白名单
     *
     * @param uri
     * @return
     */
    private boolean excludeUri(String uri) {
        String[] excludes = tinyConfiguration.getSecurity().getExcludes();
        AntPathMatcher matcher = new AntPathMatcher();
        if (null != excludes && Arrays.stream(excludes).anyMatch(o -> matcher.match(o, uri)))
            return true;
        return false;
    }

    /**
     * 判断请求路径是否匹配需要jwt权限校验的前缀
     *
     * @param request
     * @return
     */
    private boolean authPrefixs(HttpServletRequest request) {
        String[] authPrefixs = tinyConfiguration.getSecurity().getAuthPrefixs();
        if (authPrefixs != null) {
            for (String str : authPrefixs) {
                // Both the raw prefix and the prefix after the context path are accepted; with
                // context "/app" and prefix "/api/", "/app/api/x" matches.
                if (request.getRequestURI().startsWith(str))
                    return true;
                if (request.getRequestURI().startsWith(request.getContextPath() + str))
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        // The token is resolved before any checks and is null when the header is missing or blank.
        String jwt = resolveToken(request);
        // 判断Controll方法上是否需要进行权限认证
        if (handler instanceof HandlerMethod) {

            // Only the exact value "N" turns validation off; any other value, including null,
            // keeps it on.
            if("N".equals(tinyConfiguration.getSecurity().getOpenValidate())){
                return true;
            }

            boolean needValid = false;


            HandlerMethod handlerMethod = (HandlerMethod) handler;

            // 方法级注解
            JwtFlag jwtFlagMethod = handlerMethod.getMethodAnnotation(JwtFlag.class);
            //类级别注解
            JwtFlag jwtFlagClass = handlerMethod.getMethod().getDeclaringClass().getAnnotation(JwtFlag.class);
            // The class annotation sets the default and the method annotation is checked
            // afterwards, so it wins; with neither present, needValid stays false.
            if (jwtFlagClass != null) {
                if (jwtFlagClass.inUse()) { // 如果类注解 inUse等于true则需要进行认证
                    needValid = true;
                } else {
                    // 如果类注解存在且inUse为false，默认不需要认证，方法注解仍可覆盖
                  needValid = false;
                }
            }
            if (jwtFlagMethod != null) {
                if (jwtFlagMethod.inUse()) {
                    needValid = true;
                } else {
                   needValid = false;
                }
            }
            // 本次请求不需要权限认证
            if (!needValid) {
                log.warn("依照TinyFramework约定：本次访问的路径{}不做权限限制",request.getRequestURI());
                return true;
            }
            // 本次会话认证
            if (jwt == null) {
                //认证失败
                response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
                // Returning false after setting 401 stops the handler chain with no response body.
                return false;
            }
            Optional<Claims> claimsOptional;
            try {
                // A DES failure is logged and swallowed, so the token string is then parsed
                // unchanged.
                try {
                    log.info("需要解密token");
                    //jwt_des DESUtil解密
                    jwt = DESUtil.decryption(jwt, DESKEY);
                    log.info("token解密完成");
                } catch (Exception e) {
                    log.error("DES解密token报错", e);
                }
                // Only a JwtException from parsing becomes a VALIDATE_FAILED exception; an empty
                // result gives a 401 below.
                claimsOptional = SecurityUtil.parseToken(jwt, key);
            } catch (JwtException e) {
                log.error("JwtException", e);
              throw new TinyResponseException(ResponseCode.VALIDATE_FAILED);
            }
            //会话是否有效
            if (!claimsOptional.isPresent()) {
                //认证失败
                response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
                return false;
            }
            Claims claims = claimsOptional.get();
            // Later handlers read the claims and the subject as the user account from these
            // attributes. The stored Authorization value is the raw header, still carrying any
            // Bearer prefix and not decrypted.
            request.setAttribute(PredefinedHeaderKey.AUTH_USER_INFO, claims);
            //向request中添加用户账号
            request.setAttribute(PredefinedHeaderKey.USERACCOUNT_HEADER, claims.getSubject());
            //把jwt也放入request中
            request.setAttribute(PredefinedHeaderKey.AUTHORIZATION_HEADER, request.getHeader(PredefinedHeaderKey.AUTHORIZATION_HEADER));
            //把txContent也放入request中
            request.setAttribute(PredefinedHeaderKey.TX_CONTEXT, request.getHeader(PredefinedHeaderKey.TX_CONTEXT));
            return true;
        } else {
            // Handlers that are not controller methods always pass through without any token
            // check.
            log.warn("JwtFilter===preHandle===not===HandlerMethod===");
            return true;
        }

    }

    /**
     * Strips the case-sensitive "Bearer " prefix when present: "Bearer abc" gives "abc", "abc" is
     * returned as is, and a blank or missing header gives null.
     */
    private String resolveToken(HttpServletRequest request) {
        String bearerToken = request.getHeader(PredefinedHeaderKey.AUTHORIZATION_HEADER);
        if (StringUtils.isNotBlank(bearerToken)) {
            if (bearerToken.startsWith(PredefinedHeaderKey.BEARER_STARTSTR)) {
                // "Bearer token"
                return bearerToken.substring(PredefinedHeaderKey.BEARER_STARTSTR.length());
            } else {
                return bearerToken;
            }
        }
        return null;
    }

}
