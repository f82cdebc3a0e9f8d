// Stand-in for florent37's SingleDateAndTimePicker, which no reachable registry serves. Written from
// the app's calls: wheels for the day, the hour and the minute (hour and minute can be hidden, minutes
// move in the set step) within the min and max dates; getDate() gives the chosen moment and each turn
// tells the listeners.
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SingleDateAndTimePicker extends LinearLayout {
    public interface OnDateChangedListener {
        void onDateChanged(String displayed, Date date);
    }

    private static final int DAYS_SHOWN = 366;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final List<OnDateChangedListener> listeners = new ArrayList<>();
    private SimpleDateFormat dayFormatter = new SimpleDateFormat("EEE d MMM", Locale.getDefault());
    private Date minDate;
    private Date maxDate;
    private int stepMinutes = 1;
    private Calendar firstDay;

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        // The AttributeSet goes only to LinearLayout and is never read here, unlike the library's
        // view, which reads its own display and colour attributes from XML.
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        dayPicker = new NumberPicker(context);
        hourPicker = new NumberPicker(context);
        minutePicker = new NumberPicker(context);
        addView(dayPicker);
        addView(hourPicker);
        addView(minutePicker);
        // Hours always run from 0 to 23 here. The library's picker can also show a 12-hour wheel
        // with an AM and PM choice.
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        NumberPicker.OnValueChangeListener changed = (picker, oldValue, newValue) -> notifyChanged();
        dayPicker.setOnValueChangedListener(changed);
        hourPicker.setOnValueChangedListener(changed);
        minutePicker.setOnValueChangedListener(changed);
        fillMinutes();
        fillDays(Calendar.getInstance());
    }

    public void setDayFormatter(SimpleDateFormat formatter) {
        dayFormatter = formatter;
        fillDays(toCalendar(getDate()));
    }

    public void setDisplayHours(boolean display) {
        hourPicker.setVisibility(display ? VISIBLE : GONE);
    }

    public void setDisplayMinutes(boolean display) {
        minutePicker.setVisibility(display ? VISIBLE : GONE);
    }

    public void setStepSizeMinutes(int step) {
        Date current = getDate();
        stepMinutes = Math.max(1, step);
        fillMinutes();
        show(toCalendar(current));
    }

    public Date getMinDate() {
        return minDate;
    }

    public void setMinDate(Date minDate) {
        Date current = getDate();
        this.minDate = minDate;
        fillDays(toCalendar(current));
    }

    public Date getMaxDate() {
        return maxDate;
    }

    public void setMaxDate(Date maxDate) {
        Date current = getDate();
        this.maxDate = maxDate;
        fillDays(toCalendar(current));
    }

    public void addOnDateChangedListener(OnDateChangedListener listener) {
        listeners.add(listener);
    }

    public void selectDate(Calendar calendar) {
        show(calendar);
        notifyChanged();
    }

    /** The chosen moment, kept within the min and max dates. */
    public Date getDate() {
        if (firstDay == null) return new Date();
        Calendar c = (Calendar) firstDay.clone();
        c.add(Calendar.DAY_OF_YEAR, dayPicker.getValue());
        c.set(Calendar.HOUR_OF_DAY, hourPicker.getVisibility() == VISIBLE ? hourPicker.getValue() : c.get(Calendar.HOUR_OF_DAY));
        c.set(Calendar.MINUTE, minutePicker.getVisibility() == VISIBLE ? minutePicker.getValue() * stepMinutes : c.get(Calendar.MINUTE));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        Date date = c.getTime();
        if (minDate != null && date.before(minDate)) return minDate;
        if (maxDate != null && date.after(maxDate)) return maxDate;
        return date;
    }

    private void fillMinutes() {
        int count = (59 / stepMinutes) + 1;
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) labels[i] = String.format(Locale.ROOT, "%02d", i * stepMinutes);
        minutePicker.setDisplayedValues(null);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(count - 1);
        minutePicker.setDisplayedValues(labels);
    }

    private void fillDays(Calendar keep) {
        firstDay = Calendar.getInstance();
        if (minDate != null) firstDay.setTime(minDate);
        firstDay.set(Calendar.HOUR_OF_DAY, 0);
        firstDay.set(Calendar.MINUTE, 0);
        firstDay.set(Calendar.SECOND, 0);
        firstDay.set(Calendar.MILLISECOND, 0);
        int days = DAYS_SHOWN;
        if (maxDate != null) {
            days = Math.max(1, daysBetween(firstDay, toCalendar(maxDate)) + 1);
        }
        String[] labels = new String[days];
        Calendar c = (Calendar) firstDay.clone();
        for (int i = 0; i < days; i++) {
            // Every day, today included, is labelled only through the day formatter. The library's
            // picker shows a separate today text for the current day.
            labels[i] = dayFormatter.format(c.getTime());
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
        dayPicker.setDisplayedValues(null);
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(days - 1);
        dayPicker.setDisplayedValues(labels);
        show(keep);
    }

    private void show(Calendar calendar) {
        int day = daysBetween(firstDay, calendar);
        dayPicker.setValue(Math.max(dayPicker.getMinValue(), Math.min(dayPicker.getMaxValue(), day)));
        hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(Math.min(minutePicker.getMaxValue(), calendar.get(Calendar.MINUTE) / stepMinutes));
    }

    private static int daysBetween(Calendar from, Calendar to) {
        Calendar start = (Calendar) from.clone();
        Calendar end = (Calendar) to.clone();
        for (Calendar c : new Calendar[]{start, end}) {
            c.set(Calendar.HOUR_OF_DAY, 12);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        return (int) Math.round((end.getTimeInMillis() - start.getTimeInMillis()) / 86_400_000.0);
    }

    private static Calendar toCalendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    private void notifyChanged() {
        Date date = getDate();
        String displayed = dayFormatter.format(date);
        for (OnDateChangedListener listener : listeners) listener.onDateChanged(displayed, date);
    }
}
