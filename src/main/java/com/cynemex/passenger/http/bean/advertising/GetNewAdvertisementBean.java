/*
 * An advert or notice item filled by Gson: a title, an image, and a link whose handling depends on
 * linkType, which is kept as a string.
 */
package com.cynemex.passenger.http.bean.advertising;

public class GetNewAdvertisementBean {

    private String title;
    private String imageUrl;
    /**
     * 2 网页链接，4 打开商城App
     */
    private String linkType;
    /**
     * Interpreted according to linkType.
     */
    private String linkUrl;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
