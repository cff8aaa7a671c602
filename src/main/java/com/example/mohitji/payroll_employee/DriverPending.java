/*
 * Shows the driver's tasks whose status is "0" in a list, read from the task list held by the
 * GlobalVariables application object. onCreateView copies each task that keep() accepts into a new
 * list in its original order. That list backs a DriverTaskAdapter, and when no task matches, the
 * noTasks label is shown instead.
 */
package com.example.mohitji.payroll_employee;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class DriverPending extends Fragment {

    /**
     * list is the shared task list from GlobalVariables; list1 is this tab's filtered copy that
     * backs the adapter.
     */
    ArrayList<DriverTasksGetSet> list,list1;
    ListView taskList;
    Context context;
    GlobalVariables gv;
    TextView notasks;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_driver_pending,container,false);
        context = getActivity();
        gv = (GlobalVariables) context.getApplicationContext();

        list = gv.getDriverTasks();
        list1 = new ArrayList<>();

        // Keeps only the tasks that keep() accepts. The shared list in GlobalVariables is only
        // read here, never changed.
        for (DriverTasksGetSet task : list)
        {
            if (keep(task))
            {
                list1.add(task);
            }
        }

        taskList = (ListView)v.findViewById(R.id.taskList);

        notasks = (TextView)v.findViewById(R.id.noTasks);

        // With no matching tasks the list view gets no adapter and only the noTasks label is made
        // visible; its hidden starting state comes from the layout.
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

    /**
     * The tab's filter, which the other status tabs override: here status "0".
     */
    boolean keep(DriverTasksGetSet task) {
        // Compared as text, so "0" matches while "1", "2" or "00" do not.
        return task.getStatus().equals("0");
    }
}
