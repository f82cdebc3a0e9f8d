// Stand-in for me.everything:providers-android's calendar Instance (not served by any reachable
// registry): one occurrence of a calendar event (CalendarContract.Instances row).
package me.everything.providers.android.calendar;

public class Instance {
    public long id;
    public long eventId;
    public long begin;
    public long end;
}
