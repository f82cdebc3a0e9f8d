// Stand-in for me.everything:providers-android's calendar Event (not served by any reachable
// registry): the CalendarContract.Events columns the app reads.
package me.everything.providers.android.calendar;

public class Event {
    public long id;
    public String title;
    public String eventLocation;
    public boolean allDay;
    public boolean deleted;
    public boolean visible;
    public long dTStart;
    public long dTend;
    public boolean hasAlarm;
}
