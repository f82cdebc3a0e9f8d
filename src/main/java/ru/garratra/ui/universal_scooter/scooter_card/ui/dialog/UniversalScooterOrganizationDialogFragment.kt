/*
 * Shows a bottom sheet listing scooter organizations and routes each tapped row to registration,
 * offer signing or the organization's profile. The view model is asked to fetch organizations, and
 * its LiveData refills a shared data source that backs the RecyclerView. Tapping an unsigned
 * organization requests its offer, and the offer LiveData then opens a confirmation dialog. The
 * organization list is fetched again once that dialog ends, so rows redraw with the new signed
 * state. A companion factory attaches an optional callback that runs when the sheet is dismissed.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui.dialog

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.emptyDataSourceTyped
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import io.reactivex.processors.PublishProcessor
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.R
import ru.garratra.base.data.model.universal_scooter.ScooterOfferBody
import ru.garratra.base.data.model.universal_scooter.ScooterOfferData
import ru.garratra.base.data.model.universal_scooter.ScooterOrganization
import ru.garratra.base.data.model.universal_scooter.ScooterRegistrationType
import ru.garratra.base.db.UserDao
import ru.garratra.base.utils.DialogBuilder
import ru.garratra.core__android.images
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.MainCardViewUniversalScooterOrganizationDialogBinding
import ru.garratra.databinding.ViewOrganizationScooterBinding
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.ui.BaseBottomSheetDialogFragment
import ru.garratra.ui.settings.OffersAgreementActivity
import ru.garratra.ui.universal_scooter.scooter_card.ui.UniversalScooterCardViewModel
import ru.garratra.ui.universal_scooter.scooter_card.ui.profile.UniversalScooterProfile

/**
 * Row visibility and click routing both depend on the same pair of flags per registration type, so
 * changing one rule usually means changing the other.
 */
class UniversalScooterOrganizationDialogFragment : BaseBottomSheetDialogFragment() {

    /**
     * Set only through create. It is a plain field, not saved in arguments, so after the system
     * recreates the fragment it is null again.
     */
    private var onDismiss: (() -> Unit)? = null
    /**
     * Assigned in onCreateView and read with !! in onViewCreated, which therefore must run after
     * the view is inflated.
     */
    private var binding: MainCardViewUniversalScooterOrganizationDialogBinding? by onDestroyNullable()

    private val _universalScooterCardViewModel: UniversalScooterCardViewModel by instance()
    private val _userDao: UserDao by instance()
    private val _cardEvents: PublishProcessor<MainCardsToMapEvents> by instance()

