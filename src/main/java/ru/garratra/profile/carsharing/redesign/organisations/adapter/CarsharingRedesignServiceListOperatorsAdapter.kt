/*
 * Shows carsharing organisations as list rows, with shimmer placeholder rows in their place while
 * data is loading. Each sealed Item is mapped to a ViewType whose ordinal serves as the
 * RecyclerView view type; onCreateViewHolder reads that ordinal back to build the matching holder,
 * and onBindViewHolder dispatches on the holder subclass. Row clicks from every organisation
 * holder go into one shared PublishProcessor, which callers see only as a read-only Flowable. List
 * diffs use plain equality and are run through rxAsyncDiffer.
 */
package ru.garratra.profile.carsharing.redesign.organisations.adapter

import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.bumptech.glide.Glide

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import javax.annotation.CheckReturnValue

import org.reactivestreams.Subscriber

import ru.garratra.R
import ru.garratra.core.enumValue
import ru.garratra.core.exception.ContractException
import ru.garratra.core.rx.invoke
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.isShimmerAnimated
import ru.garratra.data.carsharing.CarsharingOrganisation
import ru.garratra.databinding.CarsharingRedesignServiceListOperatorItemBinding
import ru.garratra.databinding.CarsharingRedesignServiceListOperatorItemShimmerBinding
import ru.garratra.ui.auth.yandex.AuthYandexActivity

class CarsharingRedesignServiceListOperatorsAdapter : ListAdapter<CarsharingRedesignServiceListOperatorsAdapter.Item,
    CarsharingRedesignServiceListOperatorsAdapter.ViewHolder>(object : DiffUtil.ItemCallback<Item>() {
    /**
     * Both checks use data-class equality, so an organisation whose fields change is treated as a
     * removal plus an insertion rather than an in-place update; the Shimmer object always matches
     * itself.
     */
    override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
}.rxAsyncDiffer) {

    // Passed as the Subscriber to every organisation holder; a PublishProcessor emits only to
    // current subscribers, so clicks made before anyone subscribes are lost.
    private val _onCarsharingOrganisationClick: PublishProcessor<CarsharingOrganisation> =
        PublishProcessor.create()
    // hide() keeps callers from casting back to the processor and pushing values into it.
    val onCarsharingOrganisationClick: Flowable<CarsharingOrganisation>
        get() = _onCarsharingOrganisationClick.hide()

    // The ordinal is the integer view type, so getItemViewType and onCreateViewHolder must both go
    // through this enum to stay in step.
    enum class ViewType {
        CarsharingOrganisationItem,
        ShimmerItem
    }

    sealed class Item {
        data class CarsharingOrganisationData(
            val organisation: CarsharingOrganisation,
            val isInfoMessageRegisterContainerVisible: Boolean
        ) : Item()

        object Shimmer : Item()
    }

    // Each subclass passes its own layout, which is inflated into the parent when the holder is
    // created.
    sealed class ViewHolder(container: ViewGroup, @LayoutRes layoutId: Int) :
        RecyclerView.ViewHolder(container.context.inflateBy(layoutId, container)) {

        class CarsharingDataElement(
            container: ViewGroup,
            private val onItemClicked: Subscriber<CarsharingOrganisation>
        ) : ViewHolder(container, R.layout.carsharing_redesign_service_list_operator_item) {

            private val binding by viewBinding(
                CarsharingRedesignServiceListOperatorItemBinding::bind,
                R.id.carsharingServiceListOperatorItemContainer
            )

            fun bind(carsharingOrganisationData: Item.CarsharingOrganisationData) {
                with(binding) {
                    Glide.with(itemView.context.applicationContext).load(carsharingOrganisationData.organisation.mapIconUrl)
                        .into(binding.carsharingServiceListOperatorItemIcon)

                    carsharingServiceListOperatorItemName.text = carsharingOrganisationData.organisation.name

                    // The Yandex operator counts as connected only when a Yandex token is stored as well
                    val yandexToken = AuthYandexActivity.getYandexToken(itemView.context)
                    // For example, a "yandex" organisation with valid true but no stored token
                    // gives false, so the connect button is shown and the chevron is hidden; any
                    // other service relies on valid alone.
                    val isButtonInfoVisible = if (carsharingOrganisationData.organisation.service == "yandex") {
                        carsharingOrganisationData.organisation.valid && yandexToken != null
                    } else {
                        carsharingOrganisationData.organisation.valid
                    }

                    // The chevron and the connect button are driven by the same flag in opposite
                    // directions, so exactly one of them is visible.
                    with(carsharingServiceListOperatorItemChevronIcon) {
                        visibility = when (isButtonInfoVisible) {
                            true -> View.VISIBLE
                            false -> View.GONE
                        }
                    }

                    with(carsharingServiceListOperatorItemConnectBtn) {
                        visibility = when (isButtonInfoVisible) {
                            true -> View.GONE
                            false -> View.VISIBLE
                        }
                    }

                    with(carsharingServiceListOperatorItemInfoContainer) {
                        visibility = when (carsharingOrganisationData.isInfoMessageRegisterContainerVisible) {
                            true -> View.VISIBLE
                            false -> View.GONE
                        }
                    }

                    // The listener is replaced on every bind, so a recycled holder reports the
                    // organisation it currently shows, which goes to onItemClicked, the adapter's
                    // processor.
                    itemView.setOnClickListener {
                        onItemClicked(carsharingOrganisationData.organisation)
                    }
                }
            }
        }

        class ShimmerElement(
            container: ViewGroup
        ) : ViewHolder(container, R.layout.carsharing_redesign_service_list_operator_item_shimmer) {

            private val binding by viewBinding(
                CarsharingRedesignServiceListOperatorItemShimmerBinding::bind,
                R.id.carsharingRedesignServiceListShimmerRootContainer
            )

            fun bind() {

                handleShimmer()

            }

            private fun handleShimmer() {
                with(binding) {
                    // Turned on at each bind, because a recycled holder may come back with the
                    // animation stopped.
                    carsharingServiceListOperatorShimmerItemShimmerLayout.isShimmerAnimated = true
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType is the ordinal produced by getItemViewType(position), converted back to the
        // enum.
        return when (enumValue(ViewType::class, viewType)) {
            ViewType.CarsharingOrganisationItem -> ViewHolder.CarsharingDataElement(
                container = parent,
                onItemClicked = _onCarsharingOrganisationClick
            )
            ViewType.ShimmerItem -> ViewHolder.ShimmerElement(parent)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        return when (holder) {
            is ViewHolder.CarsharingDataElement -> holder.bind(getItem(position) as Item.CarsharingOrganisationData)
            is ViewHolder.ShimmerElement -> holder.bind()
        }
    }

    @CheckReturnValue
    private fun getItemViewType(item: Item?): ViewType {
        return when (item) {
            is Item.CarsharingOrganisationData -> ViewType.CarsharingOrganisationItem
            is Item.Shimmer -> ViewType.ShimmerItem
            // A null item raises ContractException instead of falling back to some view type.
            null -> throw ContractException("Unsupported view type")
        }
    }

    @CheckReturnValue
    override fun getItemViewType(position: Int): Int = getItemViewType(getItem(position)).ordinal
}
