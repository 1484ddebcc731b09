/*
 * Declares HTTP endpoints for Retrofit, which generates the implementation; each method returns a
 * Call that sends its request only once it is executed or enqueued. The two signup methods take
 * the same six values, but one puts them in the query string and the other in path segments. A
 * form POST sends two fields and gets back a Result.
 */
package com.belvania.ecom.kt

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface APIService {

    @GET("api/gr/v1/signup")
    fun getPositionByZip( @Query("uniqueid") uniqueid:String,
                          @Query("otp_code") otp_code:String,
                          @Query("mobile_number") mobile_number:String,
                          @Query("token_id") token_id:String,
                          @Query("device_id") device_id:String,
                          @Query("mob_type") mob_type:String):Call<String>

    /**
     * Each argument replaces the same-named placeholder, so every value must be non-empty for the
     * path to keep its six segments.
     */
    @GET("api/gr/v1/signup/{uniqueid}/{otp_code}/{mobile_number}/{token_id}/{device_id}/{mob_type}")
    fun getAnswers(     @Path("uniqueid") uniqueid:String,
                        @Path("otp_code") otp_code:String,
                        @Path("mobile_number") mobile_number:String,
                        @Path("token_id") token_id:String,
                        @Path("device_id") device_id:String,
                        @Path("mob_type") mob_type:String):Call<String>


    fun getGenericJSON(): Call<JsonObject>


    /**
     * Both fields go in a form-encoded request body, and the response body is converted into a
     * Result.
     */
    @FormUrlEncoded
    @POST("register")
    fun createUser(@Field("success") success: String, @Field("error") error: String): Call<Result>
}
