// Stand-in for the unserved HorizontalCalendar library: what DriverTasksActivity's listener overrides.
package devs.mulham.horizontalcalendar;

import java.util.Date;

public abstract class HorizontalCalendarListener {

    public abstract void onDateSelected(Date date, int position);

    /**
     * Abstract here, unlike the library, where this method and onCalendarScroll have default
     * bodies.
     */
    public abstract boolean onDateLongClicked(Date date, int position);

    public abstract void onCalendarScroll(HorizontalCalendarView calendarView, int dx, int dy);
}
