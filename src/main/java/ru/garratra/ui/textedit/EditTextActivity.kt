/*
 * Hosts a single-field text editor that hands the edited text back to the activity that launched
 * it. onCreate copies four string extras from the launching intent into the extras map, using
 * defaults for any missing key. The toolbar title, body hint, counter and initial text are then
 * all read from that map. On every edit a TextWatcher updates the counter and invalidates the
 * options menu, which makes onPrepareOptionsMenu recolour the send item. Choosing send finishes
 * with RESULT_OK and the text under EXTRA_TEXT.
 */
package ru.garratra.ui.textedit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.databinding.ActivityEditTextBinding

class EditTextActivity: BaseActivity() {
    private lateinit var binding: ActivityEditTextBinding
    /**
     * Holds the launch parameters as strings keyed by the EditTextData constants; it is filled
     * once in onCreate and read by every later step, including the max count that the watcher
     * parses.
     */
    private val extras = hashMapOf<String, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditTextBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intent?.let {
            extras[EditTextData.EXTRA_TITLE] = intent.getStringExtra(EditTextData.EXTRA_TITLE) ?: resources.getString(R.string.favorite_edit)
            extras[EditTextData.EXTRA_BODY_HINT] = intent.getStringExtra(EditTextData.EXTRA_BODY_HINT) ?: resources.getString(R.string.fd_message_hint)
            // The maximum length travels as a string and must parse as a decimal integer, because
            // afterTextChanged passes it to Integer.parseInt.
            extras[EditTextData.EXTRA_BODY_MAX_COUNT] = intent.getStringExtra(EditTextData.EXTRA_BODY_MAX_COUNT) ?: "255"
            extras[EditTextData.EXTRA_TEXT] = intent.getStringExtra(EditTextData.EXTRA_TEXT) ?: ""
        }

        updateToolbar()
        updateUI()
        setListeners()
    }

    private fun updateToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        val toolbarTitle = toolbar.findViewById<TextView>(R.id.toolbarTitle)
        setSupportActionBar(toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)
            toolbarTitle.text = extras[EditTextData.EXTRA_TITLE]
        }
    }

    private fun updateUI() {
        binding.textBody.hint = extras[EditTextData.EXTRA_BODY_HINT]
        binding.symbolCount.text = extras[EditTextData.EXTRA_BODY_MAX_COUNT]
        binding.textBody.setText(extras[EditTextData.EXTRA_TEXT])

        binding.textBody.requestFocus()
        // Puts the cursor after the preset text, or at 0 when there is none.
        binding.textBody.setSelection(extras[EditTextData.EXTRA_TEXT]?.length ?: 0)
    }

    private fun setListeners() {
        binding.textBody.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // Shows the remaining allowance, not the typed length: with the default 255 and 10
                // characters typed, the counter reads 245.
                binding.symbolCount.text = (Integer.parseInt(extras[EditTextData.EXTRA_BODY_MAX_COUNT]!!) - editable.length).toString()
                // Makes onPrepareOptionsMenu run again, so the send item's colour follows the
                // current text.
                invalidateOptionsMenu()
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.success_edit_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val send = menu.findItem(R.id.send)
        send.title = rebuildSendButtonText(send)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.send -> onSubmitClick()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onSubmitClick() {
        // Text made only of whitespace is ignored, so no result is set and the activity stays
        // open; the isFinishing check makes a second tap after finish() do nothing.
        if (binding.textBody.text.trim().isNotEmpty() && !isFinishing) {
            val result = Intent().also {
                // The untrimmed text is returned, so leading and trailing spaces reach the caller.
                it.putExtra(EditTextData.EXTRA_TEXT, binding.textBody.text.toString())
            }
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }

    /**
     * Подкрашиваем текст в кнопке "Отправить" в зависимости от того,
     * все ли поля заполнены
     *
     * @param send Кнопка из Toolbar`а Activity
     * @return Измененный текст для кнопки
     */
    private fun rebuildSendButtonText(send: MenuItem): SpannableString {
        val sendText = SpannableString(send.title)

        val color: Int = if (binding.textBody.length() > 0) {
            resources.getColor(R.color.tomato)
        } else {
            resources.getColor(R.color.grey_back)
        }

        // Опа. Оказались deprecated проверки API, и вот тут я не понимаю
        // какое решение будет хорошо работать под все API
        val colorSpan = ForegroundColorSpan(color)

        // The span covers the whole title, and a new SpannableString is built from the item's
        // current title on every menu preparation.
        sendText.setSpan(colorSpan, 0, sendText.length, 0)

        return sendText
    }

}
