/*
 * Starts the example service with component scanning widened to com.caldanor, so framework beans
 * outside this package are registered too.
 */
package com.caldanor.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 示例服务：扫描 com.caldanor，启用框架的JWT校验、响应封装与公共配置
 */
@SpringBootApplication(scanBasePackages = "com.caldanor")
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }
}
