/*
 * Adapter item for one stop on a route. It copies the station, its names, flags for first, last
 * and transfer stops, and two line colours, and builds a spoken description in Russian from them.
 */
package pw.eldelio.eve.mgp_lib.adapters;

import android.graphics.Color;

import pw.eldelio.eve.mgp_lib.MetroMapV2.MetroGraph.IRouteItem;
import pw.eldelio.eve.mgp_lib.MetroMapV2.Station;

public class MetroRouteAdapterItem implements IAbstractAdapterItem {
    private String station_name;
    private String line_name;
    private boolean exchange;
    private boolean first;
    private boolean last;
    private int first_line_color = Color.GRAY;
    private int second_line_color = Color.GRAY;
    /**
     * Shared by every instance and only ever incremented, so each item gets a new id, even across
     * rebuilt routes.
     */
    private static long counter = 0;
    private long internal_id;
    private Station station;

    public String getStation_name() {
        return station_name;
    }

    public Station getStation() { return station; }

    public String getLine_name() {
        return line_name;
    }

    public boolean isExchange() {
        return exchange;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isLast() {
        return last;
    }

    public int getFirst_line_color() {
        return first_line_color;
    }

    public int getSecond_line_color() {
        return second_line_color;
    }

    public MetroRouteAdapterItem(IRouteItem mri, boolean exchange, boolean first, boolean last) {
        this(mri, exchange, first, last, Color.GRAY);
    }

    /**
     * first_line_color is this stop's line colour; second_color comes from the caller, and the
     * shorter constructor passes gray.
     */
    public MetroRouteAdapterItem(IRouteItem mri, boolean exchange, boolean first, boolean last, int second_color)
    {
        internal_id = ++counter;
        this.station = mri.get_station();
        this.station_name = mri.get_station().getName();
        this.line_name = mri.get_station().get_line_name();
        this.exchange = exchange;
        this.first = first;
        this.last = last;
        this.first_line_color = mri.get_line().getColor();
        this.second_line_color = second_color;
    }

    @Override
    public long get_long_id()
    {
        return internal_id;
    }

    @Override
    public String get_content_description()
    {
        // Built from phrases meaning route start, transfer to station or plain station, the line
        // name in brackets for transfer, first or last stops, route end, and a
        // closed-for-reconstruction notice on a new line. A first stop that is not a transfer
        // reads "Начало маршрута:Станция", then the name and the line in brackets.
        StringBuilder sb = new StringBuilder();
        if(first)
            sb.append("Начало маршрута:");
        if(exchange)
            sb.append("Переход на станцию ");
        else
            sb.append("Станция ");
        sb.append(station_name);
        if(exchange || last || first)
        {
            sb.append(" (");
            sb.append(line_name);
            sb.append(")");
        }
        if(last)
            sb.append(".Конец маршрута");
        if(station.isClosed())
            sb.append("\nСтанция закрыта на реконструкцию. Поезд проследует без остановки.");
        return sb.toString();
    }
}
