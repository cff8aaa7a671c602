/*
 * Checks that choosing a language restarts into a cleared task and relabels the login button, and
 * that the session keeps the choice; going to Chinese and back to English shows that both
 * directions work.
 */
package com.example.mohitji.payroll_employee;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LanguageTest extends AppTest {

    /** Chooses a language and returns the login button's text on the screens that follow. */
    String choose(String language) throws Exception {
        click(Robolectric.setupActivity(ChangeLanguage.class), language);
        Intent restart = next();
        // Masking with the flag checks only the clear-task bit, so other flags on the restart
        // intent may vary.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Robolectric.buildActivity(Main2Activity.class, restart).setup();
        return ((Button) Robolectric.setupActivity(RegisterActivity.class).findViewById(R.id.btnSubmit)).getText().toString();
    }

    @Test
    public void chineseAndThenEnglishChangeTheNextScreens() throws Exception {
        assertEquals("登录", choose("中文"));
        assertEquals("zh", session.getlanguage());
        assertEquals("Login", choose("English"));
        assertEquals("en", session.getlanguage());
    }
}
