// Stand-in for the unserved HorizontalCalendar library: the scrolling strip of day cells that HorizontalCalendar fills.
package devs.mulham.horizontalcalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A HorizontalScrollView holding a LinearLayout here, unlike the library's view, which is a
 * RecyclerView.
 */
public class HorizontalCalendarView extends HorizontalScrollView {
    final LinearLayout days;

    public HorizontalCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        days = new LinearLayout(context);
        addView(days);
    }
}
