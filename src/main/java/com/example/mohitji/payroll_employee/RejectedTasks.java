/*
 * Lists the shifts from the application-wide shift list whose status is "2", with TasksNewAdapter
 * drawing the rows; ShiftTaskListAdapter labels that same status with the Unavailable string. The
 * selection happens once, when the view is built. If nothing matches, no adapter is attached and
 * the no-tasks text is made visible, while the list view's own visibility is not changed.
 */
package com.example.mohitji.payroll_employee;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class RejectedTasks extends Fragment {
    Context context;
    GlobalVariables gv;
    ArrayList<TaskShiftGetSet> list, filtered;
    ExpandableHeightListView taskList;
    TextView notasks;

    public RejectedTasks() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_rejected_tasks, container, false);

        context = getActivity();
        gv = (GlobalVariables) context.getApplicationContext();
        list = gv.getShiftAl();
        filtered = new ArrayList<>();

        for (TaskShiftGetSet item : list) {
            // A null status would throw here, since equals is called on it.
            if (item.getStatus().equals("2"))
                filtered.add(item);
        }

        taskList = (ExpandableHeightListView) v.findViewById(R.id.taskList);
        taskList.setExpanded(true);

        notasks = (TextView) v.findViewById(R.id.noTasks);

        if (filtered.size() > 0)
            taskList.setAdapter(new TasksNewAdapter(context, filtered));
        else
            notasks.setVisibility(View.VISIBLE);

        return v;
    }
}
