/*
 * Both buttons call setLanguage with a fixed code, en or zh, which is saved through
 * UserSessionManager before any screen is rebuilt.
 */
package com.example.mohitji.payroll_employee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Stores English or Chinese as the language and starts the app anew at Main2Activity, which
 * applies it.
 */
public class ChangeLanguage extends AppCompatActivity {
    UserSessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_language);
        session = new UserSessionManager(getApplicationContext());
        findViewById(R.id.english).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLanguage("en");
            }
        });
        findViewById(R.id.chinese).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLanguage("zh");
            }
        });
    }

    void setLanguage(String lang) {
        session.setLanguage(lang);
        Intent i = new Intent(this, Main2Activity.class);
        // NEW_TASK together with CLEAR_TASK empties the whole task first, so no screen drawn in
        // the old language stays reachable with Back.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }
}
