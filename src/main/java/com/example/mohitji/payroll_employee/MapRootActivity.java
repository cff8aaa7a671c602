/*
 * Shows a trip's start point and the driver's current position, and lets the driver cancel the
 * trip. The start coordinates arrive as string extras and are shown as given. Cancelling runs
 * askReason, whose dialog checks the reason and the network before cancelTrip sends the db name,
 * trip id and reason to CancelDriverTask. On success the trip is marked in the shared task list of
 * GlobalVariables, and the driver is sent back to DriverTasksActivity.
 */
package com.example.mohitji.payroll_employee;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The trip under way: its start point (extras lati, longi) and the driver's current position as
 * text, and a button that cancels the trip (extra id) with a reason.
 */
public class MapRootActivity extends AppCompatActivity {
    String TAG = "cat";
    UserSessionManager session;
    ConnectionDetector cd;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_root);
        session = new UserSessionManager(getApplicationContext());
        cd = new ConnectionDetector(getApplicationContext());
        Bundle extras = getIntent().getExtras();
        // id is kept in a field because cancelTrip's callback needs it to find the trip in the
        // shared list.
        id = extras.getString("id");
        // The position is read once, while the screen is built, so the current point does not
        // follow the driver; with no fix at all it shows 0.0, 0.0.
        GPSTracker gpsTracker = new GPSTracker(this);
        ((TextView) findViewById(R.id.startPoint)).setText(getString(R.string.start_point) + " " + extras.getString("lati") + ", " + extras.getString("longi"));
        ((TextView) findViewById(R.id.currentPoint)).setText(getString(R.string.current_point) + " " + gpsTracker.getLatitude() + ", " + gpsTracker.getLongitude());
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askReason();
            }
        });
    }

    public void askReason() {
        // Built in code and declared final so that the button listener can read its text.
        final EditText reason = new EditText(this);
        reason.setHint(R.string.reason);
        new AlertDialog.Builder(this, R.style.MyTheme1)
                .setTitle(R.string.cancel_trip)
                .setView(reason)
                .setPositiveButton(R.string.cancel_trip, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String text = reason.getText().toString().trim();
                        // Pressing a dialog button closes the dialog, so after an empty-reason
                        // warning the driver starts again from the cancel button.
                        if (text.equals(""))
                            new SweetAlertDialog(MapRootActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.cancel_trip)).setContentText(getString(R.string.empty_reason)).show();
                        else if (cd.isConnectingToInternet())
                            cancelTrip(text);
                        else
                            new SweetAlertDialog(MapRootActivity.this, SweetAlertDialog.ERROR_TYPE).setContentText(getString(R.string.connect_internet)).setTitleText(getString(R.string.No_Internet)).show();
                    }
                })
                .setNegativeButton(R.string.Cancel, null)
                .show();
    }

    public void cancelTrip(String reason) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<StatusGetSet>> call = apiService.CancelDriverTask(session.getDbName(), id, reason);
        call.enqueue(new Callback<ArrayList<StatusGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<StatusGetSet>> call, Response<ArrayList<StatusGetSet>> response) {
                // Only the status of the reply's first entry decides; "1" leads to the success
                // path.
                if (response.body().get(0).getStatus().equals("1")) {
                    GlobalVariables gv = (GlobalVariables) getApplicationContext();
                    ArrayList<DriverTasksGetSet> list = gv.getDriverTasks();
                    // Every task with this id is marked, not just the first one found.
                    for (DriverTasksGetSet task : list)
                        if (task.getId().equals(id)) {
                            // Status "2" with working status "0" passes none of the keep tests of
                            // DriverApproved, DriverOnGoing or DriverCompleted.
                            task.setStatus("2");
                            task.setWorking_status("0");
                        }
                    // The changed list is written back so that GlobalVariables holds the new
                    // states for the task screens.
                    gv.setDriverTasks(list);
                    new SweetAlertDialog(MapRootActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(getString(R.string.Success))
                            .setContentText(getString(R.string.trip_cancelled))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    Intent i = new Intent(MapRootActivity.this, DriverTasksActivity.class);
                                    // CLEAR_TOP closes the screens above an existing
                                    // DriverTasksActivity instead of stacking another one on top
                                    // of them.
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                    finish();
                                }
                            })
                            .show();
                } else {
                    // Any other status shows an error with no detail.
                    new SweetAlertDialog(MapRootActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.Error))
                            .setContentText("")
                            .show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<StatusGetSet>> call, Throwable t) {
                // A failed request is only logged; the driver sees no message.
                Log.i(TAG, t.toString());
            }
        });
    }
}
