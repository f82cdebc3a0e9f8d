// Stand-in for me.everything:providers-android's result holder (not served by any reachable registry):
// the rows a CalendarProvider query read.
package me.everything.providers.android.calendar;

import java.util.List;

public class Data<T> {
    private final List<T> list;

    Data(List<T> list) {
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }
}
