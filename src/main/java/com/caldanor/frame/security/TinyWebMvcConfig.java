/*
 * Registers both interceptors for every path, the response interceptor first, so its preHandle
 * runs before JwtFilter's.
 */
package com.caldanor.frame.security;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * @Description: 注册响应封装拦截器与JWT校验拦截器
 *
 */
@Configuration
public class TinyWebMvcConfig implements WebMvcConfigurer {

    @Autowired
    private TinyConfiguration tinyConfiguration;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(new TinyResponseInterceptor());
        // JwtFilter gets the shared TinyConfiguration bean, so runtime changes to it apply to
        // later requests.
        registry.addInterceptor(new JwtFilter(tinyConfiguration));
    }
}
