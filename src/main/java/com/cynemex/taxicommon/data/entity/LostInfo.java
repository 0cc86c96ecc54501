/*
 * Holds one lost-and-found post and derives display strings from its raw fields. getGoldStr turns
 * gold into a text amount with a yuan suffix. getLostDateStr and getlostStr turn loseOn plus
 * bucket into a date-and-period label, with the date formatting done by PrU.dfs. The object is
 * Serializable with a fixed serialVersionUID, and its boxed time fields use null to mean not set.
 */
package com.cynemex.taxicommon.data.entity;

import com.cynemex.taxicommon.utils.PrU;

import java.io.Serializable;

/**
 * 失物招领信息：loseOn为丢失日期，bucket为时段(上午/下午/晚上)，gold为感谢金(元)
 */
public class LostInfo implements Serializable {
    private static final long serialVersionUID = -1873402468719036722L;

    private int id;
    private String title;
    private String content;
    private String pic;
    private String name;//发布人
    private String mobile;
    private int gold;
    /**
     * loseOn and createdOn are boxed Longs, so null means not set. getLostDateStr relies on that
     * null to return an empty string instead of calling PrU.dfs.
     */
    private Long loseOn;
    private String bucket;
    private Long createdOn;
    /**
     * Primitive boolean, so a post with no status set reads as not found.
     */
    private boolean finish;//已找到

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public String getGoldStr() {
        // gold is primitive and never null, so an unset value yields "0元"; gold 50 gives "50元".
        return gold + "元";
    }

    public Long getLoseOn() {
        return loseOn;
    }

    public void setLoseOn(Long loseOn) {
        this.loseOn = loseOn;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    /**
     * 丢失日期，如"05月20日"；未设置时为""
     */
    public String getLostDateStr() {
        return loseOn == null ? "" : PrU.dfs(loseOn);
    }

    /**
     * 丢失日期加时段，如"05月20日 下午"
     */
    public String getlostStr() {
        // With bucket null, only the date is returned. Otherwise the date, a space and the bucket
        // are joined and trimmed. So loseOn null with bucket "下午" gives "下午" rather than a leading
        // space, and an empty bucket leaves just the date.
        return bucket == null ? getLostDateStr() : (getLostDateStr() + " " + bucket).trim();
    }

    public Long getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Long createdOn) {
        this.createdOn = createdOn;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
