/*
 * Lists the driver tasks whose status is "2", taken from the shared task list in GlobalVariables.
 * Matching tasks are copied in their original order into list1, which backs a DriverTaskAdapter in
 * an ExpandableHeightListView. When nothing matches, the noTasks label is shown instead.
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

public class DriverRejected extends Fragment {

    ExpandableHeightListView taskList;
    Context context;
    /**
     * list is the shared list from GlobalVariables; list1 holds this tab's matching tasks.
     */
    ArrayList<DriverTasksGetSet> list,list1;
    GlobalVariables gv;
    TextView notasks;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_driver_rejected,container,false);
        context = getActivity();
        gv = (GlobalVariables) context.getApplicationContext();

        list = gv.getDriverTasks();

        list1 = new ArrayList<>();

        // The shared list is only read; only tasks whose status text equals "2" are copied.
        for (DriverTasksGetSet task : list) {
            if (task.getStatus().equals("2")) {
                list1.add(task);
            }
        }

        taskList = (ExpandableHeightListView) v.findViewById(R.id.taskList);
        taskList.setExpanded(true);

        notasks = (TextView) v.findViewById(R.id.noTasks);

        // With no matches the list gets no adapter and the noTasks label, hidden by the layout, is
        // made visible.
        if (list1.size()>0)
        {
            taskList.setAdapter(new DriverTaskAdapter(context,list1));
        }
        else
        {
            notasks.setVisibility(View.VISIBLE);
        }
        return v;
    }
}
