/*
 * Makes sure a language is chosen before Main2Activity runs. When the session has no language
 * stored, a two-button dialog stores "en" for English or "zh" for Chinese, then opens
 * Main2Activity and closes this screen. When a language is already stored, it forwards at once.
 */
package com.example.mohitji.payroll_employee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class MainActivity extends AppCompatActivity {
    UserSessionManager session;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session=new UserSessionManager(getApplicationContext());
        setContentView(R.layout.activity_main);
        if(session.getlanguage().equals("")) {
            // The dialog's cancel button is used as the Chinese choice, not to dismiss the dialog.
            final SweetAlertDialog  d = new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                    d.setContentText("Please select your language / 请选择你的语言 ").
                    setTitleText("Select Language / 选择语言").setCustomImage(R.drawable.flags).
                    setConfirmText("English").setCancelText("中文").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            session.setLanguage("en");
                            startActivity(new Intent(MainActivity.this, Main2Activity.class));

                            // Finishing before dismissing the dialog keeps this entry screen out
                            // of the back stack.
                            finish();
                            d.dismiss();
                        }
                    }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            session.setLanguage("zh");
                            startActivity(new Intent(MainActivity.this, Main2Activity.class));

                            finish();
                            d.dismiss();
                        }

                    }).
                    show();
        }
        else {
            // A language is already stored, so Main2Activity can apply it straight away.
            startActivity(new Intent(MainActivity.this, Main2Activity.class));
            finish();
        }

    }
}
