/*
 * Collects a leave request and posts it to the server. Two date pickers fill the strings sDate and
 * eDate and keep the chosen start day in the Calendar start, which sets the earliest day the end
 * picker allows. The Apply button checks the dates, then the reason, then the network, and only
 * then runs AsynApplyLeave. AsynApplyLeave sends every value as URL query parameters with Apache
 * HttpClient, off the main thread. The JSON reply's result field decides between a success dialog
 * that opens LeaveListActivity and a retry dialog that sends the request again.
 */
package com.example.mohitji.payroll_employee;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies for leave: a start date, an end date not before it, and a reason, sent to applyLeave
 * the way LeaveListActivity asks for showLeave.
 */
public class ApplyLeave extends AppCompatActivity {
    UserSessionManager session;
    ConnectionDetector cd;
    ProgressDialog progressDialog;
    TextView startDate, endDate;
    TextInputLayout reason;
    /**
     * An empty string means the date has not been picked yet; the Apply button tests for exactly
     * that.
     */
    String sDate = "", eDate = "";
    /**
     * Holds the chosen start day; until a start is picked it holds the time the activity object
     * was made.
     */
    Calendar start = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_leave);
        session = new UserSessionManager(getApplicationContext());
        cd = new ConnectionDetector(getApplicationContext());
        startDate = (TextView) findViewById(R.id.startDate);
        endDate = (TextView) findViewById(R.id.endDate);
        reason = (TextInputLayout) findViewById(R.id.reason);
        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(true);
            }
        });
        endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(false);
            }
        });
        findViewById(R.id.btnApply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order, so a missing date is reported before an empty
                // reason and the network is only tested once the form is complete. The reason is
                // trimmed only for its check: a reason of spaces alone is refused, while the text
                // that is sent keeps its spaces.
                if (sDate.equals("") || eDate.equals(""))
                    new SweetAlertDialog(ApplyLeave.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.apply_leave)).setContentText(getString(R.string.empty_date)).show();
                else if (reason.getEditText().getText().toString().trim().equals(""))
                    new SweetAlertDialog(ApplyLeave.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.apply_leave)).setContentText(getString(R.string.empty_reason)).show();
                else if (cd.isConnectingToInternet())
                    new AsynApplyLeave().execute();
                else
                    new SweetAlertDialog(ApplyLeave.this, SweetAlertDialog.ERROR_TYPE).setContentText(getString(R.string.connect_internet)).setTitleText(getString(R.string.No_Internet)).show();
            }
        });
    }

    /**
     * The end date may not lie before the start date; picking a new start clears the end.
     */
    public void pickDate(final boolean isStart) {
        // The start picker opens on today; the end picker opens on the start day, read from a copy
        // of start.
        final Calendar c = isStart ? Calendar.getInstance() : (Calendar) start.clone();
        DatePickerDialog mDatePicker = new DatePickerDialog(this, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                // Calendar months count from zero, hence the plus one; nothing is zero-padded, so
                // month index 2 and day 9 give year-3-9.
                String date = selectedyear + "-" + (selectedmonth + 1) + "-" + selectedday;
                if (isStart) {
                    // Clearing hour, minute and second moves start to the beginning of that day,
                    // which the end picker then uses as its earliest date.
                    start.set(selectedyear, selectedmonth, selectedday, 0, 0, 0);
                    sDate = date;
                    // Without this, an end picked earlier could stay behind a later start.
                    eDate = "";
                    startDate.setText(date);
                    endDate.setText("");
                } else {
                    eDate = date;
                    endDate.setText(date);
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Only the end picker is bounded, so an end on the start day itself is still allowed while
        // earlier days cannot be chosen.
        if (!isStart)
            mDatePicker.getDatePicker().setMinDate(start.getTimeInMillis());
        mDatePicker.setTitle(getString(isStart ? R.string.srart_date : R.string.end_date));
        mDatePicker.show();
    }

    private class AsynApplyLeave extends AsyncTask<String, Void, String> {
        /**
         * Builds the full request URL from the session's db name and employee code plus both dates
         * and the reason, form-encoded in UTF-8 after a question mark; a reason of sick day
         * becomes reason=sick+day.
         */
        protected String addParamsToUrl(String url) {
            List<NameValuePair> params = new LinkedList<NameValuePair>();
            params.add(new BasicNameValuePair("db_name", session.getDbName()));
            params.add(new BasicNameValuePair("emp_code", session.getEmpId()));
            params.add(new BasicNameValuePair("start_date", sDate));
            params.add(new BasicNameValuePair("end_date", eDate));
            params.add(new BasicNameValuePair("reason", reason.getEditText().getText().toString()));
            return url + "?" + URLEncodedUtils.format(params, "utf-8");
        }

        @Override
        protected void onPreExecute() {
            // The dialog is kept in a field so that onPostExecute, which runs on the main thread
            // after doInBackground, can dismiss it; touches outside it do not close it.
            progressDialog = new ProgressDialog(ApplyLeave.this, R.style.MyTheme);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The request is a POST whose data all travel in the query string; its body is empty.
            String newUrl = addParamsToUrl(ApiClient.getBaseUrl() + "applyLeave");
            Log.i("newur", newUrl);
            HttpClient httpClient = new DefaultHttpClient(new BasicHttpParams());
            try {
                return EntityUtils.toString(httpClient.execute(new HttpPost(newUrl)).getEntity());
            } catch (IOException e) {
                e.printStackTrace();
                // An empty string on a network failure makes the parse in onPostExecute fail,
                // which leads to the retry dialog.
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            String result1 = "";
            try {
                // Expects an object whose PayrollJson array holds a first object with a result
                // key; a missing key or an unparsable reply leaves result1 empty, which counts as
                // failure.
                result1 = new JSONObject(result).getJSONArray("PayrollJson").getJSONObject(0).getString("result");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (result1.equals("1")) {
                new SweetAlertDialog(ApplyLeave.this, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.Success))
                        .setContentText(getString(R.string.leave_applied))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                startActivity(new Intent(ApplyLeave.this, LeaveListActivity.class));
                                // Finishing here keeps Back from returning to the form that was
                                // already sent.
                                finish();
                            }
                        })
                        .show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(ApplyLeave.this, R.style.MyTheme1);
                builder.setMessage(getString(R.string.alert2)).setCancelable(false).setPositiveButton(getString(R.string.Retry), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // A new task is needed because an AsyncTask instance can run only once;
                        // the retry sends the values still in the form.
                        new AsynApplyLeave().execute();
                    }
                }).setNegativeButton(getString(R.string.Cancel), null);
                AlertDialog alert = builder.create();
                alert.setTitle(getString(R.string.alert1));
                alert.show();
            }
        }
    }
}
