/*
 * Shows slider pages of four kinds in a RecyclerView list adapter, each kind a data-class Item
 * built from drawable and string resource ids. getItemViewType turns an item's class into a
 * ViewType ordinal, and onCreateViewHolder turns that int back into a ViewType to pick the
 * matching ViewHolder subclass and layout. onBindViewHolder then casts the item at that position
 * to the type its holder expects. Adding a page kind means adding an Item subclass, a ViewType
 * constant, a holder, and a branch in all three methods.
 */
package ru.garratra.feature__transport_cards.utils.slider

import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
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
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.databinding.TransportCardsSliderBasePagerItemBinding
import ru.garratra.feature__transport_cards.databinding.TransportCardsSliderBodyLeftAlignetItemBinding
import ru.garratra.feature__transport_cards.databinding.TransportCardsSliderOnboardingPagerItemBinding

class SliderPagerAdapter :
  ListAdapter<SliderPagerAdapter.Item, SliderPagerAdapter.ViewHolder>(
    object : DiffUtil.ItemCallback<SliderPagerAdapter.Item>() {
      /**
       * Items carry no id, so two items are the same item only when every resource id matches. An
       * item with one changed field counts as a removal plus an insertion, not as a change.
       */
      override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem

      override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean = oldItem == newItem
    }.rxAsyncDiffer
  ) {

  @CheckReturnValue
  override fun getItemViewType(position: Int): Int {
    // The returned int is the ViewType ordinal. For example, a TutorialBigHeadingsItem yields 2,
    // and onCreateViewHolder reads that 2 back as TutorialBigHeadingsItem.
    return getItemViewType(getItem(position)).ordinal
  }

  @CheckReturnValue
  private fun getItemViewType(item: Item?): SliderPagerAdapter.ViewType {
    return when (item) {
      is Item.LauncherItem -> ViewType.LauncherItem
      is Item.TutorialItem -> ViewType.TutorialItem
      is Item.TutorialBigHeadingsItem -> ViewType.TutorialBigHeadingsItem
      is Item.TutorialBodyLeftAlignedElement -> ViewType.TutorialBodyLeftAlignedElement
      // The parameter is nullable, so the when needs a null branch to be exhaustive. A null item
      // fails here with ContractException.
      null -> throw ContractException("Unsupported view type")
    }
  }

  @CheckReturnValue
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return when (enumValue(ViewType::class, viewType)) {
      // Launcher items use the onboarding holder and layout rather than a holder named after them.
      ViewType.LauncherItem -> ViewHolder.OnboardingElement(parent)
      ViewType.TutorialItem -> ViewHolder.TutorialElement(parent)
      ViewType.TutorialBigHeadingsItem -> ViewHolder.TutorialBigHeadingsElement(parent)
      ViewType.TutorialBodyLeftAlignedElement -> ViewHolder.TutorialBodyLeftAlignedElement(parent)
    }
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    // Each cast holds only because this holder was created for the view type of the item at this
    // position. The empty let makes the when an expression, so the compiler rejects it if a holder
    // subclass is left out.
    when (holder) {
      is ViewHolder.OnboardingElement -> holder.bind(getItem(position) as Item.LauncherItem)
      is ViewHolder.TutorialElement -> holder.bind(getItem(position) as Item.TutorialItem)
      is ViewHolder.TutorialBigHeadingsElement -> holder.bind(getItem(position) as Item.TutorialBigHeadingsItem)
      is ViewHolder.TutorialBodyLeftAlignedElement -> holder.bind(getItem(position) as Item.TutorialBodyLeftAlignedElement)
    }.let {  }
  }

  sealed class Item {
    data class LauncherItem(@DrawableRes val imageRes: Int, @StringRes val titleRes: Int, @DrawableRes val lineRes: Int) : Item()
    data class TutorialItem(@DrawableRes val imageRes: Int, @StringRes val titleRes: Int, @StringRes val bodyRes: Int) : Item()
    data class TutorialBigHeadingsItem(@DrawableRes val imageRes: Int, @StringRes val titleRes: Int, @StringRes val bodyRes: Int) : Item()
    data class TutorialBodyLeftAlignedElement(@DrawableRes val imageRes: Int, @StringRes val titleRes: Int, @StringRes val bodyRes: Int) : Item()
  }

  // The private constructor limits holders to the subclasses nested here, and each subclass
  // supplies its own layout id.
  sealed class ViewHolder private constructor(container: ViewGroup, @LayoutRes layoutId: Int) :
    RecyclerView.ViewHolder(container.context.inflateBy(layoutId, container)) {

    class TutorialElement(container: ViewGroup) : ViewHolder(container, R.layout.transport_cards___slider__base__pager__item) {
      /**
       * This binding class is also used by TutorialBigHeadingsElement with a different layout, so
       * both layouts need the same view ids.
       */
      private val binding by viewBinding(TransportCardsSliderBasePagerItemBinding::bind, R.id.tutorial_element__container)

      fun bind(item: Item.TutorialItem) {
        // The resource id is resolved to a string through the item view's context before it is
        // set.
        binding.tutorialPagerItemTitle.setText(itemView.context.getString(item.titleRes))
        binding.tutorialPagerItemBody.setText(itemView.context.getString(item.bodyRes))
        binding.tutorialPagerItemImage.setImageResource(item.imageRes)
      }
    }

    class OnboardingElement(container: ViewGroup) : ViewHolder(container, R.layout.transport_cards___slider__onboarding___pager__item) {
      private val binding by viewBinding(TransportCardsSliderOnboardingPagerItemBinding::bind, R.id.onboarding__item_container)

      fun bind(item: Item.LauncherItem) {
        binding.onboardingPagerItemTitle.setText(itemView.context.getString(item.titleRes))
        // In the onboarding binding, the image view's field is still named tutorialPagerItemImage.
        binding.tutorialPagerItemImage.setImageResource(item.imageRes)
        binding.onboardingPagerItemLine.setImageResource(item.lineRes)
      }
    }

    class TutorialBigHeadingsElement(container: ViewGroup) : ViewHolder(container, R.layout.transport_cards___slider__big_headings__pager__item) {
      private val binding by viewBinding(TransportCardsSliderBasePagerItemBinding::bind, R.id.tutorial_element__container)

      fun bind(item: Item.TutorialBigHeadingsItem) {
        binding.tutorialPagerItemTitle.setText(itemView.context.getString(item.titleRes))
        binding.tutorialPagerItemBody.setText(itemView.context.getString(item.bodyRes))
        binding.tutorialPagerItemImage.setImageResource(item.imageRes)
      }
    }

    class TutorialBodyLeftAlignedElement(container: ViewGroup) : ViewHolder(container, R.layout.transport_cards___slider__body_left_alignet__item) {
      private val binding by viewBinding(TransportCardsSliderBodyLeftAlignetItemBinding::bind, R.id.tutorial_element__container)

      fun bind(item: Item.TutorialBodyLeftAlignedElement) {
        binding.tutorialPagerItemTitle.setText(itemView.context.getString(item.titleRes))
        binding.tutorialPagerItemBody.setText(itemView.context.getString(item.bodyRes))
        binding.tutorialPagerItemImage.setImageResource(item.imageRes)
      }
    }
  }

  // Constant order fixes the ints used as view types, and getItemViewType and onCreateViewHolder
  // both depend on it.
  enum class ViewType {
    LauncherItem, TutorialItem, TutorialBigHeadingsItem, TutorialBodyLeftAlignedElement
  }
}
