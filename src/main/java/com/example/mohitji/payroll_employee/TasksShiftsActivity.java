/*
 * Shows one day's task list in two tabs and lets the user switch days or open other screens.
 * onResume and the date picker both call loadTasks. It checks connectivity, fetches the schedule
 * for date1 through Retrofit, stores the result in GlobalVariables and only then installs a new
 * SectionPagerAdapter built from that list. Subclasses change the tabs by overriding tab and
 * tabTitle, which the adapter calls for each page.
 */
package com.example.mohitji.payroll_employee;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The employee's home: the tasks of one day, pending (statuses 0, 1, 2) and completed (3) in two
 * tabs. The list is loaded into GlobalVariables each time the screen shows, before the tabs are
 * built from it.
 */
public class TasksShiftsActivity extends AppCompatActivity {
    String TAG = "cat";
    UserSessionManager session;
    ConnectionDetector cd;
    GlobalVariables gv;
    TabLayout tabLayout;
    ViewPager viewPager;
    ImageView filter;
    LinearLayout profile, logout, tasks, leave, payslip;
    /**
     * The day sent to the server, as year-month-day without zero padding; it starts as today and
     * pickDate replaces it.
     */
    String date1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasks_shifts);
        cd = new ConnectionDetector(getApplicationContext());
        session = new UserSessionManager(getApplicationContext());
        // The application object is cast to GlobalVariables, which holds the fetched list for the
        // tabs.
        gv = (GlobalVariables) getApplicationContext();
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1; the fifth day of the third month gives
        // "YEAR-3-5", not "YEAR-03-05".
        date1 = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.vp);
        // Linking before any adapter exists lets the tabs follow each adapter that loadTasks sets
        // later.
        tabLayout.setupWithViewPager(viewPager);
        filter = (ImageView) findViewById(R.id.filter);
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate();
            }
        });
        profile = (LinearLayout) findViewById(R.id.profile);
        logout = (LinearLayout) findViewById(R.id.logout);
        tasks = (LinearLayout) findViewById(R.id.task);
        leave = (LinearLayout) findViewById(R.id.leave);
        payslip = (LinearLayout) findViewById(R.id.payslip);
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TasksShiftsActivity.this, UserProfileActivity.class));
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session.logoutUser();
                Intent ii = new Intent(TasksShiftsActivity.this, RegisterActivity.class);
                // finish() closes this screen after the session is cleared, so pressing back does
                // not return to it.
                ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(ii);
                finish();
            }
        });
        tasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TasksShiftsActivity.this, TasksShiftsActivity.class));
            }
        });
        leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TasksShiftsActivity.this, LeaveListActivity.class));
            }
        });
        payslip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TasksShiftsActivity.this, TasksNewActivity.class));
            }
        });
    }

    /**
     * Reloads on every return, so a task completed on TaskSinglePageActivity shows in its new tab.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadTasks();
    }

    /**
     * The dialog always opens on today rather than on date1; choosing a day replaces date1 and
     * reloads at once.
     */
    public void pickDate() {
        Calendar c = Calendar.getInstance();
        DatePickerDialog mDatePicker = new DatePickerDialog(this, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                date1 = selectedyear + "-" + (selectedmonth + 1) + "-" + selectedday;
                loadTasks();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        mDatePicker.setTitle(getString(R.string.srart_date));
        mDatePicker.show();
    }

    /**
     * When offline, it only shows an error dialog and returns, so the tabs keep whatever list was
     * loaded before.
     */
    public void loadTasks() {
        if (!cd.isConnectingToInternet()) {
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setContentText(getString(R.string.connect_internet))
                    .setTitleText(getString(R.string.No_Internet))
                    .show();
            return;
        }
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The database name comes from the session, and date1 is read when the call is built, so a
        // later date change needs another call.
        Call<ArrayList<TaskShiftGetSet>> call = apiService.getDriverSchedule(session.getDbName(), date1);
        call.enqueue(new Callback<ArrayList<TaskShiftGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<TaskShiftGetSet>> call, Response<ArrayList<TaskShiftGetSet>> response) {
                // The list is stored first, and only then is a fresh adapter set, which rebuilds
                // both tabs from it; reversing the two steps would build the tabs before the new
                // list is in place.
                gv.setShiftAl(response.body());
                viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));
            }

            @Override
            public void onFailure(Call<ArrayList<TaskShiftGetSet>> call, Throwable t) {
                // Failure is only logged, so the screen keeps its previous tabs, or stays empty on
                // the first load.
                Log.i(TAG, t.toString());
            }
        });
    }

    /**
     * Any position other than 0 gives the second tab, and SectionPagerAdapter asks only for 0 and
     * 1; subclasses override this and tabTitle to swap the pair.
     */
    Fragment tab(int position) {
        return position == 0 ? new PendingFragment() : new RejectedFragment();
    }

    String tabTitle(int position) {
        return getString(position == 0 ? R.string.Pending : R.string.Completed);
    }

    /**
     * Each getItem call creates a new fragment through tab, so overriding tab in a subclass is
     * enough to change what both pages show.
     */
    public class SectionPagerAdapter extends FragmentStatePagerAdapter {
        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return tab(position);
        }

        @Override
        public int getCount() {
            // Fixed at two, so tab and tabTitle must handle positions 0 and 1.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitle(position);
        }
    }
}
