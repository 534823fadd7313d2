package com.caldanor.frame.entity;

/**
 * 表单与实体的基类
 */
public class BaseForm {
}
