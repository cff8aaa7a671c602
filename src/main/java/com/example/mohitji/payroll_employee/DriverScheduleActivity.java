/*
 * Shows the driver's tasks for the date held in date1, starting with today. loadSchedule sends the
 * session's db name and date1 to getDriverSchedule. On reply it fills the list through
 * TasksNewAdapter and shows the noTasks text when the reply is empty. The filter button opens a
 * date picker that replaces date1 and loads again. The profile, task and leave buttons each open
 * their own screen.
 */
package com.example.mohitji.payroll_employee;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The tasks of one day for the driver, today until another date is picked.
 */
public class DriverScheduleActivity extends AppCompatActivity {
    String TAG = "cat";
    UserSessionManager session;
    ConnectionDetector cd;
    ListView taskList;
    TextView noTasks;
    /**
     * Kept in year-month-day form, with the month counted from one and nothing zero-padded,
     * exactly as it is sent to the server.
     */
    String date1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_schedule);
        session = new UserSessionManager(getApplicationContext());
        cd = new ConnectionDetector(getApplicationContext());
        ((TextView) findViewById(R.id.taskTitle)).setText(R.string.schedule);
        taskList = (ListView) findViewById(R.id.taskList);
        noTasks = (TextView) findViewById(R.id.noTasks);
        Calendar c = Calendar.getInstance();
        date1 = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
        findViewById(R.id.filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate();
            }
        });
        findViewById(R.id.profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DriverScheduleActivity.this, DriverProfileActivity.class));
            }
        });
        findViewById(R.id.task).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DriverScheduleActivity.this, DriverTasksActivity.class));
            }
        });
        findViewById(R.id.leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DriverScheduleActivity.this, LeaveListActivity.class));
            }
        });
        // The first load happens here; after that, loads only follow a date pick.
        loadSchedule();
    }

    public void pickDate() {
        // The picker always opens on today, not on the date chosen last.
        Calendar c = Calendar.getInstance();
        DatePickerDialog mDatePicker = new DatePickerDialog(this, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                date1 = selectedyear + "-" + (selectedmonth + 1) + "-" + selectedday;
                loadSchedule();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The srart_date string is reused as the picker's title.
        mDatePicker.setTitle(getString(R.string.srart_date));
        mDatePicker.show();
    }

    public void loadSchedule() {
        // Without a network nothing is sent, and the list keeps what it showed before.
        if (!cd.isConnectingToInternet()) {
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setContentText(getString(R.string.connect_internet))
                    .setTitleText(getString(R.string.No_Internet))
                    .show();
            return;
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<TaskShiftGetSet>> call = apiService.getDriverSchedule(session.getDbName(), date1);
        // enqueue runs the request off the main thread and delivers the callbacks on it, so the
        // views can be changed directly in them.
        call.enqueue(new Callback<ArrayList<TaskShiftGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<TaskShiftGetSet>> call, Response<ArrayList<TaskShiftGetSet>> response) {
                ArrayList<TaskShiftGetSet> list = response.body();
                // Each load replaces the adapter, so the list never mixes the tasks of two dates.
                taskList.setAdapter(new TasksNewAdapter(DriverScheduleActivity.this, list));
                noTasks.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(Call<ArrayList<TaskShiftGetSet>> call, Throwable t) {
                // A failed request is only logged; the list and the noTasks text stay as they
                // were.
                Log.i(TAG, t.toString());
            }
        });
    }
}
