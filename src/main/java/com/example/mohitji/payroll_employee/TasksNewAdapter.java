/*
 * Builds one list row per TaskShiftGetSet, numbering rows by position rather than by any id and
 * turning the numeric status into a label.
 */
package com.example.mohitji.payroll_employee;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row per task: "Title N", its description, start and end time and status.
 */
public class TasksNewAdapter extends BaseAdapter {
    Context context;
    /**
     * The constructor keeps this reference rather than a copy, and getView reads it on every call,
     * so edits to the list's items show when a row is built again.
     */
    ArrayList<TaskShiftGetSet> list;

    public TasksNewAdapter(Context context, ArrayList<TaskShiftGetSet> list) {
        this.context = context;
        this.list = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on each call and convertView is never reused; the title is
        // position plus one, so position 1 reads "Title 2".
        View v = inflater.inflate(R.layout.shifts_task_list, null);
        ((TextView) v.findViewById(R.id.title)).setText(context.getString(R.string.Title) + " " + (position + 1));
        ((TextView) v.findViewById(R.id.desc)).setText(list.get(position).getDescription());
        ((TextView) v.findViewById(R.id.time1)).setText(list.get(position).getStart_time());
        ((TextView) v.findViewById(R.id.time2)).setText(list.get(position).getEnd_time());
        // Status must parse to 0–3 to pick a label; for example, "2" indexes Unavailable and "3"
        // Completed.
        int[] statusText = {R.string.Pending, R.string.Available, R.string.Unavailable, R.string.Completed};
        ((TextView) v.findViewById(R.id.statusText)).setText(statusText[Integer.parseInt(list.get(position).getStatus())]);
        return v;
    }
}
