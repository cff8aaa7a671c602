/*
 * Runs the driver's profile screen: it fetches the profile from the server and routes taps to the
 * schedule, leave, task, payslip, language, account and logout screens. onCreate wires the views
 * and, when online, calls loadProfile, whose async callback fills the text views and the fields
 * name, email, phone and remainig that later taps read. Tapping the photo opens selectImage's
 * dialog; the camera result (request 4) or gallery result (request 1) returns to onActivityResult.
 * That method shows the image, encodes it as Base64 JPEG text and hands it to sendImage for
 * upload.
 */
package com.example.mohitji.payroll_employee;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class DriverProfileActivity extends AppCompatActivity {
    ImageView back;

    LinearLayout profile, task;
    ConnectionDetector cd;

    UserSessionManager session;

    LinearLayout schedule, leave;
    TextView langIcon;
    GlobalVariables gv;
    TextView account;

    CircularImageView uimage;
    /**
     * Log tag used by both Retrofit callbacks.
     */
    String TAG = "cat";
    /**
     * Reply of the last image upload; only its first element is read.
     */
    ArrayList<resultGetSet> res;
    /**
     * Profile reply; only its first element is read.
     */
    ArrayList<profileGetSet> list;
    TextView userName1, position;
    /**
     * Base64 JPEG text of the last picked or captured image; empty until one is chosen.
     */
    String Simage = "";

    /**
     * Set only in loadProfile's success callback and null until it arrives; the account tap and
     * LEAVEBALANCE read them at tap time.
     */
    String remainig, name, email, phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_profile);

        // Checked before every network request this screen makes.
        cd = new ConnectionDetector(getApplicationContext());

        // Supplies the database name and user id sent with both requests, and clears the login on
        // LOGOUT.
        session = new UserSessionManager(getApplicationContext());

        gv = (GlobalVariables) getApplicationContext();


        uimage = (CircularImageView) findViewById(R.id.userImage);
        account = (TextView) findViewById(R.id.myAccount);
        position = (TextView)findViewById(R.id.position);
        userName1 = (TextView) findViewById(R.id.UserName1);

        // Icon font from assets, applied to langIcon here and to the close icon in selectImage.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");



        uimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });

        profile = (LinearLayout) findViewById(R.id.profile);

        task = (LinearLayout) findViewById(R.id.task);

        langIcon = (TextView) findViewById(R.id.langIcon);
        langIcon.setTypeface(typeface);

        leave = (LinearLayout) findViewById(R.id.leave);

        schedule = (LinearLayout) findViewById(R.id.schedule);


        schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DriverProfileActivity.this, DriverScheduleActivity.class));
            }
        });

        leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DriverProfileActivity.this, LeaveListActivity.class));
            }
        });

        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DriverProfileActivity.this, DriverTasksActivity.class));
            }
        });


        back = (ImageView) findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The profile is requested only when connected; otherwise an error dialog is shown and the
        // views keep their layout defaults.
        if (cd.isConnectingToInternet()) {

            loadProfile();
        } else {
            new SweetAlertDialog(DriverProfileActivity.this, SweetAlertDialog.ERROR_TYPE)
                    .setContentText(getString(R.string.connect_internet))
                    .setTitleText(getString(R.string.No_Internet))
                    .show();

        }

        // The extras are read when tapped, so they carry whatever loadProfile has stored by then,
        // or null before the response.
        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DriverProfileActivity.this, UserAccountActivity.class);
                i.putExtra("name",name);
                i.putExtra("email",email);
                i.putExtra("phone",phone);
                startActivity(i);

            }
        });

    }


    /**
     * PAYSLIP, CHANGELANG, LEAVEBALANCE and LOGOUT take a View, the signature an android:onClick
     * attribute needs; none of the four is wired in onCreate.
     */
    public void PAYSLIP(View v) {
        startActivity(new Intent(DriverProfileActivity.this, DriverPayslipActivity.class));
    }

    public void CHANGELANG(View v) {
        startActivity(new Intent(DriverProfileActivity.this, ChangeLanguage.class));
    }

    public void LEAVEBALANCE(View v) {
        // Builds the message as left1, the remaining count, then left2; for remainig "12" the
        // middle reads " 12 ".
        new SweetAlertDialog(DriverProfileActivity.this,SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText(getString(R.string.leaveBalance123))
                .setContentText(getString(R.string.left1)+" "+remainig+" "+getString(R.string.left2))
                .setCustomImage(R.drawable.leave).show();
    }

    public void LOGOUT(View v) {
        // The session is cleared first, then RegisterActivity starts with CLEAR_TOP and NEW_TASK,
        // and this screen finishes so Back cannot return to it.
        session.logoutUser();

        Intent ii = new Intent(DriverProfileActivity.this, RegisterActivity.class);
        ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(ii);
        finish();
    }

    public void loadProfile() {


        // A service is created for each call; getProfile is queued asynchronously with the
        // session's database name and user id, and Retrofit delivers the callbacks on the main
        // thread, so views can be set directly.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<profileGetSet>> call = apiService.getProfile(session.getDbName(), session.getUserId());

        call.enqueue(new retrofit2.Callback<ArrayList<profileGetSet>>() {


            @Override
            public void onResponse(Call<ArrayList<profileGetSet>> call, Response<ArrayList<profileGetSet>> response) {
                // An error status has no body, and an unknown user gets an empty array.
                if (response.body() == null || response.body().isEmpty()) {
                    onFailure(call, new Throwable(response.toString()));
                    return;
                }

                Log.i(TAG, "Number of movies received: complete");

                Log.i(TAG, "Number of movies received: " + response.toString());
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));

                // Only the first profile entry is used; any further entries are ignored.
                list = response.body();

                name = list.get(0).getName();

                userName1.setText(list.get(0).getName());

                phone = list.get(0).getMobile();

                email = list.get(0).getEmail();

                remainig = list.get(0).getRemaining_leave();

                position.setText(list.get(0).getDesignation());

                // An empty image string leaves the layout's picture; otherwise Picasso loads the
                // URL, showing user1 while it loads.
                if (!list.get(0).getImage().equals(""))
                {
                    Picasso.with(DriverProfileActivity.this).load(list.get(0).getImage()).placeholder(R.drawable.user1).into(uimage);
                }

            }

            @Override
            public void onFailure(Call<ArrayList<profileGetSet>> call, Throwable t) {
                // The screen keeps its default text, and the user is told.
                Log.i(TAG, t.toString());
                Toast.makeText(DriverProfileActivity.this, getString(R.string.alert1), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uploads the Base64 image text with the session's database name and user id; the first reply
     * entry's result "1" counts as success and any other value as error.
     */
    public void sendImage(String Simage) {


        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ArrayList<resultGetSet>> call = apiService.sendImage(Simage,session.getDbName(),session.getUserId());

        call.enqueue(new retrofit2.Callback<ArrayList<resultGetSet>>() {


            @Override
            public void onResponse(Call<ArrayList<resultGetSet>> call, Response<ArrayList<resultGetSet>> response) {
                // A missing body or an empty list is routed to onFailure, so every failure gives
                // the same error toast.
                if (response.body() == null || response.body().isEmpty()) {
                    onFailure(call, new Throwable(response.toString()));
                    return;
                }

                Log.i(TAG, "Number of movies received: complete");

                Log.i(TAG, "Number of movies received: " + response.toString());
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));

                res = response.body();

                // Calling equals on the literal means a null result falls to the error branch
                // instead of throwing.
                if("1".equals(res.get(0).getResult())){
                    Toast.makeText(DriverProfileActivity.this,"Profile Picture Updated",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(DriverProfileActivity.this,"error",Toast.LENGTH_SHORT).show();
                }



            }

            @Override
            public void onFailure(Call<ArrayList<resultGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                Toast.makeText(DriverProfileActivity.this,"error",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a picker dialog with camera and gallery rows; each row dismisses the dialog and then
     * starts its intent with request code 4 or 1, which onActivityResult matches.
     */
    public void selectImage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DriverProfileActivity.this);
        // Get the layout inflater
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.picimage, null);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fontawesome-webfont.ttf");


        TextView close = (TextView) dialogView.findViewById(R.id.iconclose);
        close.setTypeface(typeface);
        close.setText(R.string.fa_times_circle);
        LinearLayout camerall, galleryll;
        camerall = (LinearLayout) dialogView.findViewById(R.id.camerall);
        galleryll = (LinearLayout) dialogView.findViewById(R.id.galleryll);


        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(dialogView);

        final AlertDialog dialog = builder.create();

        // Sets the window to a fixed 600 by 400 pixels after create() and before show().
        dialog.getWindow().setLayout(600, 400);
        dialog.show();

        camerall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, 4);
            }
        });
        galleryll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent gallaryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(gallaryIntent, 1);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gallery pick: the URI is shown first, then the bitmap is read back from the view's
        // drawable, which the cast requires to be a BitmapDrawable.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri image = data.getData();

            uimage.setImageURI(image);

            Bitmap imageB = ((BitmapDrawable) uimage.getDrawable()).getBitmap();

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // JPEG at quality 100; Base64.DEFAULT wraps the text with line breaks every 76
            // characters.
            imageB.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            Simage = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            System.out.println("Simage is" + Simage);

            // Offline, the new picture stays on screen but is not uploaded.
            if (cd.isConnectingToInternet()) {

                sendImage(Simage);
            } else {
                new SweetAlertDialog(DriverProfileActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setContentText(getString(R.string.connect_internet))
                        .setTitleText(getString(R.string.No_Internet))
                        .show();

            }

        }

        if (requestCode == 4 && resultCode == RESULT_OK) {
            // Without EXTRA_OUTPUT the camera returns only a small thumbnail bitmap under the
            // "data" extra, so this is the image that gets uploaded.
            Bitmap image = (Bitmap) data.getExtras().get("data");
            uimage.setImageBitmap(image);

            Bitmap imageB = ((BitmapDrawable) uimage.getDrawable()).getBitmap();


            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            imageB.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            Simage = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            // Same connectivity check as the gallery branch; offline the photo is shown but not
            // sent.
            if (cd.isConnectingToInternet()) {

                sendImage(Simage);
            } else {
                new SweetAlertDialog(DriverProfileActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setContentText(getString(R.string.connect_internet))
                        .setTitleText(getString(R.string.No_Internet))
                        .show();

            }
        }

    }

}
