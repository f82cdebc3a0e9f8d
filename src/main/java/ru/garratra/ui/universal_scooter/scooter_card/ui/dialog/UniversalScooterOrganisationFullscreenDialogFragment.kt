/*
 * Shows a full-height bottom sheet listing scooter organisations, each with a switch that turns
 * one on. The view model's organisation list fills a shared data source bound to the recycler.
 * Turning a switch on either requests that organisation's offer or opens a registration dialog,
 * depending on its registration type. The offer arriving from the view model opens a confirm
 * dialog that signs it under the stored alias and reloads the list. The activity status bar colour
 * is saved when the dialog is built and restored in onDestroy, and closing the sheet emits
 * HideCard to the card event stream.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.emptyDataSourceTyped
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textview.MaterialTextView
import io.reactivex.processors.PublishProcessor
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.R
import ru.garratra.base.core.base.BaseBottomSheetDialogFragment
import ru.garratra.base.data.model.universal_scooter.ScooterOfferBody
import ru.garratra.base.data.model.universal_scooter.ScooterOfferData
import ru.garratra.base.data.model.universal_scooter.ScooterOrganization
import ru.garratra.base.data.model.universal_scooter.ScooterRegistrationType
import ru.garratra.base.db.UserDao
import ru.garratra.base.utils.DialogBuilder
import ru.garratra.core__android.images
import ru.garratra.core__android.screenSize
import ru.garratra.databinding.MainCardViewUniversalScooterOrganisationFullscreenDialogBinding
import ru.garratra.feature__main.custom.SwitchExactWidthView
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.ui.settings.OffersAgreementActivity
import ru.garratra.ui.universal_scooter.scooter_card.ui.UniversalScooterCardViewModel

class UniversalScooterOrganisationFullscreenDialogFragment
    : BaseBottomSheetDialogFragment() {

    companion object {
        @CheckReturnValue
        fun create(onDismiss: () -> Unit): UniversalScooterOrganisationFullscreenDialogFragment {
            val fragment = UniversalScooterOrganisationFullscreenDialogFragment()
            fragment.onDismiss = onDismiss
            return fragment
        }
    }

    init {
        // Set in init so the style is already in place when onCreateDialog builds the
        // BottomSheetDialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenBottomSheetDialog)
    }
    private val _universalScooterCardViewModel : UniversalScooterCardViewModel by instance()
    private val _userDao : UserDao by instance()
    // Shared stream through which this sheet tells the card host to hide the card.
    private val _cardEvents: PublishProcessor<MainCardsToMapEvents> by instance()
    private lateinit var binding: MainCardViewUniversalScooterOrganisationFullscreenDialogBinding
    // Stays null until onCreateDialog runs, so onDestroy restores a colour only if one was saved.
    private var cachedStatusBarColor: Int? = null
    private var onDismiss: () -> Unit = { }
    // Kept as the same instance for the recycler's lifetime; the observer clears and refills it
    // instead of replacing it.
    private var _organization: DataSource<ScooterOrganization> = emptyDataSourceTyped()
    // Alias of the organisation whose switch was last turned on, read when the offer is confirmed;
    // empty until a switch is turned on.
    private var _alias: String = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Peek height equal to the screen height, with no collapsed state, no hiding and an
        // expanded start, opens the sheet at full height and keeps it from being dragged away.
        dialog.behavior.peekHeight = requireContext().screenSize.y
        dialog.behavior.skipCollapsed = true
        dialog.behavior.isHideable = false
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        // The current colour is read before it is overwritten so onDestroy can put it back.
        cachedStatusBarColor = (requireActivity() as AppCompatActivity).window.statusBarColor
        (requireActivity() as AppCompatActivity).window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.catskill_white)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        binding = MainCardViewUniversalScooterOrganisationFullscreenDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        (requireView().parent as? ViewGroup)?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The result is delivered through universalScooterOrganization, observed below.
        _universalScooterCardViewModel.getScooterOrganization()

        // обновляем список организаций
        _universalScooterCardViewModel.universalScooterOrganization.observe(viewLifecycleOwner) { list ->
            list?.let { orgList ->
                _organization.clear()
                // Clear then addAll replaces the whole list on each non-null emission; a null
                // emission leaves the current rows untouched.
                _organization.addAll(orgList.organisations)
            }
        }

        // показываем оферту организации
        _universalScooterCardViewModel.universalScooterOfferData.observe(viewLifecycleOwner) { it ->
            it?.let { offerBuilder(offerData = it) }
        }

        // на нажатие по кнопке скрываем фрагмент и карточку
        binding.apply {
            close.setOnClickListener {
                dismiss()
                // The close and confirm buttons behave the same: dismiss the sheet and hide the
                // card.
                _cardEvents.onNext(MainCardsToMapEvents.HideCard)
            }

            confirm.setOnClickListener {
                dismiss()
                _cardEvents.onNext(MainCardsToMapEvents.HideCard)
            }

            organisations.setup {
                withDataSource(_organization)
                withLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
                withItem<ScooterOrganization, ActionsViewHolder>(R.layout.view_organization_toggle_scooter) {
                    onBind(::ActionsViewHolder) { _, item ->
                        name.text = item.name
                        // The holder may be recycled, so the previous Glide request is cleared and
                        // the logo blanked before loading this item's icon.
                        logoTarget?.let { images.clear(it) }
                        logo.setImageDrawable(null)
                        logoTarget = images
                            .load(item.icon)
                            .centerCrop()
                            .into(object: CustomTarget<Drawable>() {
                                override fun onResourceReady(
                                    resource: Drawable,
                                    transition: Transition<in Drawable>?)
                                {
                                    logo.setImageDrawable(resource)
                                }

                                // Called when Glide clears the target, for example from
                                // images.clear on the next bind.
                                override fun onLoadCleared(placeholder: Drawable?) {
                                    logo.setImageDrawable(placeholder)
                                }
                            })

                        // The listener is removed first so setting isChecked from data does not
                        // run processSwitchInteraction.
                        switch.setOnCheckedChangeListener(null)
                        // For example, lite with offerSigned true is checked; full with
                        // userRegistered false and offerSigned true is unchecked; yandex leaves
                        // the switch as it is.
                        when(item.registrationType) {
                            ScooterRegistrationType.lite -> switch.isChecked = item.offerSigned
                            ScooterRegistrationType.full -> switch.isChecked = item.userRegistered && item.offerSigned
                            ScooterRegistrationType.yandex -> { }
                        }

                        // A checked switch is disabled, so a user can only move it from off to on.
                        switch.isEnabled = switch.isChecked.not()

                        switch.setOnCheckedChangeListener { _, isChecked ->
                            if(isChecked)
                                // Only turning on reaches processSwitchInteraction; the reset to
                                // false after opening registration is ignored here.
                                processSwitchInteraction(switch, item)
                        }
                    }
                }
            }
        }
    }

    // Holds the row views plus the Glide target so the next bind can cancel the pending load.
    internal inner class ActionsViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        // иконка оператора
        val logo: ImageView = itemView.findViewById(R.id.logo)
        // переключатель операторов
        val switch: SwitchExactWidthView = itemView.findViewById(R.id.enableOperatorSwitch)
        // наименование организации
        val name: MaterialTextView = itemView.findViewById(R.id.name)
        var logoTarget: CustomTarget<Drawable>? = null
    }

    private fun processSwitchInteraction(view: SwitchExactWidthView, organization: ScooterOrganization) {
        // Stored before any request so offerBuilder signs the offer for this organisation.
        _alias = organization.alias
        when (organization.registrationType) {
            // пользователь только подписывает оферту
            ScooterRegistrationType.lite -> {
                // The offer comes back through universalScooterOfferData and opens the offer
                // dialog.
                _universalScooterCardViewModel.getScooterOfferByAlias(organization.alias)
            }

            // пользователь прошел регистрацию?
            ScooterRegistrationType.full -> {
                // A registered user goes straight to the offer; otherwise the registration dialog
                // is shown and the switch is put back off.
                if (organization.userRegistered)
                    _universalScooterCardViewModel.getScooterOfferByAlias(organization.alias)
                else
                    UniversalScooterRegistrationDialogFragment(
                        universalScooterCardViewModel = _universalScooterCardViewModel,
                        userDao = _userDao,
                        registrationForm = organization.registrationForm,
                        alias = organization.alias)
                        .show((context as AppCompatActivity).supportFragmentManager, "dialog")
                        .also {
                            // Runs after show returns, resetting the switch that was just turned
                            // on.
                            view.isChecked = false
                        }
            }

            // для этого типа регистрации ничего не делаем
            ScooterRegistrationType.yandex -> {
            }
        }
    }

    private fun offerBuilder(offerData: ScooterOfferData) {
        // Captured by the listener so cancel and dismiss know whether confirm already ran.
        var signed = false
        DialogBuilder(requireContext()).showDialog(
            description = offerData.summary.content,
            buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                override fun onConfirmClick() {
                    signed = true
                    // The list is reloaded through the action passed with the signing request.
                    _universalScooterCardViewModel.setScooterOfferByAlias(
                        alias = _alias,
                        body = ScooterOfferBody(offerData.offers),
                        action = { _universalScooterCardViewModel.getScooterOrganization() }
                    )
                }

                override fun onDescriptionClick(item: String) {
                    // "offer" selects the offer URL; any other item opens the privacy URL.
                    OffersAgreementActivity.newInstance(requireContext(), if(item == "offer") offerData.summary.offerUrl else offerData.summary.privacyUrl)
                }

                override fun onCancelClick() {
                    // Reloading without signing restores each switch from server data, turning the
                    // toggled one back off when its offer is still unsigned.
                    if(signed.not())
                        _universalScooterCardViewModel.getScooterOrganization()
                }

                override fun onDismiss() {
                    // If dismissal follows a confirm, signed prevents a second reload from here.
                    if(signed.not())
                        _universalScooterCardViewModel.getScooterOrganization()
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs the callback given to create, then restores the saved status bar colour.
        onDismiss()
        cachedStatusBarColor?.also {
            (requireActivity() as AppCompatActivity).window.statusBarColor = it
        }
        _universalScooterCardViewModel.disposeAuth()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling by back or touch outside hides the card just as the buttons do.
        _cardEvents.onNext(MainCardsToMapEvents.HideCard)
    }
}
