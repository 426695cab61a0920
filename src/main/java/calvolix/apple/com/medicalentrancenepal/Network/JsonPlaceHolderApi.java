/*
 * Declares the Retrofit calls to the app's PHP scripts, with each method mapped to one script path
 * resolved against the base URL of the Retrofit instance that builds it. Form-encoded methods send
 * their @Field arguments as key-value pairs, while registerUser hands its model to a converter
 * instead. That converter parses the typed results, and ResponseBody results return the raw reply.
 * Each returned Call runs once, through execute or enqueue.
 */
package calvolix.apple.com.medicalentrancenepal.Network;

import calvolix.apple.com.medicalentrancenepal.Network.Model.Counter;
import calvolix.apple.com.medicalentrancenepal.Network.Model.LoginResponseModel;
import calvolix.apple.com.medicalentrancenepal.Network.Model.User;
import calvolix.apple.com.medicalentrancenepal.Network.Model.UserIdFromEmailModel;
import calvolix.apple.com.medicalentrancenepal.Network.Model.UserRegisterModel;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface JsonPlaceHolderApi {

    /**
     * Sends no parameters, and the reply is parsed into a Counter.
     */
    @GET("getDBUpdateCounter.php")
    Call<Counter> getWebDBUpdateCounter();

    /**
     * Email and password travel as form fields, not as a JSON body.
     */
    @FormUrlEncoded
    @POST("signinrequest.php")
    Call<LoginResponseModel> loginRequest(
      @Field("u_email") String u_email,
      @Field("u_password") String u_password
    );

    /**
     * Posts to the same script as insertdatauser, but as a converted request body rather than form
     * fields, so the script receives a different content type.
     */
    @POST("register.php")
    Call<UserRegisterModel> registerUser(@Body UserRegisterModel user);

    /**
     * Returns the raw reply, so the caller must read or close the ResponseBody to release the
     * connection.
     */
    @FormUrlEncoded
    @POST("register.php")
    Call<ResponseBody> insertdatauser(
      @Field("u_email") String u_email,
      @Field("u_password") String u_password,
      @Field("u_name") String u_name,
      @Field("u_gender") String u_gender
    );


    /**
     * Takes all eleven fields as arguments. Retrofit leaves out any field whose argument is null.
     */
    @FormUrlEncoded
    @POST("updateuserinfo.php")
    Call<ResponseBody> updatedatauser(
      @Field("id") String id,
      @Field("u_email") String email,
      @Field("u_password") String password,
      @Field("u_name") String name,
      @Field("u_email_verified") String emailverified,
      @Field("u_phone") String phone,
      @Field("u_dob") String dob,
      @Field("u_avatar") String avatar,
      @Field("u_college") String college,
      @Field("u_gender") String gender,
      @Field("u_address") String address
    );


    @FormUrlEncoded
    @POST("getuseridfromemail.php")
    Call<UserIdFromEmailModel> getUserIdFromEmail(@Field("u_email") String u_email);


    @FormUrlEncoded
    @POST("getuserdetailfromid.php")
    Call<User> getUserDetailFromId(@Field("id") String id);

  //this is for user reports on a question
  @FormUrlEncoded
  @POST("report.php")
  Call<ResponseBody> insertreportndata(
    @Field( "old_question_id" )String old_question_id,
    @Field( "user_report_message")String user_report_message,
    @Field( "user_id")String user_id );


  /**
   * Sends the same question id and message fields as insertreportndata but no user_id, to a
   * separate script.
   */
  @FormUrlEncoded
  @POST("oldQuestionReport.php")
  Call<ResponseBody> reportOldQuestionM(
    @Field( "old_question_id" )String old_question_id,
    @Field( "user_report_message")String user_report_message );






}
