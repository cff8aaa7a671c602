/*
 * Shows one driver's tasks for a chosen day, split over five status tabs. The day lives in date1
 * as a year-month-day string. onCreate sets it to today and fetches at once. Later, a tap on the
 * horizontal calendar or a date chosen through the filter icon replaces it and calls DriverTasks
 * again. DriverTasks sends the session's database name, employee id and date1, stores the returned
 * list in the shared GlobalVariables, then installs a fresh SectionPagerAdapter for the pending,
 * accepted, ongoing, completed and rejected pages.
 */
package com.example.mohitji.payroll_employee;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Typeface;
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
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.HorizontalCalendarListener;
import devs.mulham.horizontalcalendar.HorizontalCalendarView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DriverTasksActivity extends AppCompatActivity {
    ViewPager viewPager;
    TabLayout tabLayout;
    String TAG = "cat";
    UserSessionManager session;
    GlobalVariables gv;
    /**
     * list holds the last list received; the same object is handed to gv, so the two refer to one
     * list.
     */
    ArrayList<DriverTasksGetSet> list, list1;
    LinearLayout schedule, tasks, leave, profile;
    TextView taskTitle;
    ImageView filter;
    DatePickerDialog mDatePicker;
    /**
     * Filled with the current date each time the picker opens, so the dialog always starts on the
     * current day.
     */
    int mDay, mMonth, mYear;
    /**
     * The day sent with each fetch. It is written from three places (onCreate, the calendar
     * listener and the date picker) and read only when DriverTasks builds its call, so it must be
     * set before that call.
     */
    String date1;
    String id;
    ConnectionDetector cd;


    /**
     * Opens a date dialog as a second way to choose the day. Choosing a date does not move the
     * horizontal calendar; it only changes date1 and refetches.
     */
    public void pickDate() {


        final Calendar mcurrentDate = Calendar.getInstance();
        mYear = mcurrentDate.get(Calendar.YEAR);
        mMonth = mcurrentDate.get(Calendar.MONTH);
        mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        mDatePicker = new DatePickerDialog(this, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear,
                                  int selectedmonth, int selectedday) {

                // DatePicker months count from zero, hence the +1. The parts are not zero-padded,
                // so month index 2 with day 5 gives 3-5 after the year.
                date1 = selectedyear + "-"
                        + (selectedmonth + 1)
                        + "-" + selectedday;



                // Offline, date1 already holds the new day but nothing is fetched; confirming the
                // dialog closes this screen.
                if (cd.isConnectingToInternet()) {

                    DriverTasks();
                } else {

                    new SweetAlertDialog(DriverTasksActivity.this, SweetAlertDialog.ERROR_TYPE)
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
        }, mYear, mMonth, mDay);

        mDatePicker.setTitle(getString(R.string.srart_date));
        mDatePicker.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_tasks);
        cd = new ConnectionDetector(getApplicationContext());
        session = new UserSessionManager(getApplicationContext());
        gv = ((GlobalVariables) getApplicationContext());
        Typeface font = Typeface.createFromAsset(getAssets(), "Mark Simonson - Proxima Nova Regular.otf");
        Typeface.createFromAsset(getAssets(), "Mark Simonson - Proxima Nova Alt Bold.otf");

        // The calendar strip runs from one month before to one month after the current moment.
        final Calendar endDate = java.util.Calendar.getInstance();
        endDate.add(Calendar.MONTH, 1);

        Calendar startDate = java.util.Calendar.getInstance();
        startDate.add(Calendar.MONTH, -1);

        Calendar c = Calendar.getInstance();
        // Same unpadded form as the picker builds, so the first fetch asks for today.
        date1 = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);


        final HorizontalCalendar horizontalCalendar = new HorizontalCalendar.Builder(this, R.id.calendarView)
                .startDate(startDate.getTime())
                .endDate(endDate.getTime())
                .build();

        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Date date, int position) {

                // Locale.US keeps the digits plain ASCII whatever the device language, and the
                // pattern pads month and day to two digits.
                DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                String output = outputFormat.format(date);
                date1 = output;

                if (cd.isConnectingToInternet()) {

                    DriverTasks();
                } else {

                    new SweetAlertDialog(DriverTasksActivity.this, SweetAlertDialog.ERROR_TYPE)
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

            @Override
            public boolean onDateLongClicked(Date date, int position) {
                // Returning false leaves long clicks unhandled here.
                return false;
            }

            @Override
            public void onCalendarScroll(HorizontalCalendarView calendarView, int dx, int dy) {

            }
        });



        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.vp);
        // Linked before any adapter exists. The tab layout follows later adapter changes, so the
        // titles appear once DriverTasks sets one.
        tabLayout.setupWithViewPager(viewPager);
        taskTitle = (TextView) findViewById(R.id.taskTitle);
        taskTitle.setTypeface(font);
        filter=(ImageView)findViewById(R.id.filter);
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate();
            }
        });
        profile = (LinearLayout) findViewById(R.id.profile);
        tasks = (LinearLayout) findViewById(R.id.task);
        leave = (LinearLayout) findViewById(R.id.leave);
        schedule = (LinearLayout) findViewById(R.id.schedule);

        schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DriverTasksActivity.this, DriverScheduleActivity.class));
            }
        });
        leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DriverTasksActivity.this, LeaveListActivity.class));

            }
        });
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DriverTasksActivity.this, DriverProfileActivity.class));

            }
        });
        // The tasks entry gets an empty handler, so tapping it stays on this screen.
        tasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The calendar reports only the days tapped later, so today's tasks are fetched here (offline,
        // the failure's message tells the user).
        DriverTasks();
    }
    /**
     * Fetches the tasks for date1 asynchronously and returns at once; results arrive in the
     * callback below.
     */
    public void DriverTasks() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Database name and employee id come from the saved session, so a signed-in session is
        // needed before this call.
        Call<ArrayList<DriverTasksGetSet>> call = apiService.driverTasks(session.getDbName(),session.getEmpId(), date1);


        // On Android, Retrofit runs these callbacks on the main thread, which lets them touch
        // views and show toasts.
        call.enqueue(new Callback<ArrayList<DriverTasksGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<DriverTasksGetSet>> call, Response<ArrayList<DriverTasksGetSet>> response) {
                // An error status has no body.
                if (response.body() == null) {
                    // Routing an error status through onFailure reuses its log and toast. The
                    // return stops before size() is called on the null body.
                    onFailure(call, new Throwable(response.toString()));
                    return;
                }
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                list = response.body();
                if(list.size()==0){

                    list.clear();
                }
                // gv is updated before the adapter is replaced, so anything the new pages read
                // from gv already belongs to the new day.
                gv.setDriverTasks(list);

                // A new adapter on every successful response makes the pager build its pages again
                // for the new list.
                viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));

            }

            @Override
            public void onFailure(Call<ArrayList<DriverTasksGetSet>> call, Throwable t) {

                // The tabs keep what they showed before, so the user is told the day did not load.
                Log.i(TAG, t.toString());
                Toast.makeText(DriverTasksActivity.this, getString(R.string.alert1), Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * Inner, not static, so it can call the activity's getString for the titles.
     */
    public class SectionPagerAdapter extends FragmentStatePagerAdapter {
        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Position 0 is pending, 1 accepted, 2 ongoing and 3 completed; getPageTitle uses the
            // same order.
            switch (position) {
                case 0:
                    fragment = new DriverPending();
                    break;

                case 1:
                    fragment = new DriverApproved();
                    break;
                case 2:
                    fragment = new DriverOnGoing();
                    break;
                case 3:
                    fragment = new DriverCompleted();
                    break;

                // With five pages, only position 4 reaches here and gets the rejected page.
                default:
                    fragment = new DriverRejected();
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // Must stay in step with both switches: positions 0 to 4.
            return 5;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Always overwritten, since the default branch covers every position not listed.
            String title = "Title";
            switch (position) {
                case 0:
                    title = getString(R.string.Pending);
                    break;
                case 1:
                    title = getString(R.string.Accepted);
                    break;
                case 2:
                    title = getString(R.string.onGoingTrip);
                    break;
                case 3:
                    title = getString(R.string.Completed);
                    break;

                default:
                    title = getString(R.string.Rejected);
                    break;
            }
            return title;
        }
    }


}
