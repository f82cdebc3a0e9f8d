// Stand-in for me.everything:providers-android's CalendarProvider, which no reachable registry serves.
// Written from the app's calls: reads event instances in a time window and single events from the
// Android calendar content provider (CalendarContract); needs the READ_CALENDAR permission.
package me.everything.providers.android.calendar;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;

public class CalendarProvider {
    private final Context context;

    public CalendarProvider(Context context) {
        this.context = context;
    }

    /** Instances of all events that take place between begin and end (milliseconds). */
    public Data<Instance> getInstances(long begin, long end) {
        Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(builder, begin);
        ContentUris.appendId(builder, end);
        List<Instance> list = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(builder.build(),
                new String[]{CalendarContract.Instances._ID, CalendarContract.Instances.EVENT_ID,
                        CalendarContract.Instances.BEGIN, CalendarContract.Instances.END},
                null, null, CalendarContract.Instances.BEGIN)) {
            while (cursor != null && cursor.moveToNext()) {
                Instance instance = new Instance();
                instance.id = cursor.getLong(0);
                instance.eventId = cursor.getLong(1);
                instance.begin = cursor.getLong(2);
                instance.end = cursor.getLong(3);
                list.add(instance);
            }
        }
        return new Data<>(list);
    }

    /** The event with this id, or null when the calendar has none. */
    public Event getEvent(long eventId) {
        try (Cursor cursor = context.getContentResolver().query(
                ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId),
                new String[]{CalendarContract.Events._ID, CalendarContract.Events.TITLE,
                        CalendarContract.Events.EVENT_LOCATION, CalendarContract.Events.ALL_DAY,
                        CalendarContract.Events.DELETED, CalendarContract.Events.VISIBLE,
                        CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND,
                        CalendarContract.Events.HAS_ALARM},
                null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) return null;
            Event event = new Event();
            event.id = cursor.getLong(0);
            event.title = cursor.getString(1);
            event.eventLocation = cursor.getString(2);
            event.allDay = cursor.getInt(3) != 0;
            event.deleted = cursor.getInt(4) != 0;
            event.visible = cursor.getInt(5) != 0;
            event.dTStart = cursor.getLong(6);
            event.dTend = cursor.isNull(7) ? 0 : cursor.getLong(7);
            event.hasAlarm = cursor.getInt(8) != 0;
            return event;
        }
    }
}
