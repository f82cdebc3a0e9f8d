/*
 * Shows tutorial pages in a RecyclerView ListAdapter whose list holds instances of the sealed Item
 * hierarchy, diffed through a callback wrapped by rxAsyncDiffer. For each position, the Item
 * subclass is mapped to a ViewType constant, and that constant's ordinal is the int view type
 * RecyclerView hands back to onCreateViewHolder. There it becomes the matching ViewHolder
 * subclass, which inflates its own layout. onBindViewHolder then casts the item at that position
 * to the type the holder expects and calls its bind. Item, ViewType and ViewHolder must change
 * together: a new page type needs an entry in each, plus a branch in all three when expressions.
 */
package ru.garratra.feature__tutorial.adapter

import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import javax.annotation.CheckReturnValue

import ru.garratra.core.enumValue
import ru.garratra.core.exception.ContractException
import ru.garratra.core__android.rxAsyncDiffer
import ru.garratra.core__android.inflateBy
import ru.garratra.feature__tutorial.R
import ru.garratra.feature__tutorial.databinding.TutorialBasePagerItemBinding
import ru.garratra.feature__tutorial.databinding.TutorialBodyLeftAlignedItemBinding
import ru.garratra.feature__tutorial.databinding.TutorialOnboardingPagerItemBinding

class TutorialPagerAdapter : ListAdapter<TutorialPagerAdapter.Item, TutorialPagerAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<Item>() {
        /**
         * Because Item subclasses are data classes, this compares every field. If one field
         * changes, for example a TutorialItem whose titleResId changes, DiffUtil sees a removal
         * plus an insertion rather than an in-place change.
         */
        override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean =
            oldItem == newItem

