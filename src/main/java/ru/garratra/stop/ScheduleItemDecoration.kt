package ru.garratra.stop

import android.content.Context

import androidx.recyclerview.widget.DividerItemDecoration

/**
 * A thin line between the rows of a stop's schedule.
 */
class ScheduleItemDecoration(context: Context) : DividerItemDecoration(context, VERTICAL)
