/*
 * Four database kinds, each holding a name, an empty type and an empty display name; because every
 * display name is empty, getDisplayName returns the name, e.g. "MYSQL".
 */
package com.caldanor.frame.enums;

public enum  DbTypeEnum {
    MYSQL("MYSQL","",""),
    ORACLE("ORACLE","",""),
    DB2("DB2","",""),
    HANGAO("HANGAO","","");
    private String msg;
    private String type;
    private String displayName;

    DbTypeEnum(String msg, String type, String displayName) {
        this.msg = msg;
        this.type = type;
        this.displayName = displayName;
    }

    public String getMsg() {
        return msg;
    }
    /**
     * An empty or null display name falls back to msg.
     */
    public String getDisplayName() {
        if (this.displayName == null || "".equals(this.displayName)) {
            return this.msg;
        } else {
            return this.displayName;
        }
    }

    public String getType() {
        return this.type;
    }
}
