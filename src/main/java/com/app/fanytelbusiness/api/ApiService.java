/*
 * Retrofit declaration of the number API; implementations come from ApiClient's Retrofit. Every
 * call sends the username and a hash, and every answer is a raw JsonObject the caller parses. GET
 * calls send these as query parameters and POST calls as form fields. A new endpoint must follow
 * the same pattern of username and hash first.
 */
package com.app.fanytelbusiness.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app's number API. Every call carries the username and the hash of username + password;
 * answers are {"data":{"message":...}}, errors {"error":{"message":...}}.
 */
public interface ApiService {

    /**
     * Lists the user's numbers.
     */
    @GET("mynumbers")
    Call<JsonObject> getMyNumbers(@Query("username") String username, @Query("hash") String hash);

    /**
     * Lists the do-not-disturb numbers.
     */
    @GET("dnd")
    Call<JsonObject> getDoNotDisturbNumbers(@Query("username") String username, @Query("hash") String hash);

    /**
     * Sets the DND status of one number; status is sent as an int.
     */
    @FormUrlEncoded
    @POST("dnd/update")
    Call<JsonObject> updateDoNotDisturb(@Field("username") String username, @Field("hash") String hash,
                                        @Field("number") String number, @Field("status") int status);

    /**
     * Removes a DND entry by id. Retrofit leaves out a form field whose value is null, so a null
     * id sends no id field.
     */
    @FormUrlEncoded
    @POST("dnd/delete")
    Call<JsonObject> deleteDoNotDisturbNumber(@Field("username") String username, @Field("hash") String hash,
                                              @Field("id") Integer id, @Field("delete") int delete);

    /**
     * Available numbers for a country and city.
     */
    @GET("numbers/available")
    Call<JsonObject> getAvailableNumbers(@Query("username") String username, @Query("hash") String hash,
                                         @Query("country") String country, @Query("city") String city);

    /**
     * Cities of a country, for narrowing getAvailableNumbers.
     */
    @GET("numbers/cities")
    Call<JsonObject> getCities(@Query("username") String username, @Query("hash") String hash,
                               @Query("country") String country);

    /**
     * Buys a number with the given subscription type.
     */
    @FormUrlEncoded
    @POST("numbers/purchase")
    Call<JsonObject> purchaseNumber(@Field("username") String username, @Field("hash") String hash,
                                    @Field("number") String number, @Field("subscriptiontype") String subscriptionType);

    /**
     * delete is an Integer; when it is null, Retrofit sends no delete field.
     */
    @FormUrlEncoded
    @POST("numbers/delete")
    Call<JsonObject> deleteNumber(@Field("username") String username, @Field("hash") String hash,
                                  @Field("number") String number, @Field("delete") Integer delete);

    /**
     * Sets auto-renew for a number, sending the value as a string.
     */
    @FormUrlEncoded
    @POST("numbers/autorenew")
    Call<JsonObject> setAutoRenew(@Field("username") String username, @Field("hash") String hash,
                                  @Field("number") String number, @Field("autorenew") String autorenew);

    /**
     * Same path and field as clearCallerId; the two differ only in the callerid value the caller
     * passes.
     */
    @FormUrlEncoded
    @POST("callerid")
    Call<JsonObject> setCallerId(@Field("username") String username, @Field("hash") String hash,
                                 @Field("callerid") String callerId);

    /**
     * Sends the same request shape as setCallerId, so what clearing means depends on the value
     * passed.
     */
    @FormUrlEncoded
    @POST("callerid")
    Call<JsonObject> clearCallerId(@Field("username") String username, @Field("hash") String hash,
                                   @Field("callerid") String callerId);
}
