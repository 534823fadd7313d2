package com.ucloud.paas.proxy.aaaa.entity;

/**
 * 桩：PaaS SDK 用户对象的简单替身，不带任何用户数据。
 */
public class UserEntity {
}
