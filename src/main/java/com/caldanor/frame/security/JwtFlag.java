package com.caldanor.frame.security;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Controll级别JWT权限校验注解
 * 注解可以放在类上面或者方法上，类及方法均支持注解，如果类和方法上都存在注解则进行如下规则校验：
 *  按照字段的inUse属性判断是否需要权限认证
 *  方法注解的覆盖类注解意味着，我即使放开了类注解的限制，也可以对某个Api进行管控
 */
@Target({ElementType.METHOD,ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface JwtFlag {

    /**
     * inUse().预定义是否使用
     */
    boolean inUse() default true;
}
