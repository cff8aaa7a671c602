/*
 * Builds every Retrofit client on a base URL read at call time, with Gson converting the JSON
 * replies.
 */
package com.example.mohitji.payroll_employee;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one server address of the app. The system property payroll.server overrides the default,
 * so that runs and tests point the app at another server.
 */
public class ApiClient {

    public static String getBaseUrl() {
        return System.getProperty("payroll.server", "https://payroll.example/PayrollJson/");
    }

    /**
     * A new Retrofit is built on each call, so a changed payroll.server property takes effect on
     * the next request.
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
