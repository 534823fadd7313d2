/*
 * Paging input; FramePubFunTest shows nowPage counting from 1, so page 3 of size 20 starts at
 * record 40.
 */
package com.caldanor.frame.model;

/**
 * 分页参数：当前页与每页记录数
 */
public class Pager {
    private int nowPage;
    private int pageSize;

    public int getNowPage() {
        return nowPage;
    }
    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }
    public int getPageSize() {
        return pageSize;
    }
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
