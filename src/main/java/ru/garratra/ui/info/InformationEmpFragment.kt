/*
 * Shows a bottom sheet with a title and a description read from the fragment arguments, and makes
 * text in the description that looks like a web address tappable. A caller builds the sheet
 * through create, which puts both strings into a Bundle and stores the OK callback in the new
 * instance's action field. onCreateView inflates the layout and keeps it in root. onViewCreated
 * then reads the arguments, fills the views through root, wires the close icon to dismiss, and
 * wires the OK button to run action and then dismiss.
 */
package ru.garratra.ui.info

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.garratra.R

class InformationEmpFragment: BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and read by onViewCreated, where every lookup uses safe calls, so a view
     * missing from the layout is skipped rather than throwing.
     */
    var root: View? = null
    /**
     * Defaults to a no-op. It is a plain field, not part of arguments, so only the instance
     * returned by create carries it.
     */
    var action: () -> Unit = {}

    /**
     * Called on an existing instance but returns a separate new one. The strings go into arguments
     * under the companion keys, and the callback is assigned directly to the new instance.
     */
    fun create(title: String, description: String, action: () -> Unit = {}): InformationEmpFragment {
        val informationFragment = InformationEmpFragment()
        val bundle = Bundle()
        informationFragment.action = action
        bundle.putString(TITLE_INFORMATION, title)
        bundle.putString(DESCRIPTION_INFORMATION, description)
        informationFragment.arguments = bundle
        return informationFragment
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The non-null return relies on root having just been assigned here.
        root = inflater.inflate(R.layout.fragment_information_empty, container)
        return root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = arguments?.getString(TITLE_INFORMATION)
        val description = arguments?.getString(DESCRIPTION_INFORMATION)

        val descriptionView = root?.findViewById<TextView>(R.id.description)
        val okButton = root?.findViewById<Button>(R.id.okBtn)

        root?.findViewById<TextView>(R.id.title)?.text = title
        // A missing description becomes an empty string, which yields a SpannableString with no
        // links.
        descriptionView?.text = setClickableLinks(requireActivity(), description ?: "")
        // Without LinkMovementMethod the spans would still be coloured, but taps would never reach
        // their onClick.
        descriptionView?.movementMethod = LinkMovementMethod.getInstance()

        root?.findViewById<ImageView>(R.id.close_icon)?.setOnClickListener {
            dismiss()
        }
        // The action runs when the OK button is pressed.
        okButton?.setOnClickListener {
            action()
            dismiss()
        }
    }

    fun setClickableLinks(context: Context, text: String): SpannableString {
        val spannableString = SpannableString(text)

        // Case-insensitive. It matches an optional http, https or www prefix, then letters,
        // digits, dots or hyphens, a dot, a two-to-four letter ending and any non-space characters
        // after it. In "see example.com/a now" it matches "example.com/a".
        val regex = Regex("(?i)\\b((?:https?://|www\\d{0,3}[.])?[a-z0-9.-]+\\.[a-z]{2,4}\\S*)")

        regex.findAll(text).forEach { matchResult ->
            val link = matchResult.value
            val start = matchResult.range.first
            // range.last is inclusive but setSpan takes an exclusive end, so a match at indices
            // 4..16 is spanned as [4, 17).
            val end = matchResult.range.last + 1
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    val url = if (link.startsWith("http://", true) || link.startsWith("https://", true)) link else "http://$link"
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url).normalizeScheme()))
                }
            }
            // The click span and the colour span cover the same range.
            spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor("#1A66CC")),
                start, end,  // [start; end)
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }

    override fun getTheme(): Int {
        return R.style.BottomSheet
    }

    companion object {
        private const val TITLE_INFORMATION = "title_information"
        private const val DESCRIPTION_INFORMATION = "description_information"
    }
}
