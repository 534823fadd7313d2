/*
 * Turns a request parameter into a java.util.Date and shares its parse with TimeStampEdit through
 * package access.
 */
package com.caldanor.frame.model;

import com.caldanor.frame.utils.FramePubFun;

import java.beans.PropertyEditorSupport;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 页面传参转 Date：空、null、undefined 转为 null，
 * 只有日期时按 yyyy-MM-dd，否则按 yyyy-MM-dd HH:mm:ss
 */
public class DateEdit extends PropertyEditorSupport {

    @Override
    public void setAsText(String text) {
        setValue(parse(text));
    }

    static Date parse(String text) {
        String value = FramePubFun.parseReqParameter(text);
        if ("".equals(value)) {
            return null;
        }
        // Text no longer than the date-only pattern, e.g. "2024-01-02" at 10 characters, parses as
        // midnight that day.
        String pattern = value.length() <= FramePubFun.SDF_yyyyMMdd.length() ? FramePubFun.SDF_yyyyMMdd : FramePubFun.SDF_NORMAL;
        try {
            return new SimpleDateFormat(pattern).parse(value);
        } catch (ParseException e) {
            // Spring turns this editor exception into a binding failure, which WebTest sees as
            // 400.
            throw new IllegalArgumentException("日期格式不正确：" + value, e);
        }
    }
}
