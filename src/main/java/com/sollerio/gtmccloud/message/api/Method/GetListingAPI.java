package com.sollerio.gtmccloud.message.api.Method;

import com.sollerio.gtmccloud.message.api.Bean.GetListing.ListingBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * GET a page of threads. url is relative to the base url ("{lang}/threads?token=..." plus
 * filters) or absolute (a next_page_url).
 */
public interface GetListingAPI {
    @GET
    Call<ListingBean> getAndroidInfo(@Url String url);
}
