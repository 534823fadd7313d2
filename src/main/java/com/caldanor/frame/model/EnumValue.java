/*
 * Plain holder for one enum entry as EnumAdapter returns it; EnumAdapterTest reads all four
 * fields, and top-level entries such as gender come back with a null parentValue.
 */
package com.caldanor.frame.model;

/**
 * 枚举值：值、显示名、父级枚举值与所属枚举项
 */
public class EnumValue {
    private String value;
    private String label;
    private String parentValue;
    private String itemValue;

    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }
    public String getLabel() {
        return label;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public String getParentValue() {
        return parentValue;
    }
    public void setParentValue(String parentValue) {
        this.parentValue = parentValue;
    }
    public String getItemValue() {
        return itemValue;
    }
    public void setItemValue(String itemValue) {
        this.itemValue = itemValue;
    }
}
