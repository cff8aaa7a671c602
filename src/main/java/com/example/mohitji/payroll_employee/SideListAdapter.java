/*
 * Fills each drawer row with one string of the side_menu array, in the platform's one-line item
 * layout, so reordering that array changes what each row does.
 */
package com.example.mohitji.payroll_employee;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The rows of WelcomeActivity's drawer, in the order its switch expects.
 */
public class SideListAdapter extends ArrayAdapter<String> {

    public SideListAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1, context.getResources().getStringArray(R.array.side_menu));
    }
}
