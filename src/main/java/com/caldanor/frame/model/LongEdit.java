/*
 * Binds a long parameter the same way, e.g. size "5" becomes 5L; non-numeric text throws
 * NumberFormatException.
 */
package com.caldanor.frame.model;

import com.caldanor.frame.utils.FramePubFun;

import java.beans.PropertyEditorSupport;

/**
 * 页面传参转 long：空、null、undefined 转为 0
 */
public class LongEdit extends PropertyEditorSupport {

    @Override
    public void setAsText(String text) {
        String value = FramePubFun.parseReqParameter(text);
        setValue("".equals(value) ? 0L : Long.parseLong(value));
    }
}
