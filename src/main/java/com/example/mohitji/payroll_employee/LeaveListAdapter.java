/*
 * Builds one list row per leave request from an ArrayList of LeaveListGetSet. Each row shows the
 * start and end dates and the reason, a side strip coloured by status and, for rejected requests
 * only, the rejection reason.
 */
package com.example.mohitji.payroll_employee;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LeaveListAdapter extends BaseAdapter {
    Context context;
    /**
     * The caller's list, held by reference; getCount and getView read it on every call.
     */
    ArrayList<LeaveListGetSet> list;
    String DATE,DATE1;
    List DATE_SE;
    List DATE_SE1;
    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every position, so the row object can't be
     * looked up through the adapter.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
    public LeaveListAdapter(Context con,ArrayList<LeaveListGetSet>list1)
    {
        context=con;
        list=list1;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Loads both typefaces from assets and inflates a new row on every call; the recycled view
        // passed in is never used.
        Typeface newFont = Typeface.createFromAsset(context.getAssets(),"Mark Simonson - Proxima Nova Regular.otf");
        Typeface boldItalic = Typeface.createFromAsset(context.getAssets(),"Mark Simonson - Proxima Nova Alt Bold.otf");
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v=inflater.inflate(R.layout.applied_leave_list, null);
        TextView startDate=(TextView)v.findViewById(R.id.startDate);
        TextView endDate=(TextView)v.findViewById(R.id.endDate);
        TextView reason=(TextView)v.findViewById(R.id.reason);
        TextView side=(TextView)v.findViewById(R.id.side);
        TextView rejectedFor=(TextView)v.findViewById(R.id.rejectedFor);
        startDate.setTypeface(newFont);
        endDate.setTypeface(newFont);

        reason.setTypeface(boldItalic);
        startDate.setText(list.get(position).getIndate());
        endDate.setText(list.get(position).getOutdate());
        reason.setText(context.getString(R.string.reason)+" "+list.get(position).getReason());
        rejectedFor.setText(context.getString(R.string.rejectedFor)+" "+list.get(position).getRejectedFor());
        // Status "0" colours the strip as pending, "1" green and "2" red; any other value leaves
        // the layout's own background.
        if (list.get(position).status.equals("0")) {
            side.setBackgroundColor(context.getResources().getColor(R.color.pending));
        }
        else if (list.get(position).status.equals("1")){
            side.setBackgroundColor(context.getResources().getColor(R.color.green));
        }
        else if (list.get(position).status.equals("2")){
            side.setBackgroundColor(context.getResources().getColor(R.color.red_btn_bg_color));
        }
        // Only status "2" shows the rejection line; status "1", for example, sets it to GONE so it
        // takes no space.
        if(list.get(position).getStatus().equals("2")){
            rejectedFor.setVisibility(View.VISIBLE);
        }else {
            rejectedFor.setVisibility(View.GONE);
        }

        return v;
    }
}
