/*
 * Declares the Retrofit GET images?name=NAME call, whose body is read as a Result.
 */
package com.e.wallpaper_new_code.Retrofit;

import com.e.wallpaper_new_code.Model.Result;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIService {
    @GET("images")
    Call<Result> getWallpapers(@Query("name") String name);
}
