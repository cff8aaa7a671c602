/*
 * Shows the signed-in employee's profile and lets them change the picture. onCreate wires the
 * navigation clicks and, when isConnectingToInternet returns true, calls loadProfile. Its Retrofit
 * callback fills the name and designation views, loads the picture with Picasso, and stores name,
 * email, phone and remaining leave in fields that the account click and LEAVEBALANCE read later.
 * Tapping the picture runs selectImage, whose dialog starts the camera (request 4) or the gallery
 * (request 1). onActivityResult shows the returned image, re-encodes it as Base64 JPEG and passes
 * it to sendImage, which uploads it with the session's database name and user id and toasts the
 * outcome.
 */
package com.example.mohitji.payroll_employee;

import android.app.Activity;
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
import retrofit2.Callback;
import retrofit2.Response;

public class UserProfileActivity extends AppCompatActivity {

    String TAG = "cat";
    LinearLayout profile,tasks,leave,payslip;
    UserSessionManager session;
    ConnectionDetector cd;
    GlobalVariables gv;
    TextView langIcon;
    TextView account,userName1,position;
    CircularImageView uimage;
    /**
     * name, email, phone and remainig stay null until loadProfile's response sets them, so the
     * account click and the leave-balance dialog depend on that response having arrived. Simage
     * holds the last Base64 string prepared for upload.
     */
    String Simage="",name,email,phone,remainig;
    ImageView back;

    /**
     * list and res keep the last parsed response bodies, and only element 0 of each is ever read.
     */
    ArrayList<profileGetSet> list;
    ArrayList<resultGetSet> res;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        cd = new ConnectionDetector(getApplicationContext());
        session = new UserSessionManager(getApplicationContext());
        gv = (GlobalVariables)getApplicationContext();

        uimage = (CircularImageView) findViewById(R.id.userImage);
        account = (TextView) findViewById(R.id.myAccount);
        userName1 = (TextView)findViewById(R.id.UserName1);
        position = (TextView)findViewById(R.id.position);


        // The typeface comes from a FontAwesome font in assets, so langIcon renders its text as an
        // icon glyph rather than as letters.
        final Typeface typeface = Typeface
                .createFromAsset(getAssets(),
                        "fontawesome-webfont.ttf");

        uimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });

        profile = (LinearLayout) findViewById(R.id.profile);
        tasks  = (LinearLayout) findViewById(R.id.task);
        leave  = (LinearLayout) findViewById(R.id.leave);
        payslip  = (LinearLayout) findViewById(R.id.payslip);

        langIcon = (TextView) findViewById(R.id.langIcon);
        langIcon.setTypeface(typeface);


        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        tasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserProfileActivity.this,TasksShiftsActivity.class));
            }
        });

        leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserProfileActivity.this,LeaveListActivity.class));
            }
        });

        payslip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserProfileActivity.this,TasksNewActivity.class));
            }
        });


        back =(ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Without a connection the profile is not requested during this creation. The error dialog
        // shows and the views keep their layout values.
        if (cd.isConnectingToInternet()) {
            loadProfile();
        } else {
            SweetAlertDialog sd = new SweetAlertDialog(UserProfileActivity.this, SweetAlertDialog.ERROR_TYPE);
            sd.setContentText(getString(R.string.connect_internet))
                    .setTitleText(getString(R.string.No_Internet)).show();
        }

        account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the cached profile values as extras under the keys name, email and phone.
                Intent i = new Intent(UserProfileActivity.this,UserAccountActivity.class);
                i.putExtra("name",name);
                i.putExtra("email",email);
                i.putExtra("phone",phone);
                startActivity(i);
            }
        });
    }

    public void PAYSLIP(View v)
    {
        startActivity(new Intent(this,PayslipActivity.class));
    }

    public void CHANGELANG(View v)
    {
        startActivity(new Intent(this,ChangeLanguage.class));
    }

    public void LEAVEBALANCE(View v)
    {
        // The message joins two localized strings around remainig with spaces; for example, a
        // remainig of "12" yields left1 + " 12 " + left2.
        new SweetAlertDialog(UserProfileActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText(getString(R.string.leaveBalance123))
                .setContentText(getString(R.string.left1)+" " + remainig+" "+ getString(R.string.left2))
                .setCustomImage(R.drawable.leave)
                .show();
    }

    public void LOGOUT(View v)
    {
        // logoutUser clears every key in the session preferences, including the user id and
        // database name, before the register screen starts.
        session.logoutUser();

        Intent ii = new Intent(this, RegisterActivity.class);
        // CLEAR_TOP removes activities above a running RegisterActivity, and NEW_TASK lets it
        // launch as a task root. finish then drops this screen so back does not return to it.
        ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(ii);
        finish();
    }

    /**
     * enqueue returns at once, and Retrofit runs the callback later on the main thread, where
     * touching views is allowed.
     */
    public void loadProfile()
    {
        ApiInterface apiService = ApiClient.getClient().create(com.example.mohitji.payroll_employee.ApiInterface.class);
        // Both arguments are read from session preferences and are empty strings when never
        // stored.
        Call<ArrayList<profileGetSet>> call = apiService.getProfile(session.getDbName(),session.getUserId());
        call.enqueue(new Callback<ArrayList<profileGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<profileGetSet>> call, Response<ArrayList<profileGetSet>> response) {
                // An error status has no body, and an unknown user gets an empty array.
                if (response.body() == null || response.body().isEmpty()) {
                    // Calling onFailure directly reuses its log and toast, with the response's
                    // status description as the message.
                    onFailure(call, new Throwable(response.toString()));
                    return;
                }

                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));

                // Only the first profile entry is read; any further entries are ignored.
                list = response.body();

                name = list.get(0).getName();

                userName1.setText(list.get(0).getName());
                phone = list.get(0).getMobile();;
                email = list.get(0).getEmail();
                remainig = list.get(0).getRemaining_leave();
                position.setText(list.get(0).getDesignation());

                // An empty image string skips Picasso and leaves the layout's default picture.
                // Otherwise user1 shows while the URL loads.
                if(!list.get(0).getImage().equals(""))
                {
                    Picasso.with(UserProfileActivity.this)
                            .load(list.get(0).getImage())
                            .placeholder(R.drawable.user1)
                            .into(uimage);

                }
            }

            @Override
            public void onFailure(Call<ArrayList<profileGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                Toast.makeText(UserProfileActivity.this, getString(R.string.alert1), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The parameter shadows the Simage field; both callers pass that same field value.
     */
    public void sendImage(String Simage)
    {
        ApiInterface apiService = ApiClient.getClient().create(com.example.mohitji.payroll_employee.ApiInterface.class);
        // The Base64 text goes in the request together with the session database name and user id.
        Call<ArrayList<resultGetSet>> call = apiService.sendImage(Simage,session.getDbName(),session.getUserId());
        call.enqueue(new Callback<ArrayList<resultGetSet>>() {
            @Override
            public void onResponse(Call<ArrayList<resultGetSet>> call, Response<ArrayList<resultGetSet>> response) {
                // A null or empty body goes to onFailure, so the user sees the same "error" toast
                // as for a network failure.
                if (response.body() == null || response.body().isEmpty()) {
                    onFailure(call, new Throwable(response.toString()));
                    return;
                }

                Log.i(TAG, "Number of movies received: complete");
                Log.i(TAG, "Number of movies received: " + response.toString());
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));

                res = response.body();

                // Comparing from the literal side means a null result falls into the error branch
                // instead of throwing.
                if("1".equals(res.get(0).getResult())){
                    Toast.makeText(UserProfileActivity.this, "Profile Picture Updated", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(UserProfileActivity.this, "error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<resultGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                Toast.makeText(UserProfileActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a small chooser dialog from the picimage layout. Each choice dismisses it before
     * starting the picker, so it does not remain behind the returned activity.
     */
    public void selectImage() {


        AlertDialog.Builder builder = new AlertDialog.Builder(UserProfileActivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.picimage, null);

        Typeface typeface = Typeface
                .createFromAsset(getAssets(),
                        "fontawesome-webfont.ttf");



        TextView close = (TextView)dialogView.findViewById(R.id.iconclose);
        close.setTypeface(typeface);
        // The close icon is a FontAwesome glyph string, so it needs the typeface set just above.
        close.setText(R.string.fa_times_circle);

        LinearLayout camerall = (LinearLayout)dialogView.findViewById(R.id.camerall);
        LinearLayout galleryll = (LinearLayout)dialogView.findViewById(R.id.galleryll);


        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        // Width and height are raw pixels, 600 by 400, so the dialog's physical size varies with
        // screen density.
        dialog.getWindow().setLayout(600, 400);
        dialog.show();


        camerall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Without EXTRA_OUTPUT the camera app returns only a small thumbnail bitmap in the
                // result extras under "data", which onActivityResult reads for request code 4.
                startActivityForResult(cameraIntent, 4);
            }
        });


        galleryll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent gallaryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The picked image's content URI comes back as the result intent's data for
                // request code 1.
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
        // Request codes must match those used in selectImage; other codes and cancelled results do
        // nothing here.
        super.onActivityResult(requestCode, resultCode, data);
        // request 1: picked from gallery
        if(requestCode==1 && resultCode==RESULT_OK){
            // The URI is loaded into the view first, and the bitmap is then read back from the
            // view's drawable. The upload is therefore whatever the view decoded, not the original
            // file bytes.
            Uri image = data.getData();
            uimage.setImageURI(image);

            Bitmap imageB = ((BitmapDrawable)uimage.getDrawable()).getBitmap();
            ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
            // Quality 100 gives the largest JPEG, and Base64 adds about a third; for example,
            // 300,000 bytes become about 400,000 characters.
            imageB.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byte[] byteArray=byteArrayOutputStream.toByteArray();

            // Base64.DEFAULT inserts line breaks into the output, unlike NO_WRAP.
            Simage = Base64.encodeToString(byteArray, Base64.DEFAULT);
            Log.i("S image is",Simage);

            // Upload happens only when online. Offline, the new picture still shows locally but is
            // not sent.
            if (cd.isConnectingToInternet()) {
                sendImage(Simage);
            } else {
                SweetAlertDialog sd = new SweetAlertDialog(UserProfileActivity.this, SweetAlertDialog.ERROR_TYPE);
                sd.setContentText(getString(R.string.connect_internet))
                        .setTitleText(getString(R.string.No_Internet)).show();
            }

        }
        // request 4: captured with the camera
        else if (requestCode==4 && resultCode==RESULT_OK){
            // The thumbnail is shown and then read back from the view like the gallery branch, so
            // both paths share the same encode and upload steps.
            Bitmap image = (Bitmap) data.getExtras().get("data");
            uimage.setImageBitmap(image);

            Bitmap imageB = ((BitmapDrawable)uimage.getDrawable()).getBitmap();
            ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
            imageB.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byte[] byteArray=byteArrayOutputStream.toByteArray();

            Simage = Base64.encodeToString(byteArray, Base64.DEFAULT);

            Log.i("S image is",Simage);

            if (cd.isConnectingToInternet()) {
                sendImage(Simage);
            } else {
                SweetAlertDialog sd = new SweetAlertDialog(UserProfileActivity.this, SweetAlertDialog.ERROR_TYPE);
                sd.setContentText(getString(R.string.connect_internet))
                        .setTitleText(getString(R.string.No_Internet)).show();
            }

        }
    }
}
