/*
 * Shows a toast with a custom layout chosen by type and fills its text views from a list of
 * strings. The shared ToastManager.currentToast slot acts as a gate: a toast is shown only while
 * the slot is empty, and runTimeWithOut clears it 500 ms later. Any request made inside that
 * window is dropped. Errors during inflation or setup are logged, not thrown.
 */
package ru.garratra.base.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import ru.garratra.base.R

object CustomToastUtils {

    fun showCustomToast(
        activity: Activity,
        type: ToastType,
        toastTexts: List<String>? = null,
        gravity: Int = Gravity.NO_GRAVITY,
        x: Int = 0,
        y: Int = 0,
    ) {
        val layoutId: Int
        val viewId: Int

        // Each type maps to a layout and the id of its main text view; the when is exhaustive, so
        // a new ToastType needs a branch here.
        when (type) {
            ToastType.TAXI_REGISTERED -> {
                layoutId = R.layout.toast_status_taxi_registered
                viewId = R.id.status_text
            }
            ToastType.TAXI_WAIT -> {
                layoutId = R.layout.toast_status_taxi_wait
                viewId = R.id.wait_text
            }
            ToastType.DEFAULT_WARNING -> {
                layoutId = R.layout.toast_default_warning
                viewId = R.id.status_text
            }
            ToastType.CONGESTION_ERROR -> {
                layoutId = R.layout.toast_congestion_error
                viewId = R.id.status_text
            }
        }

        try {
            val inflater: LayoutInflater = activity.layoutInflater

            @SuppressLint("InflateParams")
            val layout: View = inflater.inflate(layoutId, null)

            // Устанавливаем текст для Toast
            val textView: TextView = layout.findViewById(viewId)
            // Only the first string is used here. A null list leaves the text empty, and an empty
            // list makes first() throw, which the catch logs, so no toast shows.
            textView.text = toastTexts?.first()

            // Для TAXI_WAIT дополнительно устанавливаем текст для number_of_car, если он есть
            if (type == ToastType.TAXI_WAIT) {
                val numberOfCarView: TextView? = layout.findViewById<View>(R.id.number_of_car) as? TextView
                // The last string goes to the car number, so a one-element list puts the same
                // string in both views.
                numberOfCarView?.text = toastTexts?.last()
            }

            val toast = Toast(activity)
            toast.view = layout
            toast.setMargin(0f, 0f)
            toast.setGravity(gravity, x, y)
            toast.duration = Toast.LENGTH_LONG

            if (ToastManager.currentToast == null) {
                ToastManager.currentToast = toast
                toast.show()
                // Clearing the slot needs a Looper on the calling thread; without one the slot
                // stays set and every later toast is skipped.
                runTimeWithOut({ ToastManager.currentToast = null }, 500)
            }
        } catch (e: Exception) {
            Log.i("ToastException", e.toString())
        }
    }

}
