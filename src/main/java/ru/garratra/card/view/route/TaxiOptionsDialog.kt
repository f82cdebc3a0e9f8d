/*
 * Shows taxi options as a multi-choice list and reports every toggle, the apply action and the
 * restore action to a listener that the caller sets. newInstance places the option list in the
 * argument bundle, and onCreate reads it back before onCreateDialog builds the dialog. The titles
 * and checked flags are built as parallel arrays in list order.
 */
package ru.garratra.card.view.route

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ru.garratra.R
import ru.garratra.data.routes.taxi.TaxiServiceFull

class TaxiOptionsDialog : DialogFragment() {
    /**
     * Stays null until onCreate runs; with no arguments it stays null, and the dialog then shows
     * an empty list.
     */
    private var taxiOptions: ArrayList<TaxiServiceFull.Option>? = null
    var listener: OnCompleteListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        taxiOptions = arguments?.getParcelableArrayList(TAXI_SERVICE_FULL)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context!!)
        // The index `which` matches the option's position in taxiOptions, because both arrays are
        // built in the same order.
        builder.setMultiChoiceItems(
            getOptionsTitlesArray(),
            getOptionsCheckedArray()
        ) { _, which, isChecked -> listener?.onItemChecked(which, isChecked) }
            .setTitle(R.string.taxi_wishes)
            .setPositiveButton(R.string.apply) { _, _ ->
                listener?.onComplete()
                dismiss()
            }
            .setNegativeButton(R.string.restore) { _, _ ->
                listener?.onRestore()
                dismiss()
            }
        return builder.create()
    }

    private fun getOptionsTitlesArray(): Array<String> {
        val taxiOptionsTitles = ArrayList<String>()
        taxiOptions?.forEach {
            taxiOptionsTitles.add(it.title)
        }
        return taxiOptionsTitles.toTypedArray()
    }

    /**
     * Initial ticks come from each option's checked flag; toggles are not written back here, only
     * forwarded through onItemChecked.
     */
    private fun getOptionsCheckedArray(): BooleanArray {
        val taxiOptionsChecked = ArrayList<Boolean>()
        taxiOptions?.forEach {
            taxiOptionsChecked.add(it.checked)
        }
        return taxiOptionsChecked.toBooleanArray()
    }
    interface OnCompleteListener {
        fun onComplete()
        fun onItemChecked(position: Int, isChecked: Boolean)
        fun onRestore()
    }

    companion object {
        private const val TAXI_SERVICE_FULL = "taxi-service-full"

        fun newInstance(taxiOptions: ArrayList<TaxiServiceFull.Option>): TaxiOptionsDialog {
            val args = Bundle()
            args.putParcelableArrayList(TAXI_SERVICE_FULL, taxiOptions)
            val dialog = TaxiOptionsDialog()
            dialog.arguments = args
            return dialog
        }
    }
}
