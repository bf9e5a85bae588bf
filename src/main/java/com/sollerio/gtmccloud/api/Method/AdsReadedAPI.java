package com.sollerio.gtmccloud.api.Method;

import com.sollerio.gtmccloud.api.Bean.AdBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Reports that a user has seen a pushed ad: POST ads/read with the ad's schedule id (the push's
 * ad_schedule_id) and the user's id.
 */
public interface AdsReadedAPI {
    @FormUrlEncoded
    @POST("ads/read")
    Call<AdBean> getAndroidInfo(@Field("ad_schedule_id") String adScheduleId,
                                @Field("user_id") String userId);
}
