/*
 * Holds one review as a reviewer name, review text and numeric score.
 */
package com.cynemex.taxicommon.data.entity;

/**
 * 乘客对司机的一条评价
 */
public class CommentInfo {
    private String name;
    private String comment;
    /**
     * Primitive double, so an unset score reads as 0.0 rather than null.
     */
    private double score;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
