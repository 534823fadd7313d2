/*
 * Binds an int parameter after parseReqParameter normalises it; non-numeric text makes
 * Integer.parseInt throw NumberFormatException.
 */
package com.caldanor.frame.model;

import com.caldanor.frame.utils.FramePubFun;

import java.beans.PropertyEditorSupport;

/**
 * 页面传参转 int：空、null、undefined 转为 0
 */
public class IntEdit extends PropertyEditorSupport {

    @Override
    public void setAsText(String text) {
        String value = FramePubFun.parseReqParameter(text);
        setValue("".equals(value) ? 0 : Integer.parseInt(value));
    }
}
