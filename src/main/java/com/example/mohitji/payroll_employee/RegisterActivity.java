/*
 * Signs an employee in. SubmitData checks that company code, employee code and password are filled
 * and that a connection exists, then AsynDataLogin posts them as a form to the employeeLogin
 * endpoint off the main thread. onPostExecute reads the first object of the PayrollJson array and
 * checks its status fields in a fixed order, showing the first error that applies. On success it
 * stores the database name, login id and employee name in UserSessionManager, opens the driver
 * screen or the shift screen by salary type, and finishes this screen. A reply that is not JSON
 * leads to a dialog that offers a retry.
 */
package com.example.mohitji.payroll_employee;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class RegisterActivity extends AppCompatActivity {
    TextInputLayout companyID, employeeId, password;
    Button btnSubmit;
    ProgressDialog progressDialog;
    JSONArray jsonArray;
    UserSessionManager session;
    ConnectionDetector cd;
    /**
     * Set by the first back press and cleared 3 seconds later; a second press while it is true
     * closes the screen.
     */
    boolean exit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_register);

        cd = new ConnectionDetector(getApplicationContext());
        session = new UserSessionManager(getApplicationContext());

        companyID = (TextInputLayout) findViewById(R.id.companyID);
        employeeId = (TextInputLayout) findViewById(R.id.employeeId);
        password = (TextInputLayout) findViewById(R.id.password);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SubmitData();
            }
        });
    }

    /**
     * Fields are checked in the order company code, employee code, password, and only the first
     * empty one is reported. A value made only of spaces is not empty and passes. The request
     * starts only when all three are filled and ConnectionDetector reports a connection.
     */
    public void SubmitData() {
        if (companyID.getEditText().getText().toString().equals(""))
            new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.ERROR_TYPE).setContentText(getString(R.string.noCompanyCode)).setTitleText(getString(R.string.CompanyCode)).show();
        else if (employeeId.getEditText().getText().toString().equals(""))
            new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.ERROR_TYPE).setContentText(getString(R.string.noUserID)).setTitleText(getString(R.string.UserID)).show();
        else if (password.getEditText().getText().toString().equals(""))
            new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.ERROR_TYPE).setContentText(getString(R.string.noPassword)).setTitleText(getString(R.string.password)).show();
        else {
            if (cd.isConnectingToInternet())
                new AsynDataLogin().execute();
            else
                new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.WARNING_TYPE).setContentText(getString(R.string.connect_internet)).setTitleText(getString(R.string.No_Internet)).show();
        }
    }

    /**
     * Accepts text that parses as either a JSON object or a JSON array. Example: an empty reply
     * fails both parses and gives false, while "[1]" passes even though onPostExecute then needs
     * an object.
     */
    public boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            // Tried only when the object parse has failed.
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (exit) {
            finish();
        } else {
            Toast.makeText(this, "Press Back again to Exit.", Toast.LENGTH_SHORT).show();
            exit = true;
            // The Handler is created on the main thread, so the reset runs there after 3000 ms. A
            // second press at 1 s finishes the screen, while a press at 4 s only shows the toast
            // again.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    exit = false;
                }
            }, 3000);
        }
    }

    /**
     * Each request needs a new instance, because an AsyncTask can execute only once; this is why
     * the retry button creates a fresh one.
     */
    private class AsynDataLogin extends AsyncTask<String, Void, String> {

        protected String addParamsToUrl(String url) {

            if (!url.endsWith("?"))
                url += "?";

            List<NameValuePair> params = buildLoginParams();

            String paramString = URLEncodedUtils.format(params, "utf-8");

            url += paramString;
            return url;
        }

        /**
         * Reads the three fields at the moment of the call, so the values sent are those typed
         * when the request is built. The parameter names are "comapny_code", "code" and
         * "password", in that order.
         */
        private List<NameValuePair> buildLoginParams() {
            List<NameValuePair> params = new LinkedList<NameValuePair>();

            params.add(new BasicNameValuePair("comapny_code", companyID.getEditText().getText().toString()));
            params.add(new BasicNameValuePair("code", employeeId.getEditText().getText().toString()));
            params.add(new BasicNameValuePair("password", password.getEditText().getText().toString()));
            return params;
        }

        @Override
        protected String doInBackground(String... params) {
            String url = ApiClient.getBaseUrl() + "employeeLogin";
            // The login details are sent in the request body, so only the address is logged
            Log.i("newur", "" + url);
            HttpClient httpClient = new DefaultHttpClient(new BasicHttpParams());
            HttpPost httpPost = new HttpPost(url);
            String jsonResult = "";

            try {
                // The parameters go in the POST body as a UTF-8 URL-encoded form, not in the URL.
                httpPost.setEntity(new UrlEncodedFormEntity(buildLoginParams(), "utf-8"));
                HttpResponse response = httpClient.execute(httpPost);
                // The whole response body becomes one string, with its line breaks removed by
                // inputStreamToString.
                jsonResult = inputStreamToString(response.getEntity().getContent()).toString();
                System.out.println("Returned Json object hello " + jsonResult.toString());
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // On a protocol or I/O failure jsonResult stays empty. onPostExecute reads that as
            // invalid JSON and answers with the retry dialog.
            return jsonResult;
        }

        @Override
        protected void onPreExecute() {
            // progressDialog is a field shared with onPostExecute, which dismisses it; each retry
            // replaces it with a new dialog.
            progressDialog = new ProgressDialog(RegisterActivity.this, R.style.MyTheme);

            // Cancelling the dialog with back closes the whole screen but does not stop the
            // request. The request still completes, and onPostExecute then returns early.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            progressDialog.show();

        }

        @Override
        protected void onPostExecute(String result) {
            // Cancelling the progress dialog closed this screen: no dialog may show on it now.
            if (isFinishing())
                return;

            if (isJSONValid(result)) {

                try {
                    JSONObject resultObject = new JSONObject(result);
                    // optJSONArray gives null instead of throwing when the key is missing or is
                    // not an array. That null is turned into a JSONException just below, so it
                    // reaches the generic error alert.
                    jsonArray = resultObject.optJSONArray("PayrollJson");
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }

                try {
                    if (jsonArray == null)
                        throw new JSONException("no PayrollJson array");
                    // Only the first element of PayrollJson is read, and an empty array throws
                    // here and shows the generic alert.
                    JSONObject jsonInnerChildNode = jsonArray.getJSONObject(0);

                    String result1 = jsonInnerChildNode.getString("result");

                    String acc_status, exp_status, login, login_id, database_name, first_name, category, salarytype;

                    // Checks run in the order result, acc_status, exp_status, login. Each field is
                    // read only when the earlier checks have passed, and the first match shows its
                    // alert and stops. Example: result "1" with the expired message in exp_status
                    // shows the expired alert without ever reading login.
                    if (result1.equals("0")) {
                        new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.CompanyCode)).setContentText(getString(R.string.invalid_company_code)).show();
                    } else {
                        acc_status = jsonInnerChildNode.getString("acc_status");

                        // This is an exact text comparison, so any other wording, even different
                        // spacing, counts as an active account.
                        if (acc_status.equals("Your account has been deactivated.Please contact your administrator")) {
                            new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.account_deactivated)).setContentText(getString(R.string.deactivated)).show();
                        } else {
                            exp_status = jsonInnerChildNode.getString("exp_status");

                            if (exp_status.equals("Your account has been expired.Please contact your administrator")) {
                                new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.account_expired)).setContentText(getString(R.string.expired)).show();
                            } else {
                                login = jsonInnerChildNode.getString("login");

                                if (login.equals("Invalid Login Detail")) {
                                    new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.account_password)).setContentText(getString(R.string.invalid_id_pass)).show();
                                } else {
                                    // getString throws JSONException if any of these five fields
                                    // is missing. A partial reply therefore ends in the generic
                                    // alert and stores nothing in the session, because the session
                                    // writes come after all five reads.
                                    category = jsonInnerChildNode.getString("category");
                                    login_id = jsonInnerChildNode.getString("login_id");
                                    database_name = jsonInnerChildNode.getString("database_name");
                                    salarytype = jsonInnerChildNode.getString("salarytype");
                                    first_name = jsonInnerChildNode.getString("emp_name");

                                    session.setDbName(database_name);
                                    session.setEmpId(login_id);
                                    session.setUserDetails("", first_name, "");

                                    // Only the exact "driver" opens DriverTasksActivity and
                                    // records the role "driver". Every other salary type,
                                    // including "Driver", opens TasksShiftsActivity with the role
                                    // "other". In both cases the session keeps the employee code
                                    // as typed, not login_id.
                                    if (salarytype.equals("driver")) {
                                        session.createUserLoginSession(true, employeeId.getEditText().getText().toString(), "driver");

                                        Intent i = new Intent(RegisterActivity.this, DriverTasksActivity.class);
                                        startActivity(i);
                                        // finish removes the login screen from the back stack, so
                                        // back from the next screen does not return here.
                                        finish();
                                    } else {
                                        session.createUserLoginSession(true, employeeId.getEditText().getText().toString(), "other");

                                        Intent i = new Intent(RegisterActivity.this, TasksShiftsActivity.class);
                                        startActivity(i);
                                        finish();
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText(getString(R.string.alert1)).setContentText(getString(R.string.alert2)).show();
                }
            } else {
                // Shown when the reply is neither a JSON object nor a JSON array. The dialog
                // cannot be cancelled by back or by touching outside, so the user must choose
                // Retry, which starts a new request, or Cancel, which closes the screen.
                AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this, R.style.MyTheme1);
                builder.setMessage(R.string.alert1)
                        .setCancelable(false)
                        .setPositiveButton(R.string.Retry, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                new AsynDataLogin().execute();
                            }
                        })
                        .setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.setTitle(R.string.alert2);
                alert.setCanceledOnTouchOutside(false);
                alert.show();
            }
            // Runs after whichever alert or screen change the branches above made.
            progressDialog.dismiss();
        }

        /**
         * Lines are joined with no separator, so a body of "{" and "}" on two lines becomes "{}".
         * An I/O error in the middle of reading returns what was read up to that point.
         */
        private StringBuilder inputStreamToString(InputStream is) {
            String rLine = "";
            StringBuilder answer = new StringBuilder();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));

            try {
                while ((rLine = br.readLine()) != null) {
                    answer.append(rLine);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return answer;
        }
    }
}
