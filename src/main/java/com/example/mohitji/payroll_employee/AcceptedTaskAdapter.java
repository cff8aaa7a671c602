/*
 * Turns each TasksGetSet in a list into one row of a ListView: the start time is split into day,
 * month and year boxes, the description is shown, the row is titled by its 1-based position, and
 * the status code picks a label, colour and icon. The owning screen builds the list and reads rows
 * from it by position itself, so the adapter and that screen's click handler must see the same
 * list in the same order.
 */
package com.example.mohitji.payroll_employee;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AcceptedTaskAdapter extends BaseAdapter {

    Context context;
    ArrayList<TasksGetSet> list;
    /**
     * DATE and DATE_SE carry the current row's formatted date between steps of getView; each call
     * overwrites them before reading them.
     */
    String DATE;
    List DATE_SE;
    public AcceptedTaskAdapter(Context context,ArrayList<TasksGetSet>list){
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

        Typeface tyface = Typeface.createFromAsset(context.getAssets(), "Mark Simonson - Proxima Nova Regular.otf");
        Typeface tfBold = Typeface.createFromAsset(context.getAssets(), "Mark Simonson - Proxima Nova Alt Bold.otf");
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = mInflater.inflate(R.layout.accepted_task_list, null);
        TextView date = (TextView)v.findViewById(R.id.date);
        TextView month = (TextView)v.findViewById(R.id.month);
        TextView year = (TextView)v.findViewById(R.id.year);
        TextView title = (TextView)v.findViewById(R.id.title);
        TextView desc = (TextView)v.findViewById(R.id.desc);
        TextView status = (TextView)v.findViewById(R.id.statusText);
        ImageView statusIcon = (ImageView)v.findViewById(R.id.statusIcon);
        title.setTypeface(tfBold);
        desc.setTypeface(tyface);
        year.setTypeface(tyface);
        month.setTypeface(tfBold);
        date.setTypeface(tfBold);

        try {
            // Both formats are fixed to Locale.US, so parsing does not depend on the device
            // language and the month always comes out as an English abbreviation. For a start time
            // of 2017-03-05 14:30:00 the output is 05-Mar-2017, which the split turns into [05,
            // Mar, 2017]: index 0 is the day, 1 the month and 2 the year.
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            DateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy",Locale.US);
            Date date_format = inputFormat.parse(list.get(position).getStart_time());
            DATE = outputFormat.format(date_format);
            DATE_SE = Arrays.asList(DATE.split("-"));
        } catch (ParseException e1) {
            e1.printStackTrace();
            // An unreadable start time leaves the date blank rather than the previous row's.
            DATE_SE = Arrays.asList("", "", "");
        }
        year.setText(String.valueOf(DATE_SE.get(2)));
        month.setText(String.valueOf(DATE_SE.get(1)));

        date.setText(String.valueOf(DATE_SE.get(0)));

        desc.setText(list.get(position).getDescription());
        // Numbering starts at 1, so row 0 reads Title 1; the screen passes the same number to the
        // detail page it opens for that row.
        title.setText(context.getString(R.string.Title)+" "+(position+1));

        // Codes 2 and 3 both show red, while 1 shows green; any other code leaves the label,
        // colour and icon as the layout defines them.
        if (list.get(position).getStatus().equals("2")){

            status.setText(R.string.Rejected);
            status.setTextColor(context.getResources().getColor(R.color.red_btn_bg_color));
            statusIcon.setImageResource(R.drawable.icon_red);

        }else if (list.get(position).getStatus().equals("1")){

            status.setText(R.string.Accepted);
            status.setTextColor(context.getResources().getColor(R.color.green));
            statusIcon.setImageResource(R.drawable.icon_green);

        }else if (list.get(position).getStatus().equals("3")){

            status.setText(R.string.forworded);
            status.setTextColor(context.getResources().getColor(R.color.red_btn_bg_color));
            statusIcon.setImageResource(R.drawable.icon_red);
        }

        return v;
    }
}
