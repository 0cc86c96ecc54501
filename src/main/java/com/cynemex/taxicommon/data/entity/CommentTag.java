/*
 * Holds one review tag with its id, text and usage count, all kept as strings.
 */
package com.cynemex.taxicommon.data.entity;

/**
 * 评价标签，num为该标签被评价的次数
 */
public class CommentTag {
    private String id;
    private String comment;//标签内容
    /**
     * The count is a string, so sorting or summing tags needs an explicit numeric parse by the
     * caller.
     */
    private String num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
