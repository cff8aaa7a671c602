/*
 * Shows one driver task, picked from the shared task list by the index passed in the launching
 * intent, and lets the driver accept or reject it and start or end its trip. onCreate fills the
 * text views, chooses which status panel and trip button to show from the task's status and
 * working status, wires the buttons, and schedules a repeating location upload. Each of the four
 * action buttons checks the connection, shows a progress dialog, then calls one request method,
 * whose callback shows a result dialog, writes the new state into the shared list and stores that
 * list back in the global object. While the task's working status is "1", the repeating runnable
 * sends the current position through UpdateRoute.
 */
package com.example.mohitji.payroll_employee;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Single activity that keeps all screen state in fields; the four action request methods,
 * UpdateRoute and the timer runnable all read the same list and position, which are set only in
 * onCreate.
 */
public class DriverTaskSinglePage extends AppCompatActivity {
    String TAG = "cat";
    TextView date, time, vehical, destination, trip_amount;
    /**
     * Index into list, received as a string extra and parsed once in onCreate; every request, view
     * fill and status write goes through list.get(position).
     */
    String pos;
    int position;
    /**
     * DATE holds the formatted trip date and time joined by "--"; DATE_SE holds the two pieces
     * after splitting, with the date first and the time second.
     */
    String DATE;
    List DATE_SE;
    /**
     * Task list taken from GlobalVariables; callbacks change the element in place and pass the
     * same list back with setDriverTasks, so the task list screen opened afterwards can show the
     * new status.
     */
    ArrayList<DriverTasksGetSet> list;
    GlobalVariables gv;
    Button accept, reject;
    LinearLayout pendingLl, acceptedLL, rejectedLL;
    /**
     * Replaced by a new dialog on each action click; a callback dismisses whichever dialog this
     * field points at when its reply arrives.
     */
    ProgressDialog progressDialog;
    UserSessionManager session;
    ConnectionDetector cd;
    /**
     * Latest replies from the server; only element 0 is read, and a status of "1" there counts as
     * success. tripList also carries the coordinates returned when a trip starts.
     */
    ArrayList<StatusGetSet> statusList;
    ArrayList<status_lat_lang_getSet> tripList;
    Button start, end;
    GPSTracker gpsTracker;
    /**
     * Location sent by UpdateRoute: read once in onCreate, then refreshed by the runnable on each
     * tick while the trip is in progress.
     */
    Double lati, longi;
    ImageView back;
    LinearLayout tasks, leave, profile, schedule;
    /**
     * Timer pair that drives the periodic route uploads; the same runable object must be kept so
     * onDestroy can remove it.
     */
    Handler handler;
    Runnable runable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_task_single_page);

        session = new UserSessionManager(getApplicationContext());
        cd = new ConnectionDetector(getApplicationContext());
        gv = ((GlobalVariables) getApplicationContext());
        list = gv.getDriverTasks();

        // Precondition: the launching intent must carry "position" as a numeric string that is a
        // valid index into the global driver task list; otherwise parsing or the later list.get
        // calls throw.
        pos = getIntent().getExtras().getString("position");

        position = Integer.parseInt(pos);


        // The first fix is read once here, so a start-trip confirmation that comes before any
        // timer tick uploads this initial position.
        gpsTracker = new GPSTracker(this);
        lati = gpsTracker.getLatitude();
        longi = gpsTracker.getLongitude();

        date = (TextView) findViewById(R.id.tripDate);
        time = (TextView) findViewById(R.id.tripTime);
        vehical = (TextView) findViewById(R.id.vehical);
        destination = (TextView) findViewById(R.id.destination);
        trip_amount = (TextView) findViewById(R.id.trip_amount);

        try {
            // Locale.US fixes the month abbreviation and the AM/PM marker whatever the device
            // language is; the input side must match the server's 24-hour "yyyy-MM-dd HH:mm:ss"
            // text exactly or parse throws.
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            // Converts to a 12-hour clock with a marker; for example, an input time of 14:05:00
            // becomes 02:05 PM, and the date part becomes day, short month name and year joined by
            // single dashes.
            DateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy--hh:mm a", Locale.US);
            Date date = inputFormat.parse(list.get(position).getTrip_date_time());
            String output = outputFormat.format(date);
            DATE = output;

            // The date half uses single dashes and the time half has none, so splitting on the
            // double dash yields exactly two entries.
            DATE_SE = Arrays.asList(DATE.split("--"));


        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Index 0 is the date half and index 1 the time half of the split above.
        date.setText(DATE_SE.get(0).toString());
        time.setText(DATE_SE.get(1).toString());

        vehical.setText(list.get(position).getVehicle());
        destination.setText(list.get(position).getDestination());
        // The amount is shown as received from the task, with a dollar sign and a space in front;
        // no number formatting is applied.
        trip_amount.setText("$ " + list.get(position).getSingle_trip_amount());

        back = (ImageView) findViewById(R.id.back);
        // The back image goes to a fresh task list screen and closes this one, the same as
        // onBackPressed.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DriverTaskSinglePage.this, DriverTasksActivity.class));
                finish();
            }
        });

        pendingLl = (LinearLayout) findViewById(R.id.pendingLL);
        acceptedLL = (LinearLayout) findViewById(R.id.acceptedLL);
        rejectedLL = (LinearLayout) findViewById(R.id.rejectedLL);

        //pending= 0,accepted=1,rejected=2

        if (list.get(position).getStatus().equals("0")) {
            pendingLl.setVisibility(View.VISIBLE);
            acceptedLL.setVisibility(View.GONE);
            rejectedLL.setVisibility(View.GONE);
        } else if (list.get(position).getStatus().equals("1")) {
            pendingLl.setVisibility(View.GONE);
            acceptedLL.setVisibility(View.VISIBLE);
            rejectedLL.setVisibility(View.GONE);
        } else if (list.get(position).getStatus().equals("2")) {
            pendingLl.setVisibility(View.GONE);
            acceptedLL.setVisibility(View.GONE);
            rejectedLL.setVisibility(View.VISIBLE);
        }

        accept = (Button) findViewById(R.id.btnAccept);
        reject = (Button) findViewById(R.id.btnReject);
        start = (Button) findViewById(R.id.startTrip);
        end = (Button) findViewById(R.id.endTrip);

        //working_status =   Uncomplete = 0,processing=1,completed=2
        if (list.get(position).getWorking_status().equals("0")) {
            end.setVisibility(View.GONE);
            start.setVisibility(View.VISIBLE);
        } else if (list.get(position).getWorking_status().equals("1")) {
            end.setVisibility(View.VISIBLE);
            start.setVisibility(View.GONE);
        } else {
            end.setVisibility(View.GONE);
            start.setVisibility(View.GONE);
            acceptedLL.setVisibility(View.GONE);
            rejectedLL.setVisibility(View.VISIBLE);
        }


        // Handler() binds to the looper of the thread that creates it, here the main thread, so
        // run() executes on the UI thread.
        handler = new Handler();
        runable = new Runnable() {

            public void run() {
                // The working status is read from the shared list on every tick, so StartTrip
                // setting it to "1" turns uploads on and EndTrip setting it to "2" turns them off
                // without touching the timer.
                if (list.get(position).getWorking_status().equals("1")) {
                    lati = gpsTracker.getLatitude();
                    longi = gpsTracker.getLongitude();
                    // When the connection check fails, the tick sends nothing and the next attempt
                    // waits for the following tick.
                    if (cd.isConnectingToInternet()) {
                        UpdateRoute();
                    }
                }


                // The runnable always reposts itself, whatever the working status, so the loop
                // keeps running after the trip ends, until onDestroy removes it.
                handler.postDelayed(this, 300000); //every 5 minutes
            }

        };

        // The first tick comes only after a full interval; the start-trip confirmation calls
        // UpdateRoute directly so that a point is sent at once.
        handler.postDelayed(runable, 300000); //every 300000 ms (5 minutes)


        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connection check comes first, so the progress dialog appears only when a
                // request is actually sent; offline, an error dialog appears instead, and
                // confirming it closes this screen.
                if (cd.isConnectingToInternet()) {
                    progressDialog = new ProgressDialog(DriverTaskSinglePage.this, R.style.MyTheme);
                    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // The back key cancels the dialog, and that closes the screen while
                            // the request may still be in flight; its reply is then dropped.
                            finish();
                        }
                    });
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Outside taps cannot cancel the dialog, so only the cancel listener above can
                    // end the wait before the callback dismisses it.
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    AcceptTask();
                } else {
                    new SweetAlertDialog(DriverTaskSinglePage.this, SweetAlertDialog.ERROR_TYPE)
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
        });

        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same flow as accept, but it sends the reject request.
                if (cd.isConnectingToInternet()) {
                    progressDialog = new ProgressDialog(DriverTaskSinglePage.this, R.style.MyTheme);
                    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    RejectTask();
                } else {
                    new SweetAlertDialog(DriverTaskSinglePage.this, SweetAlertDialog.ERROR_TYPE)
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
        });

        // Start is visible only while the working status is "0"; it follows the same connection
        // check and progress dialog flow before calling StartTrip.
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cd.isConnectingToInternet()) {
                    progressDialog = new ProgressDialog(DriverTaskSinglePage.this, R.style.MyTheme);
                    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    StartTrip();
                } else {
                    new SweetAlertDialog(DriverTaskSinglePage.this, SweetAlertDialog.ERROR_TYPE)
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
        });

        // End is visible only while the working status is "1"; same flow, calling EndTrip.
        end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if (cd.isConnectingToInternet()) {
                        progressDialog = new ProgressDialog(DriverTaskSinglePage.this, R.style.MyTheme);
                        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                finish();
                            }
                        });
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();
                        EndTrip();
                    } else {
                        new SweetAlertDialog(DriverTaskSinglePage.this, SweetAlertDialog.ERROR_TYPE)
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
        });

        // Bottom bar: schedule, leave and profile open over this screen and keep it on the back
        // stack, while tasks replaces it.
        profile = (LinearLayout) findViewById(R.id.profile);
        tasks = (LinearLayout) findViewById(R.id.task);
        leave = (LinearLayout) findViewById(R.id.leave);
        schedule = (LinearLayout) findViewById(R.id.schedule);

        schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DriverTaskSinglePage.this, DriverScheduleActivity.class));
            }
        });
        leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DriverTaskSinglePage.this, LeaveListActivity.class));
            }
        });
        // Finishing here stops the user from returning to this task after going back to the list.
        tasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DriverTaskSinglePage.this, DriverTasksActivity.class));
                finish();
            }
        });

        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DriverTaskSinglePage.this, DriverProfileActivity.class));
            }
        });

    }

    /**
     * Sends the database name from the session and the task id. The local status becomes "1" only
     * in the confirm handler of the success dialog; until it is tapped, the shared list still
     * holds the old status.
     */
    public void AcceptTask() {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<StatusGetSet>> call = apiService.acceptDriverTask(session.getDbName(), list.get(position).getId());
        call.enqueue(new Callback<ArrayList<StatusGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<StatusGetSet>> call, Response<ArrayList<StatusGetSet>> response) {
                // A reply for a screen closed meanwhile is dropped, and an error status (no body) or
                // an empty reply goes to onFailure.
                if (isFinishing())
                    return;
                if (response.body() == null || response.body().isEmpty()) {
                    onFailure(call, new Throwable(response.toString()));
                    return;
                }
                Log.i(TAG, "Number of movies received: " + "complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                statusList = response.body();
                // Element 0 exists here because an empty body was sent to onFailure above.
                if ((statusList.get(0).getStatus()).equals("1")) {
                    new SweetAlertDialog(DriverTaskSinglePage.this, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(getString(R.string.Success))
                            .setContentText(getString(R.string.taskAccepted))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    list.get(position).setStatus("1");
                                    gv.setDriverTasks(list);
                                    startActivity(new Intent(DriverTaskSinglePage.this, DriverTasksActivity.class));
                                    finish();
                                }
                            })
                            .show();

                } else {
                    // A status other than "1" shows a warning with an empty message, and the task
                    // is left unchanged.
                    new SweetAlertDialog(DriverTaskSinglePage.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.Error))
                            .setContentText("")
                            .show();
                }
                // The wait dialog is dismissed in both branches; the result dialog stays on screen
                // until the user taps it.
                progressDialog.dismiss();
            }

            // Reached on network errors and also directly from onResponse for a missing or empty
            // body; it only logs and dismisses, so the user sees no error message.
            @Override
            public void onFailure(Call<ArrayList<StatusGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });


    }

    /**
     * Mirrors AcceptTask with the reject endpoint; on confirmation it writes status "2" instead of
     * "1".
     */
    public void RejectTask() {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<StatusGetSet>> call = apiService.rejectDriverTask(session.getDbName(), list.get(position).getId());
        call.enqueue(new Callback<ArrayList<StatusGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<StatusGetSet>> call, Response<ArrayList<StatusGetSet>> response) {
                if (isFinishing())
                    return;
                if (response.body() == null || response.body().isEmpty()) {
                    onFailure(call, new Throwable(response.toString()));
                    return;
                }
                Log.i(TAG, "Number of movies received: " + "complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                statusList = response.body();
                if ((statusList.get(0).getStatus()).equals("1")) {
                    new SweetAlertDialog(DriverTaskSinglePage.this, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(getString(R.string.Success))
                            .setContentText(getString(R.string.rejectTask))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    list.get(position).setStatus("2");
                                    gv.setDriverTasks(list);
                                    startActivity(new Intent(DriverTaskSinglePage.this, DriverTasksActivity.class));
                                    finish();
                                }
                            })
                            .show();

                } else {
                    new SweetAlertDialog(DriverTaskSinglePage.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.Error))
                            .setContentText("")
                            .show();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<StatusGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * The start reply type also carries coordinates, which are passed on to the map screen when
     * the success dialog is confirmed.
     */
    public void StartTrip() {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<status_lat_lang_getSet>> call = apiService.startDriverTrip(session.getDbName(), list.get(position).getId());
        call.enqueue(new Callback<ArrayList<status_lat_lang_getSet>>() {
            @Override
            public void onResponse(Call<ArrayList<status_lat_lang_getSet>> call, Response<ArrayList<status_lat_lang_getSet>> response) {
                if (isFinishing())
                    return;
                if (response.body() == null || response.body().isEmpty()) {
                    onFailure(call, new Throwable(response.toString()));
                    return;
                }
                Log.i(TAG, "Number of movies received: " + "complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                tripList = response.body();

                if ((tripList.get(0).getStatus()).equals("1")) {
                    // Kept final so the confirm listener can dismiss this dialog itself; unlike
                    // the other handlers, this one does not finish the activity.
                    final SweetAlertDialog d = new SweetAlertDialog(DriverTaskSinglePage.this, SweetAlertDialog.SUCCESS_TYPE);
                    d.setTitleText(getString(R.string.Success))
                            .setContentText(getString(R.string.tripStarted))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // This sends the lati and longi currently held (from onCreate
                                    // or the last tick), not the coordinates in the reply.
                                    UpdateRoute();
                                    d.dismiss();
                                    // The map screen receives the reply's coordinates as strings
                                    // and the task id; this activity is not finished, so its timer
                                    // keeps running underneath.
                                    Intent i = new Intent(DriverTaskSinglePage.this, MapRootActivity.class);
                                    i.putExtra("lati", String.valueOf(tripList.get(0).getLat()));
                                    i.putExtra("id", list.get(position).getId());
                                    i.putExtra("longi", String.valueOf(tripList.get(0).getLongi()));
                                    startActivity(i);
                                }
                            })
                            .show();

                    // Written as soon as the server reports success, before the dialog is
                    // confirmed, so the timer's next tick already sees an active trip.
                    list.get(position).setWorking_status("1");
                    gv.setDriverTasks(list);

                    // These toasts show the raw reply values: status, latitude and longitude.
                    Toast.makeText(DriverTaskSinglePage.this, "status : " + tripList.get(0).getStatus(), Toast.LENGTH_SHORT).show();
                    Toast.makeText(DriverTaskSinglePage.this, "lati : " + tripList.get(0).getLat(), Toast.LENGTH_SHORT).show();
                    Toast.makeText(DriverTaskSinglePage.this, "longi : " + tripList.get(0).getLongi(), Toast.LENGTH_SHORT).show();

                } else {
                    // Any status other than "1" is reported as a previous trip still needing to
                    // end, and the working status is not changed.
                    new SweetAlertDialog(DriverTaskSinglePage.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.Error))
                            .setContentText(getString(R.string.end_previous_trip))
                            .show();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<status_lat_lang_getSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });


    }

    /**
     * Sends the end request; the working status only changes if element 0 of the reply reports
     * "1".
     */
    public void EndTrip() {

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<StatusGetSet>> call = apiService.endDriverTrip(session.getDbName(), list.get(position).getId());
        call.enqueue(new Callback<ArrayList<StatusGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<StatusGetSet>> call, Response<ArrayList<StatusGetSet>> response) {
                if (isFinishing())
                    return;
                if (response.body() == null || response.body().isEmpty()) {
                    onFailure(call, new Throwable(response.toString()));
                    return;
                }
                Log.i(TAG, "Number of movies received: " + "complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                statusList = response.body();
                if ((statusList.get(0).getStatus()).equals("1")) {
                    new SweetAlertDialog(DriverTaskSinglePage.this, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(getString(R.string.Success))
                            .setContentText(getString(R.string.tripended))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    startActivity(new Intent(DriverTaskSinglePage.this, DriverTasksActivity.class));
                                    finish();

                                }
                            })
                            .show();
                    // Set to "2" as soon as the server confirms, which stops the timer's uploads
                    // even if the driver never taps the dialog.
                    list.get(position).setWorking_status("2");
                    gv.setDriverTasks(list);
                } else {
                    new SweetAlertDialog(DriverTaskSinglePage.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.Error))
                            .setContentText("")
                            .show();
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<StatusGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Posts lati and longi as strings, with the database name and task id. There is no progress
     * dialog and no isFinishing check, so it can run from the timer or from a dialog handler. The
     * reply is logged and stored in statusList, which the other callbacks also overwrite; a
     * failure is logged, and the next attempt comes only from a later tick.
     */
    public void UpdateRoute() {


        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<StatusGetSet>> call = apiService.updateRoutePath(session.getDbName(), list.get(position).getId(), String.valueOf(lati), String.valueOf(longi));
        call.enqueue(new Callback<ArrayList<StatusGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<StatusGetSet>> call, Response<ArrayList<StatusGetSet>> response) {
                if (response.body() == null || response.body().isEmpty()) {
                    onFailure(call, new Throwable(response.toString()));
                    return;
                }
                Log.i(TAG, "Number of movies received: " + "complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                statusList = response.body();

            }

            @Override
            public void onFailure(Call<ArrayList<StatusGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.empty, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean value;
        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; close this screen.
                this.finish();
                value = true;
                break;
            default:
                value = super.onOptionsItemSelected(item);
        }
        return value;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runable);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, DriverTasksActivity.class));
        finish();
    }
}
