/*
 * Retrofit interface whose methods all GET the same path and differ only in the answer type Gson
 * builds; the query map alone picks the route and its parameters. encoded = true makes Retrofit
 * put keys and values into the URL unchanged. Each call returns an RxJava Observable that sends
 * the request when it is subscribed.
 */
package com.ralmeza.shoppingguide.net;

import com.ralmeza.shoppingguide.model.response.ResponseAppUpdate;
import com.ralmeza.shoppingguide.model.response.ResponseCommonData;
import com.ralmeza.shoppingguide.model.response.ResponseDdqIndex;
import com.ralmeza.shoppingguide.model.response.ResponseGoods;
import com.ralmeza.shoppingguide.model.response.ResponseNineIndex;
import com.ralmeza.shoppingguide.model.response.ResponseSearchSuggest;
import com.ralmeza.shoppingguide.ui.index.category.bean.ResponseCategoryPro;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The app's API. The route goes in the "r" parameter; callers encode every value themselves.
 */
public interface ApiService {

    /**
     * The leading slash resolves against the host root, so any path in the base URL is dropped.
     */
    @GET("/")
    Observable<ResponseGoods> getGoodsList(@QueryMap(encoded = true) Map<String, String> params);

    @GET("/")
    Observable<ResponseCommonData> getHomeIndexInit(@QueryMap(encoded = true) Map<String, String> params);

    @GET("/")
    Observable<ResponseCategoryPro> getCategoryPro(@QueryMap(encoded = true) Map<String, String> params);

    @GET("/")
    Observable<ResponseNineIndex> getNineIndex(@QueryMap(encoded = true) Map<String, String> params);

    @GET("/")
    Observable<ResponseSearchSuggest> getSearchSuggest(@QueryMap(encoded = true) Map<String, String> params);

    @GET("/")
    Observable<ResponseAppUpdate> getAppUpdate(@QueryMap(encoded = true) Map<String, String> params);

    @GET("/")
    Observable<ResponseDdqIndex> getDdqIndex(@QueryMap(encoded = true) Map<String, String> params);
}
