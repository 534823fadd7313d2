/*
 * Reuses DateEdit.parse and keeps its milliseconds, so a date-only value becomes a Timestamp at
 * midnight and empty input stays null.
 */
package com.caldanor.frame.model;

import java.beans.PropertyEditorSupport;
import java.sql.Timestamp;
import java.util.Date;

/**
 * 页面传参转 Timestamp，格式同 DateEdit
 */
public class TimeStampEdit extends PropertyEditorSupport {

    @Override
    public void setAsText(String text) {
        Date date = DateEdit.parse(text);
        setValue(date == null ? null : new Timestamp(date.getTime()));
    }
}
