/*
 * Shows the signed-in employee's leave requests in three tabs, loading them from the server's
 * showLeave endpoint. A load runs on start, on pull-to-refresh and after the filter icon's two
 * date pickers. Each load is an AsynDataLeaves task that sends the db name, the employee code and
 * the sDate/eDate range, parses the reply on the UI thread, stores the rows in the
 * application-wide GlobalVariables and then attaches a fresh SectionPagerAdapter. The start picker
 * must finish before the end picker opens, because the end picker reads mYear, mMonth and mDay to
 * set its lower bound. The bottom bar's layouts open the other screens or log out.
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
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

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

public class LeaveListActivity extends AppCompatActivity {
    LinearLayout profile,logout,tasks,leave,payslip;
    UserSessionManager session;
    SwipeRefreshLayout swipeRefreshLayout;
    String id;
    DatePickerDialog mDatePicker,mDatePicker1;
    /**
     * mMonth holds a zero-based month until a start date is picked, and from then on it holds the
     * 1-based month; mYear1, mMonth1 and mDay1 only seed the end picker.
     */
    int mYear, mMonth, mDay,mYear1, mMonth1, mDay1;
    /**
     * Both stay empty until the filter is used, so the first load sends empty start_date and
     * end_date values; both are built as year-month-day without zero padding.
     */
    String sDate="",eDate="";
    ImageView filter;
    ProgressDialog progressDialog;
    GlobalVariables gv;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Rebuilt on every successful parse; jsonArray is a field, so its value carries over from one
     * load to the next.
     */
    ArrayList<LeaveListGetSet> list;
    JSONArray jsonArray;

    FloatingActionButton fab;
    ConnectionDetector cd;
    /**
     * Opens the start-date picker on today's date; choosing a date stores it as sDate and opens
     * the end-date picker, so no load runs until both dates are chosen.
     */
    public void pickDate()
    {

        Calendar mcurrentDate = Calendar.getInstance();
        mYear = mcurrentDate.get(Calendar.YEAR);
        mMonth = mcurrentDate.get(Calendar.MONTH);
        mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        mDatePicker = new DatePickerDialog(this, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                // The picker's month is zero-based, so a pick of month index 2, day 5 gives a
                // string ending in -3-5.
                sDate =  selectedyear + "-"+(selectedmonth + 1)+"-"+selectedday;
                mDay=selectedday;
                // From here mMonth holds the 1-based month, which pickDate1 turns back into an
                // index when it sets the end picker's minimum.
                mMonth = selectedmonth + 1;
                mYear = selectedyear;
                pickDate1();
            }
        }, mYear, mMonth, mDay);
        mDatePicker.setTitle(getString(R.string.srart_date));

        mDatePicker.show();
    }

    Calendar c2;

    /**
     * Opens the end-date picker on today's date; choosing a date stores eDate and starts a load
     * with the current sDate, or shows a no-internet alert that leaves the screen open. Cancelling
     * this picker leaves sDate changed and eDate at its previous value, and nothing is fetched.
     */
    public void pickDate1()
    {

        Calendar mcurrentDate = Calendar.getInstance();
        mYear1 = mcurrentDate.get(Calendar.YEAR);
        mMonth1 = mcurrentDate.get(Calendar.MONTH);
        mDay1 = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        mDatePicker1 = new DatePickerDialog(this, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                eDate = selectedyear + "-" + (selectedmonth + 1) + "-" + selectedday;
                if(cd.isConnectingToInternet())
                    new AsynDataLeaves().execute();
                else{
                    SweetAlertDialog sd=new SweetAlertDialog(LeaveListActivity.this,SweetAlertDialog.ERROR_TYPE);
                    sd.setContentText(getString(R.string.connect_internet)).
                            setTitleText(getString(R.string.No_Internet)).show();
                }
            }
        }, mYear1, mMonth1, mDay1);
        // The end date may not lie before the chosen start date
        c2 = Calendar.getInstance();
        // Subtracts one to undo the +1 from onDateSet: a start picked as month index 2, day 5 set
        // mMonth to 3, so c2 becomes month index 2, day 5 at midnight, the earliest end day that
        // can be selected.
        c2.set(mYear, (mMonth-1), mDay, 0, 0, 0);

       mDatePicker1.getDatePicker().setMinDate(c2.getTimeInMillis());
        mDatePicker1.setTitle(getString(R.string.end_date));

        mDatePicker1.show();
    }

    /**
     * Wires the views and listeners, then starts the first load; without a connection it shows an
     * alert whose confirm button closes the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applied_leave);
        cd=new ConnectionDetector(getApplicationContext());

        session = new UserSessionManager(getApplicationContext());
        gv = (GlobalVariables) getApplicationContext();
        swipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.swi);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(cd.isConnectingToInternet())
                    new AsynDataLeaves().execute();

                // The swipe spinner is hidden at once because AsynDataLeaves shows its own
                // progress dialog; with no connection a pull does nothing.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        fab=(FloatingActionButton)findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LeaveListActivity.this,ApplyLeave.class));
                // Finishing removes this list from the back stack, so leaving ApplyLeave does not
                // return to it.
                finish();

            }
        });

        filter= (ImageView) findViewById(R.id.filter);
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pickDate();
            }
        });
        profile=(LinearLayout)findViewById(R.id.profile);
        logout=(LinearLayout)findViewById(R.id.logout);
        tasks=(LinearLayout)findViewById(R.id.task);
        leave=(LinearLayout)findViewById(R.id.leave);
        payslip=(LinearLayout)findViewById(R.id.payslip);

        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LeaveListActivity.this,UserProfileActivity.class));

            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session.logoutUser();
                Intent ii=new Intent(LeaveListActivity.this,RegisterActivity.class);
                ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(ii);
                // Closing this screen after logout keeps the back button from returning to it.
                finish();
            }
        });
        tasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LeaveListActivity.this,TasksShiftsActivity.class));
            }
        });
        leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        payslip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LeaveListActivity.this,TasksNewActivity.class));
            }
        });

        tabLayout=(TabLayout)findViewById(R.id.tabLayout);
        viewPager=(ViewPager)findViewById(R.id.vp);
        // The tabs stay empty until a load sets the pager's adapter.
        tabLayout.setupWithViewPager(viewPager);
        if(cd.isConnectingToInternet())
            new AsynDataLeaves().execute();
        else{
            SweetAlertDialog sd=new SweetAlertDialog(LeaveListActivity.this,SweetAlertDialog.ERROR_TYPE);
            sd.setContentText(getString(R.string.connect_internet)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    finish();
                }
            }).
                    setTitleText(getString(R.string.No_Internet)).show();
        }
    }

    /**
     * Maps the three pages to the pending, approved and rejected fragments; every position above 1
     * falls to the rejected page, and getPageTitle uses the same split so the titles match. A new
     * fragment is built on each getItem call, because FragmentStatePagerAdapter may destroy pages
     * and ask for them again.
     */
    public class SectionPagerAdapter extends FragmentStatePagerAdapter {

        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;
            switch (position) {

                case 0:
                    fragment = new PendingLeave();
                    break;
                case 1:
                    fragment = new ApprovedLeave();
                    break;
                default:
                    fragment = new RejectedLeave();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String tittle = null;
            switch (position) {
                case 0:
                    tittle = getString(R.string.AppliedLeave);
                    break;
                case 1:
                    tittle = getString(R.string.Approved);
                    break;
                default:
                    tittle = getString(R.string.Rejected);
                    break;
            }
            return tittle;
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.empty, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Returns true when the text parses as a JSON object or as a JSON array; the empty result of a
     * failed request parses as neither, so it returns false.
     */
    public boolean isJSONValid(String test) {
        try {
            new JSONObject(test);

        } catch (JSONException ex) {
            // a JSON array counts as valid as well
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }
    /**
     * Runs one request: onPreExecute shows a modal progress dialog, doInBackground sends the
     * request and reads the reply off the UI thread, and onPostExecute parses the reply and fills
     * the tabs, or offers a retry.
     */
    private class AsynDataLeaves extends AsyncTask<String, Void, String> {
        /**
         * Adds "?" unless the URL already ends with one, then the URL-encoded parameters joined by
         * "&", giving showLeave?db_name=…&emp_code=…&start_date=…&end_date=….
         */
        protected String addParamsToUrl(String url) {
            if (!url.endsWith("?"))
                url += "?";

            List<NameValuePair> params = new LinkedList<NameValuePair>();


            params.add(new BasicNameValuePair("db_name", session.getDbName()));
            params.add(new BasicNameValuePair("emp_code",session.getEmpId()));

            // The dates are read when the task runs, so a retry reuses whatever range the pickers
            // last set.
            params.add(new BasicNameValuePair("start_date",sDate));

            params.add(new BasicNameValuePair("end_date",eDate));



            String paramString = URLEncodedUtils.format(params, "utf-8");


            url += paramString;
            return url;
        }

        @Override
        protected String doInBackground(String... params) {

            String newUrl = "";

            String url = ApiClient.getBaseUrl() + "showLeave";
            newUrl = addParamsToUrl(url);
            Log.i("newur", newUrl);

            HttpClient httpClient = new DefaultHttpClient(new BasicHttpParams());
            // The parameters travel in the query string, so the POST carries no body.
            HttpPost httpPost = new HttpPost(newUrl);
            String jsonResult = "";


            // On a protocol or I/O failure jsonResult stays empty; onPostExecute treats that as
            // invalid and shows the retry dialog.
            try {
                HttpResponse response = httpClient.execute(httpPost);
                jsonResult = inputStreamToString(
                        response.getEntity().getContent()).toString();
                System.out.println("Returned Json object hello " + jsonResult.toString());

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A client is built and shut down for every request, so no connection outlives the
            // task.
            httpClient.getConnectionManager().shutdown();

            return jsonResult;
        }

        @Override
        protected void onPreExecute() {
            progressDialog=new ProgressDialog(LeaveListActivity.this,R.style.MyTheme);
            // Backing out of the spinner closes the whole screen, not just the dialog.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            // Cancelling the progress dialog closed this screen: no dialog may show on it now.
            if (isFinishing())
                return;
            if(isJSONValid(result)){
                // A new list for every load, so rows from an earlier load never mix in.
                list=new ArrayList<>();
                try {
                    JSONObject resultObject =  new JSONObject(result);
                    // optJSONArray gives null when the key is missing. If the reply is a bare JSON
                    // array, the constructor throws instead and jsonArray keeps the array from the
                    // previous load.
                    jsonArray = resultObject.optJSONArray("PayrollJson");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // With a null or empty array the loop never runs, so neither the shared list
                    // nor the adapter changes and the tabs keep their old content.
                    for(int i=0;jsonArray!=null&&i<jsonArray.length();i++)
                    {
                        LeaveListGetSet ob  =new LeaveListGetSet() ;

                        JSONObject jsonInnerChildNode = jsonArray.getJSONObject(i);
                        // A row whose result is "0" adds nothing; for example, a reply with one
                        // such row still stores an empty list and resets the pager.
                        if(jsonInnerChildNode.getString("result").equals("0")){

                        }else {
                            // Each getString throws JSONException when its key is missing, which
                            // ends the loop at that row; rows added before it stay in the list.
                            ob.setId(jsonInnerChildNode.getString("id"));
                            ob.setUser_name(jsonInnerChildNode.getString("user_name"));
                            ob.setIndate(jsonInnerChildNode.getString("indate"));
                            ob.setOutdate(jsonInnerChildNode.getString("outdate"));
                            ob.setTotal_day(jsonInnerChildNode.getString("total_day"));
                            ob.setStatus(jsonInnerChildNode.getString("status"));
                            ob.setReason(jsonInnerChildNode.getString("reason"));
                            ob.setRejectedFor(jsonInnerChildNode.getString("reject_reason"));
                            list.add(ob);
                        }

                        // These two steps run once per row, so after the last pass gv holds the
                        // full list and the pager has a fresh adapter.
                        gv.setLeaveAl(list);
                        viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }else {
                // Any reply that is not JSON gets a dialog that can't be dismissed by touching
                // outside it: Retry starts a new task with the same parameters, and Cancel closes
                // the screen.
                final AlertDialog.Builder builder=new AlertDialog.Builder(LeaveListActivity.this,R.style.MyTheme1);
                builder.setMessage(getString(R.string.alert2)).setCancelable(false).setPositiveButton(getString(R.string.Retry), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.dismiss();
                        new AsynDataLeaves().execute();
                    }
                }).setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
                AlertDialog alert = builder.create();
                alert.setTitle(getString(R.string.alert1));
                alert.setCanceledOnTouchOutside(false);
                alert.show();
            }
            // Reached from both branches, but skipped after the early return for a finishing
            // screen.
            progressDialog.dismiss();
        }
        /**
         * Joins the lines with their line breaks dropped, which JSON parsing tolerates; a read
         * error returns whatever was read up to that point.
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

}
