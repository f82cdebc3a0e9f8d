package ru.garratra;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Instances;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's calendar, as a phone's calendar provider keeps it: the events put in (Events), each read back by its id, and
 * their occurrences in a time window (Instances), as the app queries them.
 */
public final class DeviceCalendar extends ContentProvider {
    private final List<ContentValues> events = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues event = new ContentValues(values);
        event.put(Events._ID, events.size() + 1L);
        events.add(event);
        return ContentUris.withAppendedId(Events.CONTENT_URI, events.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor rows = new MatrixCursor(projection);
        List<String> path = uri.getPathSegments();
        for (ContentValues event : events) {
            long start = event.getAsLong(Events.DTSTART);
            long end = event.containsKey(Events.DTEND) ? event.getAsLong(Events.DTEND) : start;
            if (uri.toString().startsWith(Instances.CONTENT_URI.toString())
                    && start < Long.parseLong(path.get(3)) && end >= Long.parseLong(path.get(2))) {
                // One occurrence of each event (none repeats): the instance's begin and end are the event's.
                ContentValues instance = new ContentValues();
                instance.put(Instances._ID, event.getAsLong(Events._ID));
                instance.put(Instances.EVENT_ID, event.getAsLong(Events._ID));
                instance.put(Instances.BEGIN, start);
                instance.put(Instances.END, end);
                rows.addRow(row(instance, projection));
            } else if (uri.toString().startsWith(Events.CONTENT_URI.toString()) && path.size() == 2
                    && event.getAsLong(Events._ID) == Long.parseLong(path.get(1))) {
                rows.addRow(row(event, projection));
            }
        }
        return rows;
    }

    /** The columns asked for, in their order; a column not put in is 0 (not all-day, not deleted, no alarm), but visible. */
    private static Object[] row(ContentValues values, String[] projection) {
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            row[i] = values.containsKey(projection[i]) ? values.get(projection[i]) : Events.VISIBLE.equals(projection[i]) ? 1 : 0;
        }
        return row;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
