/*
 * Draws each shift of a given list as a row with start time, end time, description, a title chosen
 * by status and a divider coloured by position. Tapping a row opens TaskSinglePageActivity with
 * that shift's details. The list passed in is held directly, not copied, so getCount follows its
 * current size.
 */
package com.example.mohitji.payroll_employee;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ShiftTaskListAdapter extends BaseAdapter {
    GlobalVariables gv;
    Context context;
    ArrayList<TaskShiftGetSet> list;

    public ShiftTaskListAdapter(Context context, ArrayList<TaskShiftGetSet> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, which is why the times, description and divider are
        // set again on every call.
        View v = convertView;

        if (v == null) {

            LayoutInflater vi;
            vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.shifts_task_list, null);

        }
        // gv is assigned here rather than in the constructor, so it is always set before any row's
        // click listener can run.
        gv = (GlobalVariables) context.getApplicationContext();

        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Mark Simonson - Proxima Nova Regular.otf");
        Typeface typefaceBold = Typeface.createFromAsset(context.getAssets(), "Mark Simonson - Proxima Nova Alt Bold.otf");

        TextView time1 = (TextView) v.findViewById(R.id.time1);
        TextView time2 = (TextView) v.findViewById(R.id.time2);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView desc = (TextView) v.findViewById(R.id.desc);
        TextView divider = (TextView) v.findViewById(R.id.divider);

        time1.setTypeface(typeface);
        time2.setTypeface(typeface);
        desc.setTypeface(typeface);
        title.setTypeface(typefaceBold);

        // Statuses "0" to "3" pick the Pending, Available, Unavailable or Completed string, and
        // any other status sets no title.
        if (list.get(position).getStatus().equals("0"))
            title.setText(context.getResources().getString(R.string.Pending));
        else if (list.get(position).getStatus().equals("1"))
            title.setText(context.getResources().getString(R.string.Available));
        else if (list.get(position).getStatus().equals("2"))
            title.setText(context.getResources().getString(R.string.Unavailable));
        else if (list.get(position).getStatus().equals("3"))
            title.setText(context.getResources().getString(R.string.Completed));

        time1.setText(list.get(position).getStart_time());
        time2.setText(list.get(position).getEnd_time());
        desc.setText(list.get(position).getDescription());

        // position is never negative, so exactly one branch matches. Positions 0 to 4 get divider1
        // to divider5, and position 7 gets divider3 because 7 % 5 is 2.
        if (position % 5 == 0)
            divider.setBackgroundResource(R.color.divider1);
        else if (position % 5 == 1)
            divider.setBackgroundResource(R.color.divider2);
        else if (position % 5 == 2)
            divider.setBackgroundResource(R.color.divider3);
        else if (position % 5 == 3)
            divider.setBackgroundResource(R.color.divider4);
        else if (position % 5 == 4)
            divider.setBackgroundResource(R.color.divider5);

        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Example: if the shared list's statuses are "3", "0", "1" and this adapter shows
                // the last two, tapping position 0 sends the Title string plus " 1" as the title
                // and "1" as pos. indexOf finds the item because the tab's list holds the same
                // objects, and it would give "-1" for a shift missing from the shared list.
                Intent i = new Intent(context, TaskSinglePageActivity.class);
                i.putExtra("id", list.get(position).getId());
                i.putExtra("desc", list.get(position).getDescription());
                i.putExtra("title", context.getString(R.string.Title) + " " + (position + 1));
                i.putExtra("date", list.get(position).getStartTime1());
                // list is the tab's share of the shift list: pos is the task's place in the whole one.
                i.putExtra("pos", String.valueOf(gv.getShiftAl().indexOf(list.get(position))));
                i.putExtra("from", "Schedule");

                context.startActivity(i);
            }
        });

        return v;
    }
}
