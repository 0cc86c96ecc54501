/*
 * Declares the Retrofit endpoints the passenger app calls; each returns a Call whose body is
 * parsed into an HttpResult wrapping the typed payload. Relative paths resolve against BASE_URL.
 * Authenticated calls take the session token as a token header, and query strings or form bodies
 * come from string maps the caller builds.
 */
package com.cynemex.passenger.http;

import com.cynemex.passenger.http.bean.HttpResult;
import com.cynemex.passenger.http.bean.advertising.GetNewAdvertisementBean;
import com.cynemex.passenger.http.bean.common.GetMenuDisplayListBean;
import com.cynemex.passenger.http.bean.emergency.GetEmergencyContactListBean;
import com.cynemex.passenger.http.bean.scan.GetPassengerRmQRCodeBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ApiService {

    String BASE_IP = "https://www.taxiservice.example/taxi/";
    /**
     * BASE_URL adds the api/ segment and ends in a slash, so the relative paths below resolve
     * beneath it instead of replacing its last segment.
     */
    String BASE_URL = BASE_IP + "api/";

    @POST("common/getMenuDisplayList")
    Call<HttpResult<GetMenuDisplayListBean>> GetMenuDisplayList();

    @GET("advertisement/getNewAdvertisement")
    Call<HttpResult<List<GetNewAdvertisementBean>>> GetNewAdvertisement(@QueryMap Map<String, String> data);

    @GET("common/bindingRecommend")
    Call<HttpResult<Object>> BindingRecommend(@Header("token") String token, @QueryMap Map<String, String> data);

    @GET("emergencyContact/getEmergencyContactList")
    Call<HttpResult<List<GetEmergencyContactListBean>>> GetEmergencyContactList(@Header("token") String token);

    /**
     * FormUrlEncoded is required for FieldMap, which sends each map entry as a form field in the
     * POST body; the add, update and delete contact calls all use it.
     */
    @FormUrlEncoded
    @POST("emergencyContact/addEmergencyContact")
    Call<HttpResult<Object>> AddEmergencyContact(@Header("token") String token, @FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("emergencyContact/updateEmergencyContact")
    Call<HttpResult<Object>> EditEmergencyContact(@Header("token") String token, @FieldMap Map<String, String> data);

    @FormUrlEncoded
    @POST("emergencyContact/delEmergencyContactById")
    Call<HttpResult<Object>> DeleteEmergencyContact(@Header("token") String token, @FieldMap Map<String, String> data);

    @GET("passenger/getPassengerRmQRCode")
    Call<HttpResult<GetPassengerRmQRCodeBean>> GetPassengerRmQRCode(@Header("token") String token);
}
