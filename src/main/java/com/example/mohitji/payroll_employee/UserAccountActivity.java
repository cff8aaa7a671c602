/*
 * Shows the name, email and phone from the launching intent's extras, and passes the same extras
 * bundle, unchanged, to EditProfileActivity when Edit is pressed.
 */
package com.example.mohitji.payroll_employee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * The account details passed by the profile screen (extras name, email, phone), and the way to
 * edit them.
 */
public class UserAccountActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account);
        // Final so the click listener can reuse it; getExtras returns null when the intent carries
        // no extras, so this screen must be started with them.
        final Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.name)).setText(extras.getString("name"));
        ((TextView) findViewById(R.id.email)).setText(extras.getString("email"));
        ((TextView) findViewById(R.id.phone)).setText(extras.getString("phone"));
        findViewById(R.id.btnEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserAccountActivity.this, EditProfileActivity.class).putExtras(extras));
            }
        });
    }
}
