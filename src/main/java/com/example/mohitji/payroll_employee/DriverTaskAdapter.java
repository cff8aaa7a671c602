/*
 * Turns a list of DriverTasksGetSet into ListView rows showing trip date and time, vehicle,
 * destination and the single trip amount after a dollar sign. The adapter reads the full task list
 * from GlobalVariables once, in its constructor, and uses it only when a row is tapped.
 */
package com.example.mohitji.payroll_employee;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row per driver task: trip date and time, vehicle, destination and amount. A tap opens the
 * task by its index in the full list of GlobalVariables, which DriverTaskSinglePage reads.
 */
public class DriverTaskAdapter extends BaseAdapter {
    Context context;
    ArrayList<DriverTasksGetSet> list;
    GlobalVariables gv;

    public DriverTaskAdapter(Context context, ArrayList<DriverTasksGetSet> list) {
        this.context = context;
        this.list = list;
        gv = (GlobalVariables) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call; convertView is not reused.
        View v = inflater.inflate(R.layout.driver_task_list, null);
        TextView date = (TextView) v.findViewById(R.id.date);
        TextView vehical = (TextView) v.findViewById(R.id.vehical);
        TextView destination = (TextView) v.findViewById(R.id.destination);
        TextView amount = (TextView) v.findViewById(R.id.trip_amount);
        date.setText(list.get(position).getTrip_date_time());
        vehical.setText(list.get(position).getVehicle());
        destination.setText(list.get(position).getDestination());
        amount.setText("$ " + list.get(position).getSingle_trip_amount());
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, DriverTaskSinglePage.class);
                // indexOf finds this row's object in the full list, so the index stays correct
                // when this adapter holds only part of that list; a task not found there is sent
                // as -1. The index travels as a string.
                i.putExtra("position", String.valueOf(gv.getDriverTasks().indexOf(list.get(position))));
                context.startActivity(i);
            }
        });
        return v;
    }
}
