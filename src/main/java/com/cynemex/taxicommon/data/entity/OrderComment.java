/*
 * Holds an order review's score, tag list and free text, all as strings. Implements Serializable
 * with a fixed version id.
 */
package com.cynemex.taxicommon.data.entity;

import java.io.Serializable;

/**
 * 订单评价：score评分，comment为逗号分隔的标签，remark为评价内容
 */
public class OrderComment implements Serializable {
    private static final long serialVersionUID = 3517556310708492578L;

    /**
     * The score is a string, so callers must parse it before comparing or averaging; no parsing
     * happens here.
     */
    private String score;
    private String comment;
    private String remark;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
