// Stand-in for the unserved HorizontalCalendar library: one clickable cell per day from the start to
// the end date; today starts selected, unreported, and a tap selects and reports its day.
package devs.mulham.horizontalcalendar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HorizontalCalendar {
    final HorizontalCalendarView calendarView;
    final List<Date> dates = new ArrayList<>();
    HorizontalCalendarListener calendarListener;
    int todayPosition;

    HorizontalCalendar(Builder builder) {
        calendarView = (HorizontalCalendarView) builder.activity.findViewById(builder.viewId);
        SimpleDateFormat cellFormat = new SimpleDateFormat("EEE\ndd MMM");
        String today = cellFormat.format(new Date());
        Calendar day = Calendar.getInstance();
        day.setTime(builder.startDate);
        while (!day.getTime().after(builder.endDate)) {
            final Date date = day.getTime();
            final int position = dates.size();
            dates.add(date);
            TextView cell = new TextView(builder.activity);
            cell.setText(cellFormat.format(date));
            cell.setPadding(24, 16, 24, 16);
            // Only a short tap is wired. Unlike the library, this stub never calls
            // onDateLongClicked, and the plain scroll view never calls onCalendarScroll.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDate(position);
                }
            });
            if (cellFormat.format(date).equals(today))
                todayPosition = position;
            calendarView.days.addView(cell);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        selectDate(todayPosition);
    }

    public void setCalendarListener(HorizontalCalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    void selectDate(int position) {
        for (int i = 0; i < calendarView.days.getChildCount(); i++)
            calendarView.days.getChildAt(i).setBackgroundColor(i == position ? Color.LTGRAY : Color.TRANSPARENT);
        final View cell = calendarView.days.getChildAt(position);
        calendarView.post(new Runnable() {
            @Override
            public void run() {
                calendarView.smoothScrollTo(cell.getLeft() - (calendarView.getWidth() - cell.getWidth()) / 2, 0);
            }
        });
        if (calendarListener != null)
            calendarListener.onDateSelected(dates.get(position), position);
    }

    public static class Builder {
        final Activity activity;
        final int viewId;
        Date startDate, endDate;

        public Builder(Activity activity, int viewId) {
            this.activity = activity;
            this.viewId = viewId;
        }

        public Builder startDate(Date startDate) {
            this.startDate = startDate;
            return this;
        }

        public Builder endDate(Date endDate) {
            this.endDate = endDate;
            return this;
        }

        public HorizontalCalendar build() {
            return new HorizontalCalendar(this);
        }
    }
}
