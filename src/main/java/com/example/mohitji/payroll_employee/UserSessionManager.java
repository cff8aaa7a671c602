package com.example.mohitji.payroll_employee;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Wraps the "AndroidExamplePref" preferences file, which holds login state, user id, type,
 * database name, contact details, language and notification token. One editor is created and
 * reused, and every setter commits synchronously.
 */
public class UserSessionManager {

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    public static final String empId = "empid";
    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Sharedpref file name
    private static final String PREFER_NAME = "AndroidExamplePref";

    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";
    private static final String IS_Skipped = "isskip";

    // User id (make variable public to access from outside)
    public static final String KEY_Id = "id";

    public static final String KEY_EMAIL = "email";
    public static final String KEY_NUMBER = "number";
    public static final String KEY_NAME = "name";

    public static final String KEY_Image = "image";

    public static final String KEY_Language = "language";

    public static final String NotificationToken = "NotificationToken";

    public static final String TYPE = "type";

    public static final String DB_NAME = "db_name";

    // Constructor
    public UserSessionManager(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Create login session
     * */
    public void createUserLoginSession(boolean login,String id,String type){
        // Storing login state
        editor.putBoolean(IS_LOGIN, login);

        // Storing user id in pref
        editor.putString(KEY_Id, id);

        // Storing user type in pref
        editor.putString(TYPE, type);

        // commit changes
        editor.commit();
    }

    /**
     * Returns false and opens RegisterActivity when no login is stored. NEW_TASK is needed because
     * _context may be an application context, not an Activity.
     */
    public boolean checkLogin(){
        // Check login status
        boolean loggedIn = true;
        if(!this.isUserLoggedIn()){

            // user is not logged in redirect him to Login Activity
            Intent i = new Intent(_context, RegisterActivity.class);

            // Closing all the Activities from stack
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Add new Flag to start new Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Staring Login Activity
            _context.startActivity(i);
            loggedIn = false;
        }
        return loggedIn;
    }

    public void setLanguage(String lang)
    {
        editor.putString(KEY_Language,lang);

        // commit changes
        editor.commit();
    }

    public void setUserDetails(String eml,String nm,String numb)
    {
        editor.putString(KEY_EMAIL,eml);

        // Storing name in pref
        editor.putString(KEY_NAME, nm);

        editor.putString(KEY_NUMBER,numb);

        editor.commit();
    }

    public void setDbName(String dbName)
    {
        editor.putString(DB_NAME, dbName);
        editor.commit();
    }

    public void setNotificationToken(String token)
    {
        editor.putString(NotificationToken, token);
        editor.commit();
    }

    public void setEmpId(String id)
    {
        editor.putString(empId, id);
        editor.commit();
    }

    public String getUserEmail()
    {
        return pref.getString(KEY_EMAIL,"");
    }

    public String getUserName()
    {
        return pref.getString(KEY_NAME,"");
    }

    public String getUserNumber()
    {
        return pref.getString(KEY_NUMBER,"");
    }

    public String getNotificationToken()
    {
        return pref.getString(NotificationToken,"");
    }

    public String getEmpId()
    {
        return pref.getString(empId,"");
    }

    /**
     * Get stored session data
     * */
    public HashMap<String, String> getUserDetails(){
        // Only the user id is placed in the map.
        HashMap<String, String> user = new HashMap<String, String>();
        // user id
        user.put(KEY_Id, pref.getString(KEY_Id, ""));
        return user;
    }


    /**
     * Clear session details
     * */
    public void logoutUser(){
        // Clearing all data from Shared Preferences
        editor.clear();
        // clear removes every key, including language, database name and notification token.
        // commit blocks until the file is written.
        editor.commit();
    }

    public String getlanguage()
    {
        return pref.getString(KEY_Language,"");
    }

    /**
     * Quick check for login
     * **/
    // Get Login State
    public boolean isUserLoggedIn(){
        // Returns false when the key is missing, for example after logoutUser.
        return pref.getBoolean(IS_LOGIN, false);
    }

    public String getUserId()
    {
        // Returns an empty string after logout or before createUserLoginSession has run.
        return pref.getString(KEY_Id,"");
    }

    public String getType()
    {
        return pref.getString(TYPE,"");
    }

    public String getDbName()
    {
        return pref.getString(DB_NAME,"");
    }

}
