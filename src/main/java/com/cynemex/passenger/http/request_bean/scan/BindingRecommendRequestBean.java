/*
 * A setter-only request body that binds the user to a recommender: the token, the recommender id,
 * and an int isDriver flag.
 */
package com.cynemex.passenger.http.request_bean.scan;

public class BindingRecommendRequestBean {

    private String token;
    private int isDriver;
    private String recommendId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setIsDriver(int isDriver) {
        this.isDriver = isDriver;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }
}
