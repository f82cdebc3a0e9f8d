/*
 * Formats phone numbers into the 17-character form "+7 (XXX) XXX-XXXX". parsePhoneInput runs on
 * each edit: it splits the current text on spaces and rebuilds it from the number of groups, using
 * count against before to tell typing from deleting. parsePhoneFromResponse reduces server text to
 * digits and formats 10 or 11 digit numbers through parseNumber. checkPhoneInputCompleted reports
 * a full entry and trims overflow while pausing the watcher.
 */
package ru.garratra.utils

import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import timber.log.Timber

object PhoneUtils{
    fun parsePhoneInput(s: String, count: Int, before: Int): String {
        val sb = StringBuilder()
        // Trailing empty parts are dropped, so "+7 " gives one group and "" gives none; zero
        // groups or more than three fall through and return an empty string.
        val phoneArr = s.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        if (phoneArr.size == 1) {
            // "8" and "9" both become groups after a prefix: "8" gives "+7 ", while "9" gives "+7
            // 9".
            if (phoneArr[0] == "+7" || phoneArr[0] == "7" ||
                    phoneArr[0] == "8" || phoneArr[0] == "+") {
                sb.append("+7 ")
            }
            else{
                sb.append("+7 ")
                sb.append(s)
            }
        } else if (phoneArr.size == 2) {
            sb.append(phoneArr[0])
            sb.append(" ")
            val code = phoneArr[1].replace("(", "").replace(")", "")

            Timber.d("count %d before %d", count, before)

            // While typing, "+7 912" becomes "+7 (912) " and "+7 (912)4" becomes "+7 (912) 4", so
            // the fourth digit starts the next group.
            if (count > before) {
                if (code.length == 3 && TextUtils.isDigitsOnly(code)) {
                    sb.append("($code)")
                    sb.append(" ")
                } else if(code.length > 3) {
                    sb.append("("+ code.substring(0,3) + ")")
                    sb.append(" ")
                    sb.append(code[3])
                }
                else {
                    sb.append(code)
                }
            } else {
                // While deleting, the brackets stay stripped ("+7 (91" gives "+7 91"), and a
                // leftover non-digit in the code loses its last character.
                var fixCode = code

                if(!TextUtils.isDigitsOnly(fixCode)) {
                    fixCode = fixCode.substring(0, fixCode.length - 1)
                }

                Timber.d(fixCode)
                sb.append(fixCode)
            }
        } else if (phoneArr.size == 3) {
            sb.append(phoneArr[0])
            sb.append(" ")
            sb.append(phoneArr[1])
            sb.append(" ")
            val number = phoneArr[2]
            // "3456" becomes "345-6"; once a hyphen is present the group is not digits-only and is
            // kept unchanged.
            if(number.length >= 4 && TextUtils.isDigitsOnly(number)) {
                val pref = number.substring(0, 3)
                val post = number.substring(3, number.length)
                Timber.d("pref %s post %s", pref, post)
                sb.append(pref).append("-").append(post)
            } else {
                sb.append(phoneArr[2])
            }
        }

        return sb.toString()
    }

    fun parsePhoneFromResponse(number: String?): String {
        val sb = StringBuilder()

        // "8 (912) 345-67-89" reduces to 11 digits, drops the leading digit and becomes "+7 (912)
        // 345-6789"; null gives "".
        number?.let {
            for(i in (0 until it.length)) {
                val c = it[i]
                if(Character.isDigit(c)) {
                    sb.append(c)
                }
            }

            var fixNumber = sb.toString()
            // The builder is cleared so parseNumber can reuse it for the formatted result.
            sb.setLength(0)

            // Numbers of any other length are returned as bare digits
            if(fixNumber.length == 11)
                fixNumber = parseNumber(fixNumber.substring(1, fixNumber.length), sb)
            else if(fixNumber.length == 10)
                fixNumber = parseNumber(fixNumber, sb)

            return fixNumber
        }

        return ""
    }

    /**
     * Needs at least six digits; both callers pass exactly ten.
     */
    private fun parseNumber(fixNumber: String, sb: StringBuilder): String {
        sb.append("+7 ")
        sb.append("(")
        sb.append(fixNumber.substring(0, 3))
        sb.append(") ")
        sb.append(fixNumber.substring(3, 6))
        sb.append("-")
        sb.append(fixNumber.substring(6, fixNumber.length))

        return sb.toString()
    }

    fun checkPhoneInputCompleted(s: CharSequence, phoneInput: EditText, textWatcher: TextWatcher): Boolean {
        return when {
            s.toString().length == 17 -> {
                true
            }
            s.toString().length > 17 -> {
                // The watcher is detached so that setText does not trigger it again, and it is
                // reattached afterwards; only one extra character is removed, with the cursor
                // placed at the end.
                phoneInput.removeTextChangedListener(textWatcher)
                val res = s.toString().substring(0, s.toString().length - 1)
                phoneInput.setText(res)
                phoneInput.setSelection(res.length)
                phoneInput.addTextChangedListener(textWatcher)
                true
            }
            else -> {
                false
            }
        }
    }
}