    /**
     * Shared between the organization observer, which writes it, and the RecyclerView, which reads
     * it.
     */
    private var _organization: DataSource<ScooterOrganization> = emptyDataSourceTyped()
    /**
     * Remembers the alias of the last tapped row. The offer dialog opens later from LiveData and
     * has no item of its own, so confirmation signs the offer for this alias.
     */
    private var _alias = ""
    init {
        setStyle(STYLE_NORMAL, 2132082743)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return MainCardViewUniversalScooterOrganizationDialogBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun getTheme(): Int = 2132082750

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fetch is started here, and its result arrives through the LiveData observed on the
        // next line.
        _universalScooterCardViewModel.getScooterOrganization()
        _universalScooterCardViewModel.universalScooterOrganization.observe(viewLifecycleOwner, Observer { data ->
            data.let { annotations ->
                if (annotations != null) {
                    // Clearing first means every refetch, such as after an offer dialog, replaces
                    // the rows instead of appending duplicates. A null emission leaves the current
                    // rows in place.
                    _organization.clear()
                    _organization.addAll(annotations.organisations)
                }
            }
        })

        // Each non-null offer emission opens a new offer dialog.
        _universalScooterCardViewModel.universalScooterOfferData.observe(viewLifecycleOwner, Observer {
            it?.let {
                offerBuilder(it)
            }
        })
        binding!!.mainUniversalScooterFragmentOrganizationClose.setOnClickListener { dismiss() }
        binding!!.mainUniversalScooterFragmentOrganizationRv.setup {
            withDataSource(_organization)
            withLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
            withItem<ScooterOrganization, ActionsViewHolder>(R.layout.view_organization_scooter) {
                onBind(::ActionsViewHolder) { _, item ->
                    itemBinding.name.text = item.name
                    // Rows are recycled, so the previous logo request is cancelled and the image
                    // blanked. Otherwise a slow earlier load could paint another organization's
                    // logo onto this row.
                    logoTarget?.let { images.clear(it) }
                    itemBinding.logo.setImageDrawable(null)
                    logoTarget = images.load(item.icon).centerCrop().into(object: CustomTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            itemBinding.logo.setImageDrawable(resource)
                        }
                        override fun onLoadCleared(placeholder: Drawable?) {
                            itemBinding.logo.setImageDrawable(placeholder)
                        }
                    })
                    // Arrow means the organization is ready to open and auth means action is still
                    // needed. For example, full with userRegistered true and offerSigned false
                    // shows auth. Lite with offerSigned true shows the arrow.
                    when (item.registrationType) {
                        ScooterRegistrationType.full -> {
                            if (item.userRegistered && item.offerSigned) {
                                itemBinding.arrow.visibility = View.VISIBLE
                                itemBinding.auth.visibility = View.GONE
                            } else {
                                itemBinding.arrow.visibility = View.GONE
                                itemBinding.auth.visibility = View.VISIBLE
                            }
                        }
                        ScooterRegistrationType.lite -> {
                            if (item.offerSigned) {
                                itemBinding.arrow.visibility = View.VISIBLE
                                itemBinding.auth.visibility = View.GONE
                            } else {
                                itemBinding.arrow.visibility = View.GONE
                                itemBinding.auth.visibility = View.VISIBLE
                            }
                        }
                        ScooterRegistrationType.yandex -> {
                        }
                    }
                }

                // Mirrors the bind rules. Full first requires registration, then a signed offer.
                // Lite requires only a signed offer. When both are satisfied, the profile opens.
                onClick {
                    _alias = item.alias
                    when (item.registrationType) {
                        ScooterRegistrationType.full -> {
                            if (!item.userRegistered) {
                                // Requires the fragment's context to be an AppCompatActivity,
                                // otherwise the cast throws.
                                UniversalScooterRegistrationDialogFragment(_universalScooterCardViewModel,_userDao, item.registrationForm, alias = item.alias).show((context as AppCompatActivity).supportFragmentManager, "dialog")
                            } else {
                                if (!item.offerSigned) {
                                    // Nothing is shown here. The offer returns through
                                    // universalScooterOfferData, whose observer calls
                                    // offerBuilder.
                                    _universalScooterCardViewModel.getScooterOfferByAlias(item.alias)
                                } else {
                                    // The sheet closes before the profile starts, which also fires
                                    // the onDismiss callback.
                                    dismiss()
                                    UniversalScooterProfile.startActivity(requireContext(), item.alias)
                                }
                            }
                        }
                        ScooterRegistrationType.lite -> {
                            if (!item.offerSigned) {
                                _universalScooterCardViewModel.getScooterOfferByAlias(item.alias)
                            } else {
                                dismiss()
                                UniversalScooterProfile.startActivity(requireContext(), item.alias)
                            }
                        }
                        ScooterRegistrationType.yandex -> {
                        }
                    }
                }
            }
        }
    }

    private fun offerBuilder(offerData: ScooterOfferData) {
        // Cancel or dismiss can fire after confirm. This flag keeps those callbacks from starting
        // a second refresh, since confirm already refreshes once saving completes.
        var confirmActionPerformed = false
        DialogBuilder(requireContext())
            .showDialog(
                description = offerData.summary.content,
                buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                    override fun onConfirmClick() {
                        confirmActionPerformed = true
                        // The refetch runs in the completion lambda, so the list updates only
                        // after the signature is submitted.
                        _universalScooterCardViewModel.setScooterOfferByAlias(_alias, ScooterOfferBody(offerData.offers)) {
                            _universalScooterCardViewModel.getScooterOrganization()
                        }
                    }
                    override fun onDescriptionClick(item: String) {
                        // The string "offer" opens offerUrl, and any other value opens privacyUrl.
                        OffersAgreementActivity.newInstance(requireContext(), if (item == "offer") offerData.summary.offerUrl else offerData.summary.privacyUrl)
                    }
                    override fun onCancelClick() {
                        // Declining still refetches, so the list is reloaded after the dialog
                        // closes.
                        if (!confirmActionPerformed) {
                            _universalScooterCardViewModel.getScooterOrganization()
                        }
                    }
                    override fun onDismiss() {
                        if (!confirmActionPerformed) {
                            _universalScooterCardViewModel.getScooterOrganization()
                        }
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base teardown each time the fragment is destroyed.
        _universalScooterCardViewModel.disposeAuth()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The base dismissal handling runs first, then the caller's callback, if one was given.
        onDismiss?.invoke()
    }

    inner class ActionsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ViewOrganizationScooterBinding.bind(itemView)
        /**
         * Holds the current Glide target so the next bind of this holder can cancel it.
         */
        var logoTarget: CustomTarget<Drawable>? = null
    }

    companion object {

        /**
         * The only way to attach the dismiss callback. The annotation flags calls that drop the
         * returned fragment.
         */
        @CheckReturnValue
        fun create(onDismiss: (() -> Unit)? = null): UniversalScooterOrganizationDialogFragment {
            return UniversalScooterOrganizationDialogFragment().also { fragment ->
                fragment.onDismiss = onDismiss
            }
        }
    }
}
