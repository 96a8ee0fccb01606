/*
 * Declares the two Retrofit calls used for Cloudinary: a multipart upload and a form-encoded
 * destroy. Both put the cloud name and resource type in the URL path.
 */
package com.belrotro.sangfy.network.cloudinary;


import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/** Cloudinary's REST upload and destroy calls, as CloudinaryUploadManager makes them. */
public interface CloudinaryApi {
    /**
     * Sends the file as one multipart part, with upload_preset and folder as text parts. The JSON
     * reply is converted into a CloudinaryResponse.
     */
    @Multipart
    @POST("v1_1/{cloud}/{resource_type}/upload")
    Call<CloudinaryResponse> uploadMedia(@Path("cloud") String cloudName, @Path("resource_type") String resourceType,
                                         @Part MultipartBody.Part file, @Part("upload_preset") RequestBody uploadPreset,
                                         @Part("folder") RequestBody folder);

    /**
     * Deletes by public_id. The caller must prepare api_key, timestamp and signature, which go as
     * form fields, and the raw response body comes back unparsed.
     */
    @FormUrlEncoded
    @POST("v1_1/{cloud}/{resource_type}/destroy")
    Call<ResponseBody> destroyMedia(@Path("cloud") String cloudName, @Path("resource_type") String resourceType,
                                    @Field("public_id") String publicId, @Field("api_key") String apiKey,
                                    @Field("timestamp") long timestamp, @Field("signature") String signature);
}
