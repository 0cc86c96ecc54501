/*
 * Aggregates what a driver profile shows: identity, vehicle, completed trip count, rating, tag
 * counts and individual reviews. Tags are nested as CommentTag objects in mstList and reviews as
 * CommentInfo objects in commentList. Both lists are stored and returned by reference, so changes
 * made through a getter's result change this object too.
 */
package com.cynemex.taxicommon.data.entity;

import java.util.List;

/**
 * 司机印象：司机资料、评价标签与评价列表
 */
public class DriverImpress {
    private String userPic;
    private String name;
    /**
     * Primitive booleans default to false, so an unset gender reads as not male and an unset taxi
     * flag as not a taxi.
     */
    private boolean male;
    private boolean taxi;
    private String companyName;
    private String carType;
    private String plateNum;
    /**
     * successNum is a primitive int that defaults to 0. score is a boxed Double that stays null
     * when unset, so callers must null-check it before unboxing.
     */
    private int successNum;
    private Double score;
    /**
     * Both lists stay null when never set, so iterate them only after a null check.
     */
    private List<CommentTag> mstList;
    private List<CommentInfo> commentList;

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isMale() {
        return male;
    }

    public void setMale(boolean male) {
        this.male = male;
    }

    public boolean isTaxi() {
        return taxi;
    }

    public void setTaxi(boolean taxi) {
        this.taxi = taxi;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public int getSuccessNum() {
        return successNum;
    }

    public void setSuccessNum(int successNum) {
        this.successNum = successNum;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public List<CommentTag> getMstList() {
        return mstList;
    }

    public void setMstList(List<CommentTag> mstList) {
        this.mstList = mstList;
    }

    public List<CommentInfo> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentInfo> commentList) {
        this.commentList = commentList;
    }
}
