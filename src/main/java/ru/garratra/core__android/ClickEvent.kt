package ru.garratra.core__android

import android.view.View

/**
 * One click on [view], as the view's click streams hand it on.
 */
data class ClickEvent(val view: View)
