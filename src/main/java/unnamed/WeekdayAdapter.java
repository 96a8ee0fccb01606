/*
 * Supplies weekday column headers, starting from firstDayOfWeek, which by default comes from the
 * calendar. Positions wrap past the last day. getView labels each cell with a narrow day name and
 * a long-name content description, reusing one UTC Calendar.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrotro.sangfy.R;

import java.util.Calendar;
import java.util.Locale;

public final class WeekdayAdapter extends BaseAdapter {

    public final Calendar calendar = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
    /**
     * Field 7 is Calendar.DAY_OF_WEEK, so this is its maximum: 7 for a Gregorian calendar.
     */
    public final int daysInWeek = this.calendar.getMaximum(7);
    public final int firstDayOfWeek;

    public WeekdayAdapter() {
        this.firstDayOfWeek = this.calendar.getFirstDayOfWeek();
    }

    public WeekdayAdapter(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    @Override
    public final int getCount() {
        return this.daysInWeek;
    }

    @Override
    public final Object getItem(int position) {
        if (position >= this.daysInWeek) {
            return null;
        }
        int day = position + this.firstDayOfWeek;
        int i = this.daysInWeek;
        // With firstDayOfWeek 2, position 6 gives 8, which wraps to 1. The wrap subtracts only
        // once, so firstDayOfWeek must lie between 1 and daysInWeek.
        return Integer.valueOf(day > i ? day - i : day);
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        TextView textView = (TextView) view;
        if (view == null) {
            textView = (TextView) PathBuilder.inflate(viewGroup, R.layout.mtrl_calendar_day_of_week, viewGroup, false);
        }
        int day = position + this.firstDayOfWeek;
        int count = this.daysInWeek;
        int dayOfWeek = day > count ? day - count : day;
        Calendar calendar = this.calendar;
        calendar.set(7, dayOfWeek);
        // Style 4 is Calendar.NARROW_FORMAT, in the resources' locale; the description uses style
        // 2, LONG_FORMAT, in the default locale.
        textView.setText(calendar.getDisplayName(7, 4, textView.getResources().getConfiguration().locale));
        textView.setContentDescription(String.format(viewGroup.getContext().getString(R.string.mtrl_picker_day_of_week_column_header), calendar.getDisplayName(7, 2, Locale.getDefault())));
        return textView;
    }

}