        /**
         * DiffUtil calls this only after areItemsTheSame returned true for the pair, and both use
         * the same equality, so in practice it always answers true.
         */
        override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean =
            oldItem == newItem
    }.rxAsyncDiffer
) {

    // The ordinal of each constant is the int view type, so the order here is the encoding shared
    // by getItemViewType and onCreateViewHolder. The three loyalty constants end in Element while
    // their Item classes end in Item, so the mapping is spelled out by hand.
    enum class ViewType {
        LauncherItem,
        TutorialItem,
        TutorialBigHeadingsItem,
        TutorialBodyLeftAlignedElement,
        TutorialLoyaltyProgramStartElement,
        TutorialLoyaltyProgramMiddleElement,
        TutorialLoyaltyProgramFinishElement,
    }

    // Each subclass is one kind of page. Data-class equality over the listed fields is what the
    // diff callback uses as identity. The Int fields are Android resource ids.
    sealed class Item {
        data class LauncherItem(
            @param:DrawableRes val imageLeftResId: Int,
            @param:StringRes val titleResId: Int,
            @param:DrawableRes val imageRightResId: Int
        ) : Item()

        data class TutorialItem(
            @param:DrawableRes val imageResId: Int,
            @param:StringRes val titleResId: Int,
            @param:StringRes val bodyResId: Int
        ) : Item()

        data class TutorialBigHeadingsItem(
            @param:DrawableRes val imageResId: Int,
            @param:StringRes val titleResId: Int,
            @param:StringRes val bodyResId: Int
        ) : Item()

        data class TutorialBodyLeftAlignedElement(
            @param:DrawableRes val imageResId: Int,
            @param:StringRes val titleResId: Int,
            @param:StringRes val bodyResId: Int
        ) : Item()

        /**
         * With pageName as its only field, two start items with the same pageName are equal, so
         * DiffUtil treats them as one and the same page.
         */
        data class TutorialLoyaltyProgramStartItem(
            val pageName: String
        ) : Item()

        data class TutorialLoyaltyProgramMiddleItem(
            val pageName: String
        ) : Item()

        data class TutorialLoyaltyProgramFinishItem(
            val pageName: String
        ) : Item()
    }

    // The base constructor inflates layoutId into the parent before any subclass body runs, and
    // each subclass fixes its layout. Being sealed lets the when in onBindViewHolder list every
    // holder without an else branch.
    sealed class ViewHolder(container: ViewGroup, layoutId: Int) : RecyclerView.ViewHolder(
        container.context.inflateBy(layoutId, container)
    ) {
        class OnboardingElement(
            container: ViewGroup
        ) : ViewHolder(container, R.layout.tutorial__onboarding___pager__item) {

            /**
             * The binding is obtained through the delegate from the view with this id inside
             * itemView, and is only touched in bind.
             */
            private val binding by viewBinding(TutorialOnboardingPagerItemBinding::bind, R.id.onboarding__item_container)

            /**
             * Strings are resolved through itemView's context, which is why the outer with is
             * needed. The left image goes to tutorialPagerItemImage and the right image to
             * onboardingPagerItemLine.
             */
            fun bind(item: Item.LauncherItem) {
                with(itemView) {
                    with(binding) {
                        onboardingPagerItemTitle.text = context.getString(item.titleResId)
                        tutorialPagerItemImage.setImageResource(item.imageLeftResId)
                        onboardingPagerItemLine.setImageResource(item.imageRightResId)
                    }
                }
            }
        }

        class TutorialElement(
            container: ViewGroup
        ) : ViewHolder(container, R.layout.tutorial__base__pager__item) {

            /**
             * The view with id tutorial_element__container in the inflated layout is what
             * TutorialBasePagerItemBinding binds to.
             */
            private val binding by viewBinding(TutorialBasePagerItemBinding::bind, R.id.tutorial_element__container)

            fun bind(item: Item.TutorialItem) {
                with(itemView) {
                    with(binding) {
                        tutorialPagerItemTitle.text = context.getString(item.titleResId)
                        tutorialPagerItemBody.text = context.getString(item.bodyResId)
                        tutorialPagerItemImage.setImageResource(item.imageResId)
                    }
                }
            }
        }

        class TutorialBigHeadingsElement(
            container: ViewGroup
        ) : ViewHolder(container, R.layout.tutorial__big_headings__pager__item) {

            /**
             * This reuses TutorialBasePagerItemBinding with a different layout, so
             * tutorial__big_headings__pager__item must contain views with the same ids and types
             * as the base layout.
             */
            private val binding by viewBinding(TutorialBasePagerItemBinding::bind, R.id.tutorial_element__container)

            fun bind(item: Item.TutorialBigHeadingsItem) {
                with(itemView) {
                    with(binding) {
                        tutorialPagerItemTitle.text = context.getString(item.titleResId)
                        tutorialPagerItemBody.text = context.getString(item.bodyResId)
                        tutorialPagerItemImage.setImageResource(item.imageResId)
                    }
                }
            }
        }

        class TutorialBodyLeftAlignedElement(
            container: ViewGroup
        ) : ViewHolder(container, R.layout.tutorial__body_left_aligned__item) {

            /**
             * The left-aligned layout has its own binding class but exposes the same title, body
             * and image names, so this bind matches the other tutorial holders.
             */
            private val binding by viewBinding(TutorialBodyLeftAlignedItemBinding::bind, R.id.tutorial_element__container)

            fun bind(item: Item.TutorialBodyLeftAlignedElement) {
                with(itemView) {
                    with(binding) {
                        tutorialPagerItemTitle.text = context.getString(item.titleResId)
                        tutorialPagerItemBody.text = context.getString(item.bodyResId)
                        tutorialPagerItemImage.setImageResource(item.imageResId)
                    }
                }
            }
        }

        class TutorialLoyaltyProgramStartElement(
            container: ViewGroup
        ) : ViewHolder(container, R.layout.tutorial___loyalty_program___pager_item_start) {

            fun bind(item: Item.TutorialLoyaltyProgramStartItem) {
                with(itemView) {

                }
            }
        }

        class TutorialLoyaltyProgramMiddleElement(
            container: ViewGroup
        ) : ViewHolder(container, R.layout.tutorial___loyalty_program___pager_item_middle) {

            fun bind(item: Item.TutorialLoyaltyProgramMiddleItem) {
                with(itemView) {

                }
            }
        }

        class TutorialLoyaltyProgramFinishElement(
            container: ViewGroup
        ) : ViewHolder(container, R.layout.tutorial___loyalty_program___pager_item_finish) {

            fun bind(item: Item.TutorialLoyaltyProgramFinishItem) {
                with(itemView) {

                }
            }
        }
    }

    // Maps each Item subclass to exactly one constant. The parameter is nullable to accept
    // getItem's result, and a null item is rejected with ContractException instead of yielding a
    // view type.
    @CheckReturnValue
    private fun getItemViewType(item: Item?): ViewType =
        when (item) {
            is Item.LauncherItem -> ViewType.LauncherItem
            is Item.TutorialItem -> ViewType.TutorialItem
            is Item.TutorialBigHeadingsItem -> ViewType.TutorialBigHeadingsItem
            is Item.TutorialBodyLeftAlignedElement -> ViewType.TutorialBodyLeftAlignedElement
            is Item.TutorialLoyaltyProgramStartItem -> ViewType.TutorialLoyaltyProgramStartElement
            is Item.TutorialLoyaltyProgramMiddleItem -> ViewType.TutorialLoyaltyProgramMiddleElement
            is Item.TutorialLoyaltyProgramFinishItem -> ViewType.TutorialLoyaltyProgramFinishElement
            null -> throw ContractException("Unsupported view type")
        }

    // For example, a TutorialBigHeadingsItem maps to TutorialBigHeadingsItem, whose ordinal is 2.
    // That int is what RecyclerView caches and passes to onCreateViewHolder.
    @CheckReturnValue
    override fun getItemViewType(position: Int): Int =
        getItemViewType(getItem(position)).ordinal

    // enumValue must turn the int back into the same constant whose ordinal was produced above.
    // Otherwise the wrong holder and layout would be created for a page.
    @CheckReturnValue
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        when (enumValue(ViewType::class, viewType)) {
            ViewType.LauncherItem -> ViewHolder.OnboardingElement(parent)
            ViewType.TutorialItem -> ViewHolder.TutorialElement(parent)
            ViewType.TutorialBigHeadingsItem -> ViewHolder.TutorialBigHeadingsElement(parent)
            ViewType.TutorialBodyLeftAlignedElement -> ViewHolder.TutorialBodyLeftAlignedElement(parent)
            ViewType.TutorialLoyaltyProgramStartElement -> ViewHolder.TutorialLoyaltyProgramStartElement(parent)
            ViewType.TutorialLoyaltyProgramMiddleElement -> ViewHolder.TutorialLoyaltyProgramMiddleElement(parent)
            ViewType.TutorialLoyaltyProgramFinishElement -> ViewHolder.TutorialLoyaltyProgramFinishElement(parent)
        }

    // Each cast relies on the holder having been created from the view type of this same position.
    // If they ever disagree, the cast throws ClassCastException instead of binding the wrong data.
    // The when is used as an expression, so each branch returns bind's Unit.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        when (holder) {
            is ViewHolder.OnboardingElement -> (getItem(position) as Item.LauncherItem).let(holder::bind)
            is ViewHolder.TutorialElement -> (getItem(position) as Item.TutorialItem).let(holder::bind)
            is ViewHolder.TutorialBigHeadingsElement -> (getItem(position) as Item.TutorialBigHeadingsItem).let(holder::bind)
            is ViewHolder.TutorialBodyLeftAlignedElement -> (getItem(position) as Item.TutorialBodyLeftAlignedElement).let(holder::bind)
            is ViewHolder.TutorialLoyaltyProgramStartElement -> (getItem(position) as Item.TutorialLoyaltyProgramStartItem).let(holder::bind)
            is ViewHolder.TutorialLoyaltyProgramMiddleElement -> (getItem(position) as Item.TutorialLoyaltyProgramMiddleItem).let(holder::bind)
            is ViewHolder.TutorialLoyaltyProgramFinishElement -> (getItem(position) as Item.TutorialLoyaltyProgramFinishItem).let(holder::bind)
        }
}
