/*
 * Shows one task from its extras and completes it on the server. The Complete button checks the
 * network and runs completeTask, which sends the session's db name and the task id to
 * endTaskEmployee. A reply whose first status is "1" shows a success dialog that closes the
 * screen. Any other reply shows an error dialog with no detail.
 */
package com.example.mohitji.payroll_employee;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One task: the title, desc and date extras, and a button that marks it completed. Opened from
 * the schedule ("from" = "Schedule"), the task at "pos" in GlobalVariables' shift list becomes
 * completed too.
 */
public class TaskSinglePageActivity extends AppCompatActivity {
    String TAG = "cat";
    UserSessionManager session;
    ConnectionDetector cd;
    GlobalVariables gv;
    /**
     * pos is the task's index in gv.getShiftAl(), held as a string; it is only read when from is
     * Schedule.
     */
    String id, pos, from;
    Button complete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_single_page);
        session = new UserSessionManager(getApplicationContext());
        cd = new ConnectionDetector(getApplicationContext());
        gv = (GlobalVariables) getApplicationContext();
        Bundle extras = getIntent().getExtras();
        id = extras.getString("id");
        pos = extras.getString("pos");
        from = extras.getString("from");
        ((TextView) findViewById(R.id.title)).setText(extras.getString("title"));
        ((TextView) findViewById(R.id.desc)).setText(extras.getString("desc"));
        ((TextView) findViewById(R.id.date)).setText(extras.getString("date"));
        complete = (Button) findViewById(R.id.btnComplete);
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network nothing is sent, and the button can be tapped again.
                if (cd.isConnectingToInternet()) {
                    completeTask();
                } else {
                    new SweetAlertDialog(TaskSinglePageActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setContentText(getString(R.string.connect_internet))
                            .setTitleText(getString(R.string.No_Internet))
                            .show();
                }
            }
        });
    }

    public void completeTask() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<StatusGetSet>> call = apiService.endTaskEmployee(session.getDbName(), id);
        call.enqueue(new Callback<ArrayList<StatusGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<StatusGetSet>> call, Response<ArrayList<StatusGetSet>> response) {
                if (response.body().get(0).getStatus().equals("1")) {
                    // The constant comes first, so a missing from extra gives false instead of an
                    // exception. The status is changed on the shared object in place, with no new
                    // request; a pos that is not a number throws NumberFormatException here.
                    if ("Schedule".equals(from))
                        gv.getShiftAl().get(Integer.parseInt(pos)).setStatus("3");
                    new SweetAlertDialog(TaskSinglePageActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(getString(R.string.Success))
                            .setContentText(getString(R.string.task_completed))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // Only the confirm button ends the screen, so the user sees
                                    // the success message first.
                                    finish();
                                }
                            })
                            .show();
                } else {
                    new SweetAlertDialog(TaskSinglePageActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.Error))
                            .setContentText("")
                            .show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<StatusGetSet>> call, Throwable t) {
                // A failed request is only logged, and no dialog appears.
                Log.i(TAG, t.toString());
            }
        });
    }
}
