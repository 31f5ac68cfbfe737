/*
 * Declares the app's server endpoints as a Retrofit interface. Each method builds one HTTP request
 * and returns an unstarted Call whose response body is parsed into the named model or list. Fixed
 * paths resolve against the base URL of the Retrofit instance. Methods taking an @Url argument
 * instead let the caller supply a ready-built path or absolute address, with any ids already
 * placed in it. Form-encoded methods send their fields in the request body, while the rest put
 * every parameter in the query string, POSTs included.
 */
package com.melbedex.dine.webService;

import com.melbedex.dine.models.DineAddHotelModel;
import com.melbedex.dine.models.DineAddReviewModel;
import com.melbedex.dine.models.DineAddToFavModel;
import com.melbedex.dine.models.DineChangePasswordModel;
import com.melbedex.dine.models.DineDeleteFavoriteModel;
import com.melbedex.dine.models.DineForgotPasswordModel;
import com.melbedex.dine.models.DineHotelListModel;
import com.melbedex.dine.models.DineLoginModel;
import com.melbedex.dine.models.DineSignUpModel;
import com.melbedex.dine.models.DineUpdateBeenHereModel;
import com.melbedex.dine.models.DineUpdateProfileModel;
import com.melbedex.dine.models.DineViewProfileModel;
import com.melbedex.dine.models.hotelDetails.HotelDetailsImagesViewPagerModel;
import com.melbedex.dine.models.hotelDetails.HotelDetailsInfoModel;
import com.melbedex.dine.models.hotelDetails.HotelDetailsMenuCardModel;
import com.melbedex.dine.models.hotelDetails.HotelDetailsMenuSpecialItemsModel;
import com.melbedex.dine.models.hotelDetails.HotelDetailsReviewsListModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface APIInterface {

    @FormUrlEncoded
    @POST("login")
    Call<DineLoginModel> dineUserLogin(
            @Field("email") String email,
            @Field("password") String password
    );


    /**
     * Posts the same register form as the social variant below, minus the provider field, so the
     * two requests differ only by that field.
     */
    @FormUrlEncoded
    @POST("register")
    Call<DineSignUpModel> dineUserSignUp(
            @Field("name") String name,
            @Field("email") String email,
            @Field("password") String password,
            @Field("gender") String gender
    );

    @FormUrlEncoded
    @POST("register")
    Call<DineSignUpModel> dineUserSignUpSocialMedia(
            @Field("name") String name,
            @Field("email") String email,
            @Field("password") String password,
            @Field("gender") String gender,
            @Field("provider") String provider
    );

    @POST("password/reset")
    Call<DineForgotPasswordModel> dineUserForgotPassword(@Query("email") String email);


    /**
     * The int user id is sent as decimal text, so 42 becomes userid=42 in the form body.
     */
    @FormUrlEncoded
    @POST("password/change")
    Call<DineChangePasswordModel> dineUserChangePassword(@Field("userid") int userid, @Field("oldpassword") String oldPassword, @Field("password") String password);


    @GET("hotels")
    Call<List<DineHotelListModel>> getDineHotelList();


    @GET("trending/search")
    Call<List<String>> getTrendingSearchList();

    /**
     * The caller builds the whole profile address, so this interface fixes neither the path nor
     * where the user id appears.
     */
    @GET
    Call<DineViewProfileModel> getUserProfile(@Url String url);


    @POST
    Call<DineUpdateProfileModel> UpdateUserProfile(@Url String url, @Query("name") String name, @Query("location") String location, @Query("gender") String gender);

    /**
     * Every detail, the description included, travels in the URL query rather than a body.
     * Retrofit drops any Integer flag passed as null, so an unset amenity is left out instead of
     * being sent as zero.
     */
    @POST("hotel/add")
    Call<DineAddHotelModel> dineAddHotel(@Query("name") String name, @Query("address") String address, @Query("location") String location,
                                         @Query("description") String description, @Query("phone") String phone,
                                         @Query("parking") Integer parking, @Query("ac") Integer ac, @Query("outdoor") Integer outdoor,
                                         @Query("card") Integer card, @Query("wifi") Integer wifi);

    @POST("contact")
    Call<DineUpdateProfileModel> dineSendMessage(@Query("email") String email, @Query("phone") String phone, @Query("message") String message);


    @GET
    Call<List<DineHotelListModel>> getFavouriteList(@Url String url);

    @GET("districts")
    Call<List<String>> getDistrictList();

    @GET
    Call<List<DineHotelListModel>> getDineDistrictBasedHotelsList(@Url String url);

    @GET
    Call<List<DineHotelListModel>> getDineSearchList(@Url String url);

    /**
     * Uses the same hotels path as the unfiltered list and differs only by the top parameter. A
     * null value omits it, giving the same request as getDineHotelList.
     */
    @GET("hotels")
    Call<List<DineHotelListModel>> getDineFeaturedList(@Query("top") String top);

    @GET("hotels")
    Call<List<DineHotelListModel>> getDineTrendingList(@Query("trending") String trending);


    /**
     * Retrofit omits each null argument, so callers pass null for unchosen filters. For example,
     * setting only veg=1 and wifi=1 appends ?veg=1&wifi=1 to url, in declaration order.
     */
    @GET
    Call<List<DineHotelListModel>> getDineHotelListWithFilter(@Url String url, @Query("order") String order,
                                                              @Query("trending") Integer trend, @Query("veg") Integer veg,
                                                              @Query("category") Integer category, @Query("cuisine") Integer cuisine,
                                                              @Query("parking") Integer parking, @Query("ac") Integer ac,
                                                              @Query("outdoor") Integer outdoor, @Query("card") Integer card,
                                                              @Query("wifi") Integer wifi);

    @GET
    Call<List<DineHotelListModel>> getDineNearByList(@Url String url);

    @GET
    Call<HotelDetailsInfoModel> getDineHotelDetailsInfo(@Url String url);

    @GET
    Call<List<HotelDetailsImagesViewPagerModel>> dineHotelDetailsPhotos(@Url String url);

    @GET
    Call<List<HotelDetailsMenuCardModel>> dineHotelDetailsMenu(@Url String url);

    @GET
    Call<List<HotelDetailsMenuSpecialItemsModel>> dineHotelDetailsDishes(@Url String url);

    @GET
    Call<List<HotelDetailsReviewsListModel>> dineHotelDetailsReviews(@Url String url);

    /**
     * The action and ids live entirely in the url the caller passes, because no parameters are
     * added here.
     */
    @GET
    Call<DineAddToFavModel> dineAddToFavHotel(@Url String url);

    @GET
    Call<DineDeleteFavoriteModel> deleteFavouriteList(@Url String url);

    @GET
    Call<DineUpdateBeenHereModel> dineUpdateBeenHereHotel(@Url String url);


    /**
     * The star and message values go in the query string, and the review being edited is
     * identified only through the url.
     */
    @POST
    Call<DineAddReviewModel> dineEditHotelDetailsReview(@Url String url, @Query("star") String star, @Query("message") String message );

    @POST
    Call<DineAddReviewModel> dineDeleteHotelDetailsReview(@Url String url);

    /**
     * Ids, rating, message and up to five photo values are all query parameters. A null photo
     * argument is omitted, so a caller with fewer photos passes null for the rest.
     */
    @POST("review/add")
    Call<DineAddReviewModel> dineAddHotelReview(@Query("hotelid") String hotelid, @Query("userid") String userid, @Query("star") String star,
                                                @Query("message") String message, @Query("photo1") String photo1, @Query("photo2") String photo2,
                                                @Query("photo3") String photo3, @Query("photo4") String photo4, @Query("photo5") String photo5);

}
