/*
 * Sends a user's edited first name, last name, phone and email to the server. Save first checks
 * connectivity. editProfile then posts the current field text together with the session's database
 * name and user id. A saved result shows a success dialog whose confirm button leads to the
 * profile screen. Failures keep the screen and its edits, so the user can try again.
 */
package com.example.mohitji.payroll_employee;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits first name, last name, email and phone. Fields are prefilled from the intent, and every
 * way out returns to a new profile screen, DriverProfileActivity for a driver's session.
 */
public class EditProfileActivity extends AppCompatActivity {
Toolbar toolbar;
    TextInputLayout fname,lname,number,email;
    Button btnEdit;
    String name1,lname1,number1,email1,fname1;
    LinearLayout profile,tasks,leave,payslip;
    UserSessionManager session;
    String TAG="cat";
    ArrayList<resultGetSet> list;
    ConnectionDetector cd;
    /**
     * Decided once in onCreate; every return path below starts this class.
     */
    Class<?> profileScreen;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        session = new UserSessionManager(getApplicationContext());
        cd=new ConnectionDetector(getApplicationContext());
        // The comparison is exact and case-sensitive, so any other session type goes to
        // UserProfileActivity.
        profileScreen = session.getType().equals("driver") ? DriverProfileActivity.class : UserProfileActivity.class;
        // The name extra must be present, because it is split below; email and phone only feed
        // their fields.
        name1 = getIntent().getExtras().getString("name");
        email1 = getIntent().getExtras().getString("email");
        number1 = getIntent().getExtras().getString("phone");
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.Edit_Profile));

        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Splits at the first space, so "Ann Marie Lee" gives "Ann" and "Marie Lee".
        String[] ln=name1.split(" ", 2);
         fname1 = ln[0];
        // a name without a last part leaves the last name empty
        lname1 = ln.length > 1 ? ln[1] : "";
        fname=(TextInputLayout)findViewById(R.id.firstName);
        lname=(TextInputLayout)findViewById(R.id.lastName);
        email=(TextInputLayout)findViewById(R.id.email);
        number=(TextInputLayout)findViewById(R.id.phoneNumber);

        fname.getEditText().setText(fname1);
        lname.getEditText().setText(lname1);
        email.getEditText().setText(email1);
        number.getEditText().setText(number1);

        btnEdit=(Button)findViewById(R.id.btnEdit);
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Offline, only a dialog is shown; unlike on the tasks screen, confirming it does
                // not close the activity.
                if (cd.isConnectingToInternet()) {

                    editProfile();

                } else {

                    new SweetAlertDialog(EditProfileActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setContentText(getString(R.string.connect_internet))
                            .setTitleText(getString(R.string.No_Internet))
                            .show();

                }
            }
        });
        profile=(LinearLayout)findViewById(R.id.profile);
        tasks=(LinearLayout)findViewById(R.id.task);
        leave=(LinearLayout)findViewById(R.id.leave);
        payslip=(LinearLayout)findViewById(R.id.payslip);

        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the profile entry finishes this screen. The other entries open theirs on
                // top and leave this one, with its edits, in the back stack.
                startActivity(new Intent(EditProfileActivity.this,profileScreen));
                finish();
            }
        });
        tasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EditProfileActivity.this,TasksShiftsActivity.class));

            }
        });
        leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EditProfileActivity.this,LeaveListActivity.class));

            }
        });
        payslip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payslip entry opens TasksNewActivity.
                startActivity(new Intent(EditProfileActivity.this,TasksNewActivity.class));

            }
        });
    }

    public void editProfile(){


        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Sends whatever is in the fields at tap time, in the order first name, last name, phone,
        // email, without trimming. It uses the session's user id.
        Call<ArrayList<resultGetSet>> call = apiService.editProfile(session.getDbName(),session.getUserId(),fname.getEditText().getText().toString(), lname.getEditText().getText().toString(),
                number.getEditText().getText().toString(), email.getEditText().getText().toString());


        call.enqueue(new Callback<ArrayList<resultGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<resultGetSet>> call, Response<ArrayList<resultGetSet>> response) {
                // Only a first result of "1" means the server saved the changes.
                if (response.body() == null || response.body().isEmpty() || !"1".equals(response.body().get(0).getResult())) {
                    onFailure(call, new Throwable(response.toString()));
                    return;
                }
                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                list = response.body();

                // Kept in a final local so the confirm listener can dismiss this same dialog.
                final SweetAlertDialog d=new SweetAlertDialog(EditProfileActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                d.setTitleText("Sucess")
                        .setContentText(getString(R.string.updatedprofile))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // The profile screen is started anew, so it is rebuilt from
                                // scratch rather than resumed; then this activity finishes.
                                startActivity(new Intent(EditProfileActivity.this,profileScreen));
                                finish();
                                d.dismiss();

                            }
                        })
                        .show();



            }

            @Override
            public void onFailure(Call<ArrayList<resultGetSet>> call, Throwable t) {
                // The screen stays open with the typed edits, so the user can save again.
                Log.i(TAG, t.toString());
                Toast.makeText(EditProfileActivity.this, getString(R.string.alert1), Toast.LENGTH_SHORT).show();

            }
        });


    }
    /**
     * Replaces the default back step without calling super, so back always opens a fresh profile
     * screen and closes this one.
     */
    public void onBackPressed() {
        startActivity(new Intent(EditProfileActivity.this,profileScreen));
        finish();
    }

   	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // An empty menu is inflated; only the home item is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.empty, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        boolean status = true;
        int id = item.getItemId();
        // The Up arrow enabled in onCreate behaves like back; any other item goes to the default
        // handling.
        if (id == android.R.id.home) {
            startActivity(new Intent(EditProfileActivity.this,profileScreen));
            finish();

        }else{
            status = super.onOptionsItemSelected(item);
        }
        return status;
    }

}
