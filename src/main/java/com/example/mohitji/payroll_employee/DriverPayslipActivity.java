/*
 * Shows a driver's payslip for one month and lets the driver pick another month to view. On start
 * the screen takes the current month and year into the shared month and year fields, shows them as
 * a header and runs AsynDataPaySlip. That task builds a query URL from the session and those
 * fields, posts it off the main thread, then reads the first PayrollJson entry into the amount
 * views and rebuilds the allowance rows. The filter dialog rewrites month and year and runs a new
 * task. A failed or unreadable reply offers a retry or closes the screen.
 */
package com.example.mohitji.payroll_employee;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverPayslipActivity extends AppCompatActivity {
    /**
     * Views bound once in onCreate: the amount views are rewritten on every fetch in
     * onPostExecute, while the *Txt labels only receive a typeface.
     */
    TextView basicSalary,workingHours,salary,driverPercentage,overtimeRate,overtimeHours,overtimeSalary,payIncrement,incentive,
            bonus,donation,deductionAmount,claimAmount,grossSalary,netSalary,totalTxt,priceTxt,medicalTxt,commisionTxt,basicTxt,
            deductionTxt,noPayTxt,cpfTxt,cpfTxt1,cpfTxt2,cpfTxt3,cpfTxt4,cpfTxt5,cpfTxt6,cpfTxt7,totaltripTxt,tripAmount,drivrPerTxt;
    /**
     * The month and year the next fetch asks for, read by addParamsToUrl. month holds 1 to 12
     * without a leading zero (for example "3") and year holds four digits.
     */
    String month,year;
    /**
     * Holds a single prompt entry until onCreate replaces it with the full year list.
     */
    String[] yearAr = {"Select Year"},monthAr;
    ImageView backIcon,filter;
    GlobalVariables gv;
    /**
     * Created anew by each task in onPreExecute and kept here so onPostExecute can dismiss it.
     */
    ProgressDialog progressDialog;
    UserSessionManager session;
    ConnectionDetector cd;
    /**
     * The PayrollJson array from the last reply that parsed as an object. It is not cleared
     * between fetches.
     */
    JSONArray jsonArray;
    /**
     * Recreated on every fetch; addAllowance reads it by index, so it must be filled before any
     * row is added.
     */
    ArrayList<AllowanceGetSet> allowance;
    LinearLayout allowanceLL,profile,tasks,leave,schedule;
    TextView dateTxt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_payslip);
        session = new UserSessionManager(getApplicationContext());
        cd = new ConnectionDetector(getApplicationContext());
        gv = (GlobalVariables) getApplicationContext();
        Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");
        Typeface type1 = Typeface.createFromAsset(this.getAssets(), "Mark Simonson - Proxima Nova Regular.otf");
        Typeface Typebold1 = Typeface.createFromAsset(this.getAssets(), "Mark Simonson - Proxima Nova Alt Bold.otf");
        // Index 0 is the prompt and i from 1 to 201 maps to i+1899, so the list runs from "1900"
        // (i=1) to "2100" (i=201). Keeping the prompt at 0 lets the dialog treat position 0 as "no
        // year chosen".
        yearAr=new String[202];
        yearAr[0]=getString(R.string.selectYear);
        for(int i=1; i<=201; i++){
            yearAr[i]=String.valueOf(i+1899);
        }
        // The dialog uses a spinner position as the month number and rejects position 0, so entry
        // 0 of this array is the prompt and entries 1 to 12 are the months.
        monthAr=new String[13];
        monthAr=getResources().getStringArray(R.array.month);
        dateTxt=(TextView)findViewById(R.id.dateTxt);
        totaltripTxt=(TextView)findViewById(R.id.totaltripTxt);
        drivrPerTxt=(TextView)findViewById(R.id.drivrPerTxt);
        priceTxt=(TextView)findViewById(R.id.priceTxt);
        totalTxt=(TextView)findViewById(R.id.totalTxt);
        medicalTxt=(TextView)findViewById(R.id.medicalTxt);
        commisionTxt=(TextView)findViewById(R.id.commisionTxt);
        basicTxt=(TextView)findViewById(R.id.basicTxt);
        deductionTxt=(TextView)findViewById(R.id.deductionTxt);
        noPayTxt=(TextView)findViewById(R.id.noPayTxt);
        allowanceLL=(LinearLayout)findViewById(R.id.allowanceLL);
        cpfTxt=(TextView)findViewById(R.id.cpfTxt);
        cpfTxt1=(TextView)findViewById(R.id.cpfTxt1);
        cpfTxt2=(TextView)findViewById(R.id.cpfTxt2);
        cpfTxt3=(TextView)findViewById(R.id.cpfTxt3);
        cpfTxt4=(TextView)findViewById(R.id.cpfTxt4);
        cpfTxt5=(TextView)findViewById(R.id.cpfTxt5);
        cpfTxt6=(TextView)findViewById(R.id.cpfTxt6);
        cpfTxt7=(TextView)findViewById(R.id.cpfTxt7);
        basicSalary=(TextView)findViewById(R.id.basicSalary);
        workingHours=(TextView)findViewById(R.id.workingHour);
        salary=(TextView)findViewById(R.id.salary);
        tripAmount=(TextView)findViewById(R.id.tripAmount);
        driverPercentage=(TextView)findViewById(R.id.driverPercentage);
        overtimeHours=(TextView)findViewById(R.id.overtimeHours);
        overtimeRate=(TextView)findViewById(R.id.overtimeRate);
        overtimeSalary=(TextView)findViewById(R.id.overtimeSalary);
        payIncrement=(TextView)findViewById(R.id.payIncrement);
        incentive=(TextView)findViewById(R.id.incentive);
        bonus=(TextView)findViewById(R.id.bonus);
        donation=(TextView)findViewById(R.id.donation);
        deductionAmount=(TextView)findViewById(R.id.deductionAmount);
        claimAmount=(TextView)findViewById(R.id.claimAmount);
        grossSalary=(TextView)findViewById(R.id.grossSalary);
        netSalary=(TextView)findViewById(R.id.netSalary);
        backIcon=(ImageView)findViewById(R.id.backIcon);
        filter=(ImageView)findViewById(R.id.filter);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dateTxt.setTypeface(Typebold1);
        // Calendar.MONTH counts from 0, so adding 1 gives the 1 to 12 numbering the server query
        // and the dialog's spinner positions both use.
        Calendar c=Calendar.getInstance();
        month=String.valueOf(c.get(Calendar.MONTH) + 1);
        year=String.valueOf(c.get(Calendar.YEAR));
        // Builds the header text by parsing "3-<year>" with MM-yyyy and reformatting it as "MMM,
        // yyyy", giving "Mar, <year>". Locale.US fixes English month names, and both formats share
        // one zone, so the parsed first day of the month is not moved into a neighbouring month.
        try {
            String d=month+"-"+year;
            DateFormat destFormat = new SimpleDateFormat("MM-yyyy",Locale.US);
            destFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            DateFormat destFormat1 = new SimpleDateFormat("MMM, yyyy",Locale.US);
            destFormat1.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            Date date=destFormat.parse(d);
            String output= destFormat1.format(date);
            dateTxt.setText(output);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthDialog();
            }
        });
        //font
        totalTxt.setTypeface(type1);
        medicalTxt.setTypeface(type1);
        commisionTxt.setTypeface(type1);
        basicTxt.setTypeface(type1);
        deductionTxt.setTypeface(type1);
        noPayTxt.setTypeface(type1);
        cpfTxt.setTypeface(type1);
        cpfTxt1.setTypeface(type1);
        cpfTxt2.setTypeface(type1);cpfTxt3.setTypeface(type1);cpfTxt4.setTypeface(type1);cpfTxt5.setTypeface(type1);
        cpfTxt6.setTypeface(type1);cpfTxt7.setTypeface(type1);
        profile=(LinearLayout)findViewById(R.id.profile);
        tasks=(LinearLayout)findViewById(R.id.task);
        leave=(LinearLayout)findViewById(R.id.leave);
        schedule=(LinearLayout)findViewById(R.id.schedule);
        leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DriverPayslipActivity.this,LeaveListActivity.class));
            }
        });
        // The profile tab closes this screen instead of starting a new one.
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DriverPayslipActivity.this,DriverTasksActivity.class));
            }
        });
        schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DriverPayslipActivity.this,DriverScheduleActivity.class));
            }
        });
        // Fetches only with a connection. Otherwise the error dialog's confirm button closes the
        // screen, since it has nothing to show.
        if (cd.isConnectingToInternet()) {
            //Async Call
            new AsynDataPaySlip().execute();
        } else {
            new SweetAlertDialog(DriverPayslipActivity.this, SweetAlertDialog.ERROR_TYPE)
                    .setContentText(getString(R.string.connect_internet))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            finish();
                        }
                    })
                    .setTitleText(getString(R.string.No_Internet))
                    .show();
        }
    }
    /**
     * Opens the month/year picker. A valid choice updates the shared month and year, redraws the
     * header and starts a new fetch.
     */
    public void monthDialog(){
        Dialog dialog=new Dialog(this);
        dialog.setContentView(R.layout.month_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final Spinner monthS=(Spinner)dialog.findViewById(R.id.month);
        final Spinner yearS=(Spinner)dialog.findViewById(R.id.year);
        Button btnSlip=(Button)dialog.findViewById(R.id.btnSlip);
        ArrayAdapter<String> aa=new ArrayAdapter<>(this,R.layout.spinner_item1,monthAr);
        monthS.setAdapter(aa);
        ArrayAdapter<String> aa1=new ArrayAdapter<>(this,R.layout.spinner_item1,yearAr);
        yearS.setAdapter(aa1);
        // Preselects the current choice: month "3" selects position 3, and the year string is
        // looked up by its position in yearAr.
        monthS.setSelection(Integer.parseInt(month));
        yearS.setSelection(Arrays.asList(yearAr).indexOf(year));
        btnSlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 of either spinner is the prompt, so each must be moved off it before
                // a fetch is allowed.
                if(monthS.getSelectedItemPosition()==0){
                    new SweetAlertDialog(DriverPayslipActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.selectMonth))
                            .setContentText(getString(R.string.pleaseMonth))
                            .show();
                }else if(yearS.getSelectedItemPosition()==0){
                    new SweetAlertDialog(DriverPayslipActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.selectYear))
                            .setContentText(getString(R.string.pleaseYear))
                            .show();
                }else {
                    // The spinner position is the month number, for example position 11 gives
                    // "11". The year is the selected text itself.
                    month=String.valueOf(monthS.getSelectedItemPosition());
                    year=String.valueOf(yearS.getSelectedItem());
                    //set month year
                    try {
                        String d=month+"-"+year;
                        DateFormat destFormat = new SimpleDateFormat("MM-yyyy",Locale.US);
                        destFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                        DateFormat destFormat1 = new SimpleDateFormat("MMM, yyyy",Locale.US);
                        destFormat1.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                        Date date=destFormat.parse(d);
                        String output= destFormat1.format(date);
                        dateTxt.setText(output);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Unlike onCreate, a missing connection here only warns: the screen stays open
                    // and keeps the figures it already shows.
                    if (cd.isConnectingToInternet()) {
                        //Async Call
                        new AsynDataPaySlip().execute();
                    } else {
                        new SweetAlertDialog(DriverPayslipActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setContentText(getString(R.string.connect_internet))
                                .setTitleText(getString(R.string.No_Internet))
                                .show();
                    }
                }
                // Runs after every branch, so after a warning the dialog still closes and the
                // filter must be opened again.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Returns true when the text parses as either a JSON object or a JSON array. A failed request
     * leaves no text, which neither parser accepts, so onPostExecute shows the retry dialog.
     */
    public boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }
    /**
     * Fetches one payslip off the main thread. onPreExecute shows a progress dialog,
     * doInBackground returns the raw reply body, and onPostExecute parses it into the views on the
     * main thread.
     */
    private class AsynDataPaySlip extends AsyncTask<String, Void, String> {

        /**
         * Adds "?" only when it is missing, so an address that already ends with one is not
         * doubled. It then appends db_name, emp_code, month and year as pairs joined by "&",
         * taking month and year from the activity fields at the moment the task runs.
         */
        protected String addParamsToUrl(String url){
            //Add database name, employee code, month and year to the request url
            if(!url.endsWith("?")) {
                url += "?";
            }
            List<NameValuePair> params = new LinkedList<>();
            params.add(new BasicNameValuePair("db_name",session.getDbName()));
            params.add(new BasicNameValuePair("emp_code",session.getUserId()));
            params.add(new BasicNameValuePair("month",month));
            params.add(new BasicNameValuePair("year",year));
            // Each name and value is URL-encoded as UTF-8, so spaces or "&" inside a value cannot
            // split the query.
            String paramString = URLEncodedUtils.format(params, "utf-8");
            url += paramString;
            return url;
        }

        @Override
        protected String doInBackground(String... params) {
            String newurl;
            String url=ApiClient.getBaseUrl() + "DriverpaylsipData";
            newurl=addParamsToUrl(url);
            // Only the address is logged: the query holds the employee code and the reply the salary.
            Log.i("newur",url);
            // A fresh client is made for every call and shut down before returning, which releases
            // its connections. The POST carries no body: every input travels in the query string.
            HttpClient httpClient = new DefaultHttpClient(new BasicHttpParams());
            HttpPost httpPost = new HttpPost(newurl);
                    String jsonResult="";
                        try {
                            // Protocol and I/O errors are only printed. jsonResult then stays
                            // empty and onPostExecute handles it as an invalid reply.
                            HttpResponse response = httpClient.execute(httpPost);
                            jsonResult = inputStreamToString(response.getEntity().getContent()).toString();

                        } catch (ClientProtocolException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
            httpClient.getConnectionManager().shutdown();

            return jsonResult;
        }



        @Override
        protected void onPreExecute() {
            // Back-pressing cancels this dialog, and the cancel listener closes the whole screen.
            // setCanceledOnTouchOutside(false) only stops taps outside from doing the same.
            progressDialog = new ProgressDialog(DriverPayslipActivity.this,R.style.MyTheme);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            // A transparent window background leaves only the themed spinner visible.
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            // Cancelling the progress dialog closed this screen: no dialog may show on it now.
            if (isFinishing())
                return;
            // Anything that parses as JSON is shown, while other text, including an empty reply,
            // leads to the retry dialog.
            if(isJSONValid(result)) {
                try {
                    JSONObject resultObject = new JSONObject(result);
                    jsonArray = resultObject.optJSONArray("PayrollJson");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                    // The list is reset and the old rows removed so that repeated fetches do not
                    // stack allowances from earlier months.
                    try {
                        allowance=new ArrayList<AllowanceGetSet>();
                        allowanceLL.removeAllViews();
                        // No array or an empty one is a month without a payslip: every figure shows 0.
                        JSONObject jsonInnerChildNode = jsonArray == null || jsonArray.length() == 0 ? new JSONObject() : jsonArray.getJSONObject(0);
                            // optString gives an empty string for a missing key, so a month
                            // without data reaches the defaults below rather than throwing.
                            String bs = jsonInnerChildNode.optString("basic_pay");
                            String wh = jsonInnerChildNode.optString("total_working_hour");
                            String sal = jsonInnerChildNode.optString("total_working_salary");
                            String or = jsonInnerChildNode.optString("total_overtime_salary");
                            String oh = jsonInnerChildNode.optString("total_overtime_hour");
                            String pi = jsonInnerChildNode.optString("pay_increment");
                            String inc = jsonInnerChildNode.optString("commision");
                            String bo = jsonInnerChildNode.optString("bonus");
                            String ded = jsonInnerChildNode.optString("deduction_amount");
                            String don = jsonInnerChildNode.optString("donation");
                            String ca = jsonInnerChildNode.optString("claim_amount");
                            String gs = jsonInnerChildNode.optString("gross_salary");
                            String net = jsonInnerChildNode.optString("net_salary");
                            String ta = jsonInnerChildNode.optString("total_trip_amount");
                            String per = jsonInnerChildNode.optString("percentage_amount");

                            // Every blank amount becomes "0", so the views show "$ 0" and the
                            // overtime product below gets a number instead of an empty string.
                            if(bs.equals("")){bs="0";}

                            if(or.equals("")){or="0";}

                            if(oh.equals("")){oh="0";}

                            if(wh.equals("")){wh="0";}

                            if(sal.equals("")){sal="0";}

                            if(pi.equals("")){pi="0";}

                            if(inc.equals("")){inc="0";}

                            if(bo.equals("")){bo="0";}

                            if(ded.equals("")){ded="0";}

                            if(don.equals("")){don="0";}

                            if(ca.equals("")){ca="0";}

                            if(gs.equals("")){gs="0";}

                            if(net.equals("")){net="0";}

                            if(ta.equals("")){ta="0";}

                            if(per.equals("")){per="0";}


                            basicSalary.setText(" $ "+bs);
                            workingHours.setText(wh+" Hours");
                            salary.setText(" $ "+sal);
                            overtimeRate.setText(" $ "+or+" /Hours");
                            overtimeHours.setText(oh+" Hours");
                            // Computed here rather than read from the reply: the value taken from
                            // total_overtime_salary (shown above as the hourly rate) is multiplied
                            // by the hours. Hours "2.5" and a value of "12" give "30.0", because
                            // BigDecimal keeps the one decimal place of 2.5.
                            overtimeSalary.setText(" $ "+new BigDecimal(oh).multiply(new BigDecimal(or)));
                            payIncrement.setText(" $ "+pi);
                            incentive.setText(" $ "+inc);
                            bonus.setText(" $ "+bo);
                            deductionAmount.setText(" $ "+ded);
                            donation.setText(" $ "+don);
                            claimAmount.setText(" $ "+ca);
                            grossSalary.setText(" $ "+gs);
                            netSalary.setText(" $ "+net);
                            // The net amount is shown twice, in netSalary and in priceTxt.
                            priceTxt.setText(" $ "+net);
                            tripAmount.setText(" $ "+ta);
                            driverPercentage.setText(" $ "+per+" %");

                            // Names and amounts arrive as two comma-separated lists matched by
                            // position. "Meal,Transport" with "50,30" gives two rows: Meal $ 50
                            // and Transport $ 30.
                            String all_allowance_name=jsonInnerChildNode.optString("all_allowance_name");
                            String all_allowance_amount=jsonInnerChildNode.optString("all_allowance_amount");

                            if(!all_allowance_name.equals("")){
                                //add Allowance
                                List<String>name=Arrays.asList((all_allowance_name.split(",")));
                                List<String>ammount=Arrays.asList((all_allowance_amount.split(",")));
                                for(int i=0;i<name.size();i++){
                                    AllowanceGetSet ob=new AllowanceGetSet();
                                    ob.setAmount(String.valueOf(ammount.get(i)));
                                    ob.setName(String.valueOf(name.get(i)));
                                    allowance.add(ob);
                                }

                                // Rows are added only after the whole list is built, because
                                // addAllowance looks up the entry by its index.
                                for (int i=0;i<name.size();i++){
                                    addAllowance(i);
                                }

                            }




                        progressDialog.dismiss();


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }else{
                // The dialog cannot be dismissed without a choice. Retry starts a new task object,
                // because an AsyncTask instance runs only once, and Cancel closes the screen.
                AlertDialog.Builder builder=new AlertDialog.Builder(DriverPayslipActivity.this, R.style.MyTheme1);
                builder.setMessage(getString(R.string.alert2)).setCancelable(false).setPositiveButton(getString(R.string.Retry),new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        new AsynDataPaySlip().execute();


                    }
                }).setNegativeButton(getString(R.string.Cancel),new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
                AlertDialog alert = builder.create();
                alert.setTitle(getString(R.string.alert1));
                alert.setCanceledOnTouchOutside(false);
                alert.show();
            }
            // Reached after either branch, so the progress dialog never outlives the reply.
            progressDialog.dismiss();

        }
        /**
         * Reads the reply line by line into one string. readLine drops the line breaks, which JSON
         * parsing tolerates between tokens. The reader is closed only when the loop ends without
         * an error.
         */
        private StringBuilder inputStreamToString(InputStream is) {
            String rLine = "";
            StringBuilder answer = new StringBuilder();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));

            try {
                while ((rLine = br.readLine()) != null) {
                    answer.append(rLine);
                }
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return answer;
        }

    }
    /**
     * Adds one horizontal row to allowanceLL: the allowance name on the left, its amount with "$"
     * on the right, with padding on all four sides.
     */
    public  void  addAllowance(int position){
        // Turns 10 dp into pixels using the system display density: at a density of 2.0 the
        // padding is 20 px.
        int siz=(int) (10 * Resources.getSystem().getDisplayMetrics().density);
        LinearLayout ll=new LinearLayout(this);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(lp);
        ll.setPadding(siz,siz,siz,siz);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        TextView tv=new TextView(this);
        LinearLayout.LayoutParams lptv=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 gives the name all the width the amount does not need, which pushes the amount
        // to the right edge.
        lptv.weight=1;
        tv.setLayoutParams(lptv);
        tv.setTextColor(getResources().getColor(R.color.tcolor1));
        tv.setText(allowance.get(position).getName());
        ll.addView(tv);

        TextView tv1=new TextView(this);
        LinearLayout.LayoutParams lptv1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        tv1.setLayoutParams(lptv1);
        tv1.setTextColor(getResources().getColor(R.color.tcolor1));
        tv1.setText(" $ "+allowance.get(position).getAmount());
        ll.addView(tv1);

        allowanceLL.addView(ll);
    }

}
