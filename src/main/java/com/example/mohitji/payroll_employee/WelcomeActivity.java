/*
 * Home screen with a toolbar icon that opens a start-side navigation drawer, whose list items
 * launch the app's other screens by position. Item 7 clears the session and opens registration.
 * Back closes an open drawer before it finishes the activity.
 */
package com.example.mohitji.payroll_employee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

public class WelcomeActivity extends AppCompatActivity {

    UserSessionManager session;
    ConnectionDetector cd;
    DrawerLayout drawer;
    ImageView bars;
    GlobalVariables gv;
    ListView sideList;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is emptied before setSupportActionBar, so the bar shows no text title.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        drawer = (DrawerLayout) findViewById(R.id.drawer);

        cd = new ConnectionDetector(getApplicationContext());
        session = new UserSessionManager(getApplicationContext());
        gv = (GlobalVariables)getApplicationContext();

        bars = (ImageView) findViewById(R.id.bars);
        bars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.START);
            }
        });

        sideList = (ListView)findViewById(R.id.sideList);
        // The adapter's item order must match the switch below, which maps by position only.
        sideList.setAdapter(new SideListAdapter(WelcomeActivity.this));
        sideList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cases hard-code positions 0 to 7, so reordering the adapter's items requires
                // renumbering them. Any other position only closes the drawer.
                switch (position)
                {
                    case 0:
                        startActivity(new Intent(WelcomeActivity.this,TasksNewActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(WelcomeActivity.this,ApplyLeave.class));
                        break;
                    case 2:
                        startActivity(new Intent(WelcomeActivity.this,PayslipActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(WelcomeActivity.this,LeaveListActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(WelcomeActivity.this,TasksShiftsActivity.class));
                        break;
                    case 5:
                        startActivity(new Intent(WelcomeActivity.this,AcceptedTasksActivity.class));
                        break;
                    case 6:
                        startActivity(new Intent(WelcomeActivity.this,ChangeLanguage.class));
                        break;
                    case 7:
                        // Clears every stored session value before opening registration, and
                        // finish removes this screen from the stack.
                        session.logoutUser();
                        startActivity(new Intent(WelcomeActivity.this,RegisterActivity.class));
                        finish();
                        break;
                }
                // Runs after every tap, so the drawer is closed if this activity is shown again.
                drawer.closeDrawers();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and finishes the activity only when none is open.
        if (drawer.isDrawerOpen(Gravity.START))
        {
            drawer.closeDrawers();
        }
        else {
            finish();
        }
    }
}
