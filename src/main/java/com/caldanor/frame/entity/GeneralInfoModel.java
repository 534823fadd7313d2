/*
 * JPA mapped superclass that adds three processing fields to what BaseForm carries: an object ID,
 * a table name and a status. Entities extending it inherit these as mapped persistent fields. They
 * come with plain getters and setters that do no checking, so null is accepted for all three.
 */
package com.caldanor.frame.entity;

import javax.persistence.MappedSuperclass;

@MappedSuperclass
public class GeneralInfoModel extends BaseForm {
    private Long    processingObjectID;    //处理对象ID
    private String  processingObjectTable; //处理对象表
    private String  processingStatus;      //处理状态
    
    public Long getProcessingObjectID() {
        return processingObjectID;
    }
    public void setProcessingObjectID(Long processingObjectID) {
        this.processingObjectID = processingObjectID;
    }
    public String getProcessingObjectTable() {
        return processingObjectTable;
    }
    public void setProcessingObjectTable(String processingObjectTable) {
        this.processingObjectTable = processingObjectTable;
    }
    public String getProcessingStatus() {
        return processingStatus;
    }
    public void setProcessingStatus(String processingStatus) {
        this.processingStatus = processingStatus;
    }
}
