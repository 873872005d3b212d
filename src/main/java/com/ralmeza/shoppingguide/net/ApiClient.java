/*
 * create builds a Retrofit instance with Gson conversion and an RxJava call adapter over the URL
 * that resolve returns, then gives back an ApiService proxy. resolve returns the base URL
 * untouched when api.host is unset or empty. Otherwise it keeps the base URL's path and query and
 * swaps in the scheme, host and port of api.host.
 */
package com.ralmeza.shoppingguide.net;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit service. The system property "api.host" replaces the scheme, host and port
 * of every base URL.
 */
public class ApiClient {

    public static ApiService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(resolve(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static String resolve(String baseUrl) {
        String apiHost = System.getProperty("api.host");
        if (apiHost == null || apiHost.isEmpty()) {
            return baseUrl;
        }
        // HttpUrl.get throws IllegalArgumentException when api.host is not an http or https URL.
        HttpUrl host = HttpUrl.get(apiHost);
        // With an api.host of scheme http, host h and port 8080, a base of https, host a and path
        // /p/ becomes http, host h, port 8080 and path /p/.
        return HttpUrl.get(baseUrl).newBuilder()
                .scheme(host.scheme())
                .host(host.host())
                .port(host.port())
                .build()
                .toString();
    }
}
