/*
 * Hosts the escort screen: it inflates its view binding, wires a back button and a button that
 * opens a panel of contact phones, and shows data-load errors as toasts. The view model comes
 * lazily from a factory resolved through Kodein. Contact phones are requested on creation, and
 * requested again with a one-shot observer if none have arrived by the time the button is pressed.
 * The panel is drawn by EscortInformationMessageHelper, which is bound to the binding's containers
 * in onStart, so the binding set up in onCreate must exist first.
 */
package ru.garratra.ui.escort.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import kotlin.jvm.JvmStatic

import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf

import org.kodein.di.direct
import org.kodein.di.instance

import javax.annotation.CheckReturnValue

import ru.garratra.R
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.databinding.ActivityEscortBinding
import ru.garratra.ui.escort.data.model.Contact
import ru.garratra.ui.escort.helpers.ContactsAdapter
import ru.garratra.ui.escort.helpers.EscortErrorMessageExtractor
import ru.garratra.ui.escort.helpers.EscortInformationMessageHelper
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.Utils

class EscortActivity: BaseActivity(
    screenName = "escort",
    navHostFragmentId = R.id.escort___navigation_host_fragment
) {
    private lateinit var binding: ActivityEscortBinding
    /**
     * Set to whatever error handleDataLoadError last received, including null.
     */
    private var lastError: CommonUtils.ErrorModel? = null

    override val defaultCustomToolbar: HasCustomToolbar = object: HasCustomToolbar {
        @CheckReturnValue
        override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar {
            return HasCustomToolbar.CustomToolbar.None
        }
    }

    // Activity-scoped view model; the factory is resolved through Kodein
    private val escortViewModel: EscortViewModel by ViewModelLazy(
        EscortViewModel::class,
        { viewModelStore },
        { direct.instance<ViewModelProvider.Factory>() },
        { lifecycle }
    )

    override fun onStart() {
        super.onStart()
        // This call is placed in onStart, which runs after onCreate has assigned the lateinit
        // binding; reading binding earlier would throw UninitializedPropertyAccessException.
        EscortInformationMessageHelper.init(binding.messageContainer, binding.backgroundMessageContainer)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEscortBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initUI()
    }

    private fun initUI() {
        // Starts loading right away, so contactPhones usually already holds data by the time the
        // user presses the button.
        escortViewModel.getContactPhones()

        binding.activityEscortGoBackButton.setOnClickListener { onBackPressed() }

        binding.activityEscortShowCallListButton.setOnClickListener {
            val oldData = escortViewModel.contactPhones.value

            // A null value means no data has arrived yet. The progress bar is shown and a new load
            // is requested, and the observer removes itself on its first emission, so each
            // successful load opens the panel once rather than on every later update.
            if (oldData == null) {
                binding.escortActivityProgressBar.root.visibility = View.VISIBLE
                escortViewModel.getContactPhones()
                escortViewModel.contactPhones.observe(
                    this@EscortActivity,
                    object : Observer<Contact> {
                        override fun onChanged(value: Contact) {
                            escortViewModel.contactPhones.removeObserver(this)
                            showContactPhonesPanel(value)
                        }
                    }
                )
            } else {
                showContactPhonesPanel(oldData)
            }
        }

        // Every error emission shows a toast and hides the progress bar, so a failed load started
        // by the button does not leave the spinner running.
        escortViewModel.dataError.observe(this@EscortActivity) {
            handleDataLoadError(it)
        }
    }

    private fun handleDataLoadError(error: CommonUtils.ErrorModel?) {
        Toast.makeText(
            this@EscortActivity,
            EscortErrorMessageExtractor.getErrorMessage(error, this@EscortActivity),
            Toast.LENGTH_SHORT
        ).show()
        lastError = error
        binding.escortActivityProgressBar.root.visibility = View.INVISIBLE
    }

    override val topLevelDestinationIds: PersistentSet<Int> = persistentSetOf()


    override
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


    private fun showContactPhonesPanel(contactPhones: Contact) {
        binding.escortActivityProgressBar.root.visibility = View.INVISIBLE // завершаем ProgressBar

        // The lambda receives the inflated panel view. The adapter and the click handler both read
        // contactPhones.phones, so a row position maps straight to a number, e.g. tapping row 2
        // dials phones[2].
        EscortInformationMessageHelper.obj.showMessageContainer(R.layout.escort__layout__show_support_phones) {
            it.findViewById<ImageView>(R.id.escort__support_phones__close_button).setOnClickListener {
                EscortInformationMessageHelper.obj.close()
            }
            val listView = it.findViewById<ListView>(R.id.escort__support_phones__list)
            val adapter = ContactsAdapter(this)

            adapter.setList(contactPhones.phones)
            listView.adapter = adapter

            listView.setOnItemClickListener(object: AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    val phone = contactPhones.phones[position]
                    Utils.dialNumber(this@EscortActivity, phone)
                }
            })
        }
    }

    override fun onBackPressed() {
        // Back first dismisses an open phone panel, and leaves the screen only when no panel is
        // showing. The on-screen go-back button calls this method, so it behaves the same way.
        if (EscortInformationMessageHelper.obj.isMessageShowing) {
            EscortInformationMessageHelper.obj.close()
        } else {
            super.onBackPressed()
        }
    }

    fun showEscortRequestSuccess(requestId: String) {
        // This screen is finished before the success screen starts, so it is no longer on the back
        // stack beneath the success screen.
        this.finish()
        SuccessEscortActivity.startActivity(this, requestId)
    }

    companion object {
        @JvmStatic
        fun startActivity(ctx: Context) {
            val intent = Intent(ctx, EscortActivity::class.java)
            ctx.startActivity(intent)
        }
    }
}
