/*
 * Declares the Retrofit calls the app makes to its payroll server: reading and editing the
 * profile, uploading an image, driver schedules and task actions, starting and ending trips, route
 * points and task completion. Each path resolves against the base URL of the Retrofit instance
 * that builds this interface. Every call sends the database name as db_name, and every reply is
 * parsed into a list of the named type.
 */
package com.example.mohitji.payroll_employee;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("memberResult")
    Call<ArrayList<profileGetSet>> getProfile(@Query("db_name") String db_name, @Query("emp_code") String emp_code);

    /**
     * FormUrlEncoded is required for the Field parameter: the image text travels in the POST body,
     * while db_name and emp_code stay in the query string.
     */
    @FormUrlEncoded
    @POST("user_imageUpload")
    Call<ArrayList<resultGetSet>> sendImage(@Field("image") String bitmap, @Query("db_name") String db_name, @Query("emp_code") String emp_code);

    @GET("editProfile")
    Call<ArrayList<resultGetSet>> editProfile(@Query("db_name") String db_name, @Query("emp_code") String emp_code, @Query("fname") String fname, @Query("lname") String lname, @Query("number") String number, @Query("email") String email);

    @GET("showAllEmployeeTask")
    Call<ArrayList<TaskShiftGetSet>> getDriverSchedule(@Query("db_name")String db_name, @Query("date")String date);

    @GET("ApproveDriverTask")
    Call<ArrayList<StatusGetSet>> acceptDriverTask(@Query("db_name") String db_name, @Query("dtaskid") String dtaskid);

    @GET("RejectDriverTask")
    Call<ArrayList<StatusGetSet>> rejectDriverTask(@Query("db_name") String db_name, @Query("dtaskid") String dtaskid);

    @GET("CancelDriverTask")
    Call<ArrayList<StatusGetSet>> CancelDriverTask(@Query("db_name") String db_name,@Query("dtaskid") String dtaskid,@Query("reject_reason")String reason);

    @GET("driverTaskList")
    Call<ArrayList<DriverTasksGetSet>> driverTasks(@Query("db_name") String db_name, @Query("emp_id") String empid, @Query("date") String date);

    @GET("startDriverTrip")
    Call<ArrayList<status_lat_lang_getSet>> startDriverTrip(@Query("db_name") String db_name, @Query("dtaskid") String dtaskid);

    @GET("endDriverTrip")
    Call<ArrayList<StatusGetSet>> endDriverTrip(@Query("db_name") String db_name, @Query("dtaskid") String dtaskid);

    /**
     * The query keys are sent exactly as spelled, lattitude included, so renaming them changes
     * what the server receives.
     */
    @GET("updateRoutePath")
    Call<ArrayList<StatusGetSet>> updateRoutePath(@Query("db_name") String db_name, @Query("dtaskid") String dtaskid,@Query("lattitude") String lattitude,@Query("longitude") String longitude);

    @GET("CompleteTask")
    Call<ArrayList<StatusGetSet>> endTaskEmployee(@Query("db_name") String db_name,@Query("taskId") String taskId);

}
