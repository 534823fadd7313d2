/*
 * Marks requests whose controller class or handler method carries TinyResponse by storing that
 * annotation as a request attribute under RESPONSE_WRAPPER_ANN, for later response handling to
 * read.
 */
package com.caldanor.frame.security;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * @Description 响应拦截器，决定是否需要对数据进行封装
 *
 */
public class TinyResponseInterceptor implements HandlerInterceptor {
    private static final Logger log = LoggerFactory.getLogger(TinyResponseInterceptor.class);

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        // Handlers that are not controller methods, such as static resource handlers, are passed
        // through untouched.
        if (handler instanceof HandlerMethod) {
            HandlerMethod handlerMethod = (HandlerMethod) handler;
            Class<?> clazz = handlerMethod.getBeanType();
            Method method = handlerMethod.getMethod();
            // A class-level annotation is checked first, so the method-level one is ignored when
            // both are present.
            if (clazz.isAnnotationPresent(TinyResponse.class)) {
                log.info("类{}包含注解{}", clazz.getCanonicalName(), TinyResponse.class.getCanonicalName());
                request.setAttribute(PredefinedHeaderKey.RESPONSE_WRAPPER_ANN, clazz.getAnnotation(TinyResponse.class));
            } else if (method.isAnnotationPresent(TinyResponse.class)) {
                log.info("类{}的方法{}包含注解{}", clazz.getCanonicalName(), method.getName(), TinyResponse.class.getCanonicalName());
                request.setAttribute(PredefinedHeaderKey.RESPONSE_WRAPPER_ANN, method.getAnnotation(TinyResponse.class));
            }
        }
        // Returns true in every case, so no request is ever blocked.
        return true;
    }
}
