/*
 * Shows the leave requests from the application-wide leave list that pass keep, in a ListView
 * drawn by LeaveListAdapter. Filtering happens once in onCreateView into a new list, so the shared
 * list is never changed here. When no request passes, the list is hidden and the no-leave text is
 * shown instead.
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

public class PendingLeave extends Fragment {
    Context context;
    GlobalVariables gv;
    ArrayList<LeaveListGetSet> list, filtered;
    ListView listView;
    TextView noLeave;

    public PendingLeave() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_pending_leave, container, false);
        context = getActivity();
        gv = (GlobalVariables) context.getApplicationContext();

        noLeave = (TextView) v.findViewById(R.id.noLeave);
        list = gv.getLeaveAl();
        filtered = new ArrayList<>();

        for (LeaveListGetSet item : list) {
            // Every item's status must be non-null, since keep calls equals on it.
            if (keep(item))
                filtered.add(item);
        }

        listView = (ListView) v.findViewById(R.id.listView);

        // Both views are set in either branch, so the result never depends on the visibilities the
        // layout starts with.
        if (filtered.size() == 0) {
            noLeave.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            noLeave.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(new LeaveListAdapter(context, filtered));
        }

        return v;
    }

    /**
     * The tab's filter, which ApprovedLeave overrides: here status "0".
     */
    boolean keep(LeaveListGetSet item) {
        // Any other status, such as "1" or "2", is left out, and a null status would throw here.
        return item.getStatus().equals("0");
    }
}
