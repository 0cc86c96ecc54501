/*
 * Holds one user-profile record as a mutable data holder whose 14 fields each have a plain getter
 * and setter, with no checks and no derived values. Every field except isAudit is a String that
 * starts as null; isAudit is an int that starts at 0. Unlike the order bean, this class does not
 * implement Serializable, so a Java object stream rejects it.
 */
package com.cynemex.passenger.module.function.http.bean.user;

/**
 * 获取用户信息
 *
 */
public class GetUserInfoBean {

    /**
     * drivingDown : string
     * drivingUp : string
     * failReason : string
     * headUrl : string
     * identityDown : string
     * identityNo : string
     * identityUp : string
     * isAudit : 0
     * name : string
     * realName : string
     * showDrivingDown : string
     * showDrivingUp : string
     * showIdentityDown : string
     * showIdentityUp : string
     */

    private String drivingDown;
    private String drivingUp;
    /**
     * failReason is a plain String that stays null until set; nothing here links it to isAudit.
     */
    private String failReason;
    private String headUrl;
    private String identityDown;
    private String identityNo;
    private String identityUp;
    /**
     * isAudit is an int, not a boolean; a fresh bean reads 0, the same value the header sample
     * shows, so an unset bean and a stored 0 look alike.
     */
    private int isAudit;
    private String name;
    private String realName;
    /**
     * Each show-prefixed field is stored separately from its plain counterpart, for example
     * showDrivingDown beside drivingDown; setting one leaves the other unchanged.
     */
    private String showDrivingDown;
    private String showDrivingUp;
    private String showIdentityDown;
    private String showIdentityUp;

    public String getDrivingDown() {
        return drivingDown;
    }

    public void setDrivingDown(String drivingDown) {
        this.drivingDown = drivingDown;
    }

    public String getDrivingUp() {
        return drivingUp;
    }

    public void setDrivingUp(String drivingUp) {
        this.drivingUp = drivingUp;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getIdentityDown() {
        return identityDown;
    }

    public void setIdentityDown(String identityDown) {
        this.identityDown = identityDown;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getIdentityUp() {
        return identityUp;
    }

    public void setIdentityUp(String identityUp) {
        this.identityUp = identityUp;
    }

    public int getIsAudit() {
        return isAudit;
    }

    public void setIsAudit(int isAudit) {
        this.isAudit = isAudit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getShowDrivingDown() {
        return showDrivingDown;
    }

    public void setShowDrivingDown(String showDrivingDown) {
        this.showDrivingDown = showDrivingDown;
    }

    public String getShowDrivingUp() {
        return showDrivingUp;
    }

    public void setShowDrivingUp(String showDrivingUp) {
        this.showDrivingUp = showDrivingUp;
    }

    public String getShowIdentityDown() {
        return showIdentityDown;
    }

    public void setShowIdentityDown(String showIdentityDown) {
        this.showIdentityDown = showIdentityDown;
    }

    public String getShowIdentityUp() {
        return showIdentityUp;
    }

    /**
     * Like every setter here, it stores the given reference as is, including null, with no
     * trimming or format check.
     */
    public void setShowIdentityUp(String showIdentityUp) {
        this.showIdentityUp = showIdentityUp;
    }
}
