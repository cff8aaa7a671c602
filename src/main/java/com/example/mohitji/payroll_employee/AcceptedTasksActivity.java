/*
 * Shows the signed-in employee's task schedule. onCreate wires the bottom navigation rows and the
 * list click, then runs AsynDataTasks if a connection is present. That task POSTs to the
 * schedule_view endpoint with the session's database name and employee code, parses the
 * PayrollJson array into TasksGetSet rows and hands them to AcceptedTaskAdapter. The list field is
 * shared: onPostExecute fills it, and the item-click handler reads it by position to open
 * TaskSinglePageActivity. Cancelling the progress dialog, declining a retry, or confirming a
 * no-data or no-connection alert each close the screen.
 */
package com.example.mohitji.payroll_employee;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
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

public class AcceptedTasksActivity extends AppCompatActivity {

    UserSessionManager session;
    ProgressDialog progressDialog;
    JSONArray jsonArray;
    ArrayList<TasksGetSet>list;
    ListView listView;
    String id,start_time,end_time,total_time,interval,description,assign_work,status;
    ConnectionDetector cd;
    TextView taskTitle;
    LinearLayout profile,logout,tasks,leave,payslip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accepted_tasks);

        session = new UserSessionManager(getApplicationContext());
        cd = new ConnectionDetector(getApplicationContext());
        Typeface tfBoldOthers = Typeface.createFromAsset(getAssets(), "Mark Simonson - Proxima Nova Regular.otf");
        taskTitle = (TextView) findViewById(R.id.taskTitle);
        taskTitle.setTypeface(tfBoldOthers);

        listView = (ListView)findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The list is filled only once loading succeeds, and the adapter renders that same
                // list, so position indexes the tapped row. The detail page gets the id, the
                // description, the raw start time string and a title numbered like the row.
                Intent i = new Intent(AcceptedTasksActivity.this,TaskSinglePageActivity.class);
                i.putExtra("id",list.get(position).getId());
                i.putExtra("desc",list.get(position).getDescription());
                i.putExtra("title","Title "+(position+1));
                i.putExtra("date",list.get(position).getStart_time());
                startActivity(i);
            }
        });

        profile = (LinearLayout)findViewById(R.id.profile);
        logout = (LinearLayout)findViewById(R.id.logout);
        tasks = (LinearLayout)findViewById(R.id.task);
        leave = (LinearLayout)findViewById(R.id.leave);
        payslip = (LinearLayout)findViewById(R.id.payslip);

        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AcceptedTasksActivity.this,UserProfileActivity.class);
                startActivity(i);
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session is cleared first. CLEAR_TOP with NEW_TASK starts the register
                // screen, and finish removes this one so Back cannot return to it.
                session.logoutUser();
                Intent ii = new Intent(AcceptedTasksActivity.this, RegisterActivity.class);
                ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(ii);
                finish();

            }
        });
        tasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AcceptedTasksActivity.this,TasksShiftsActivity.class);
                startActivity(i);
            }
        });
        leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AcceptedTasksActivity.this,LeaveListActivity.class);
                startActivity(i);
            }
        });
        payslip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AcceptedTasksActivity.this,TasksNewActivity.class);
                startActivity(i);
            }
        });
        // The request starts only when a connection is detected. Otherwise an error alert appears,
        // and confirming it closes the screen without sending anything.
        if (cd.isConnectingToInternet()){
            new AsynDataTasks().execute();
        }else {

            new SweetAlertDialog(AcceptedTasksActivity.this, SweetAlertDialog.ERROR_TYPE)
                    .setContentText(getString(R.string.connect_internet))
                    .setTitleText(getString(R.string.No_Internet))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            finish();
                        }
                    })
                    .show();
        }
    }

    private class AsynDataTasks extends AsyncTask<String,Void,String>{

        /**
         * Appends the session's db_name and emp_code as a UTF-8 URL-encoded query, adding a ?
         * first if the URL lacks one. For db name payroll and code 7, a base ending in
         * schedule_view becomes schedule_view?db_name=payroll&emp_code=7. It reads the session set
         * in onCreate, so it must run after that.
         */
        protected String addParamsToUrl ( String url){
            if (!url.endsWith("?"))
                url += "?";

            List<NameValuePair> params = new LinkedList<NameValuePair>();
            params.add(new BasicNameValuePair("db_name", session.getDbName()));
            params.add(new BasicNameValuePair("emp_code", session.getUserId()));

            String paramString = URLEncodedUtils.format(params, "utf-8");

            url += paramString;
            return url;
        }

        @Override
        protected String doInBackground(String... params) {
            // The parameters travel in the query string of a POST with no body. A protocol or I/O
            // failure is only logged and leaves the result as the empty string, which isJSONValid
            // rejects, so onPostExecute then offers a retry. Each run builds its own client and
            // shuts its connection manager down afterwards, whether the request succeeded or
            // failed.
            String jsonResult="";
            String url = ApiClient.getBaseUrl() + "schedule_view";
            String new_url_string = addParamsToUrl(url);
            Log.i("newur",new_url_string);

            HttpClient httpclient = new DefaultHttpClient(new BasicHttpParams());
            HttpPost httpPost = new HttpPost(new_url_string);
            try {
                HttpResponse response = httpclient.execute(httpPost);
                jsonResult = inputStreamToString(response.getEntity().getContent()).toString();
                System.out.println("Returned Json object hello " + jsonResult.toString());

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            httpclient.getConnectionManager().shutdown();
            return jsonResult;
        }

        /**
         * Reads the stream line by line and joins the lines without separators, which JSON parsing
         * tolerates because line breaks there are only whitespace. An I/O error midway returns
         * whatever was read so far, and onPostExecute's validity check then judges that partial
         * text.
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

        @Override
        protected void onPreExecute() {
            // Backing out of the spinner closes the screen rather than leaving an empty list
            // behind. Touching outside the spinner does not cancel it, and its window background
            // is made transparent.
            progressDialog = new ProgressDialog(AcceptedTasksActivity.this, R.style.MyTheme);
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
            // Text that parses as neither a JSON object nor a JSON array, including the empty
            // string from a failed request, takes the retry branch.
            if (isJSONValid(result)){

                // A fresh list is made on every valid reply, so a retry replaces the rows rather
                // than appending to them.
                list = new ArrayList<TasksGetSet>();
                try {
                    JSONObject resultObject = new JSONObject(result);
                    jsonArray =  resultObject.optJSONArray("PayrollJson");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    // A reply without the array (or a bare array) lists no rows.
                    for (int i = 0; jsonArray != null && i < jsonArray.length(); i++){
                        TasksGetSet ob = new TasksGetSet();
                        JSONObject jsonInnerChildNode = jsonArray.getJSONObject(i);
                        // An element whose result is 0 means the server found no tasks: a warning
                        // appears, and confirming it closes the screen. Every element must carry a
                        // result key, and every other element must also carry all eight keys read
                        // below. getString throws on a missing key, which jumps past setAdapter,
                        // so no rows are shown.
                        if (jsonInnerChildNode.getString("result").equals("0")){
                            new SweetAlertDialog(AcceptedTasksActivity.this,SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("Error")
                                    .setContentText("No Tasks Found")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            finish();
                                        }
                                    })
                                    .show();
                        }else {

                            id =  jsonInnerChildNode.getString("id");
                            ob.setId(jsonInnerChildNode.getString("id"));
                            ob.setStart_time(jsonInnerChildNode.getString("start_time"));
                            ob.setEnd_time(jsonInnerChildNode.getString("end_time"));
                            ob.setTotal_time(jsonInnerChildNode.getString("total_time"));
                            ob.setInterval(jsonInnerChildNode.getString("interval"));
                            ob.setDescription(jsonInnerChildNode.getString("description"));
                            ob.setAssign_work(jsonInnerChildNode.getString("assign_work"));
                            ob.setStatus(jsonInnerChildNode.getString("status"));
                            list.add(ob);
                        }
                    }
                    // The adapter is set even when the array is empty or held only the no-tasks
                    // marker, which leaves an empty list behind the warning.
                    listView.setAdapter(new AcceptedTaskAdapter(AcceptedTasksActivity.this,list));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else{
                // The dialog cannot be dismissed without a choice. Retry starts a new task, which
                // shows its own spinner, and Cancel closes the screen.
                AlertDialog.Builder builder = new AlertDialog.Builder(AcceptedTasksActivity.this,R.style.MyTheme1);
                builder.setMessage("Please Retry to continue... ")
                        .setCancelable(false)
                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                new AsynDataTasks().execute();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.setTitle("Something went wrong");
                alert.setCanceledOnTouchOutside(false);
                alert.show();
            }
            // This runs after the retry dialog is shown but before any retry can start. The
            // spinner dismissed here is therefore this task's own, not the one a retry later
            // stores in the shared field.
            progressDialog.dismiss();
        }
    }

    /**
     * Returns true if the text parses as either a JSON object or a JSON array; the empty string
     * parses as neither.
     */
    public  boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            // in case it is a valid JSONArray instead
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }
}
