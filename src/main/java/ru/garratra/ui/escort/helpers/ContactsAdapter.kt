/*
 * Feeds a list of phone number strings to a list view, inflating one row per number and formatting
 * it for display. setList only swaps the stored list, so the caller must notify the adapter of
 * changes itself.
 */
package ru.garratra.ui.escort.helpers

import android.telephony.PhoneNumberUtils
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import com.google.android.material.textview.MaterialTextView

import ru.garratra.R
import ru.garratra.ui.escort.ui.EscortActivity

class ContactsAdapter(private val activity: EscortActivity) : BaseAdapter() {

    private var phones: List<String> = listOf()

    fun setList(phoneList: List<String>) {
        phones = phoneList
    }

    override fun getCount(): Int = phones.size

    override fun getItem(position: Int): Any = phones.elementAt(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        // Reuses the recycled row when the list view supplies one; otherwise inflates the row
        // without attaching it, since the list view adds it.
        if (view == null) {
            view = activity.layoutInflater.inflate(R.layout.escort__support_phone_item, parent, false)
        }

        val seats = view!!.findViewById<MaterialTextView>(R.id.escort__support_phones__item__phone_number)
        val phone = phones.elementAt(position)
        try {
            // 11-digit numbers are shown as "X XXX XXX-XX-XX"
            if (phone.length == 11) {
                // For example 12345678901 becomes "1 234 567-89-01"; other lengths go to
                // PhoneNumberUtils, and if formatting throws, the catch shows the raw string.
                val v1 = phone[0]
                val v2 = phone.substring(1, 4)
                val v3 = phone.substring(4, 7)
                val v4 = phone.substring(7, 9)
                val v5 = phone.substring(9, 11)
                seats.text = "$v1 $v2 $v3-$v4-$v5"
            } else {
                seats.text = PhoneNumberUtils.formatNumber(phones[position])
            }
        }
        catch (ex: Exception) {
            seats.text = phones[position]
        }

        return view
    }

}
