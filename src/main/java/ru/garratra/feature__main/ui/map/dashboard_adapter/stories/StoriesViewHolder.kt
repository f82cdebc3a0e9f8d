/*
 * Implements one dashboard row that holds a horizontal RecyclerView of stories, backed by a
 * MainMapStoriesAdapter that the holder owns. The factory create sends card taps into a
 * PublishProcessor. The factory createWithListener sends them to a lambda and also restyles the
 * title. The list is wired up on the first bind, and later binds only submit new data.
 */
package ru.garratra.feature__main.ui.map.dashboard_adapter.stories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.mapbox.android.gestures.Utils

import io.reactivex.processors.PublishProcessor

import kotlinx.collections.immutable.PersistentList

import ru.garratra.base.common.SpacingItemDecoration
import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.dashboard.Story
import ru.garratra.feature__main.databinding.MainMapDashboardItemStoriesBinding

class StoriesViewHolder private constructor(
  itemView: View,
  private val adapter: MainMapStoriesAdapter,
) : RecyclerView.ViewHolder(itemView) {

  val binding by viewBinding(MainMapDashboardItemStoriesBinding::bind)

  fun setupTitle(textSizeSp: Float, topMarginDp: Float) {
    binding.title.updateLayoutParams<ViewGroup.MarginLayoutParams> {
      // Converts dp to pixels and drops the fraction. For example, 68 dp on a screen with density
      // 2.0 gives 136 px.
      topMargin = Utils.dpToPx(topMarginDp).toInt()
    }
    // TextView's float textSize setter reads the value as sp.
    binding.title.textSize = textSizeSp
    binding.title.typeface = ResourcesCompat.getFont(itemView.context, R.font.sf_pro_display_semibold)
  }

  fun bind(stories: PersistentList<Story>) {
    // This guard lets rebinding skip the setup. Without it, each bind would add another 8 dp
    // spacing decoration and stack the gaps.
    if (binding.stories.adapter == null) {
      binding.stories.adapter = adapter
      binding.stories.layoutManager = LinearLayoutManager(
        itemView.context,
        LinearLayoutManager.HORIZONTAL,
        false,
      )
      binding.stories.addItemDecoration(SpacingItemDecoration.horizontalSpace(Dimension.dp(8f)))
    }

    // The adapter diffs this list against the previous one, so repeated binds with equal data
    // cause no row changes.
    adapter.submitList(stories)
  }

  companion object {
    fun create(
      parent: ViewGroup,
      onStoriesItemClick: PublishProcessor<Int>,
    ): StoriesViewHolder {
      val contentView = LayoutInflater.from(parent.context)
        .inflate(R.layout.main__map___dashboard__item__stories, parent, false)
      // The PublishProcessor is a Subscriber, so this call picks the adapter's Subscriber
      // constructor.
      val adapter = MainMapStoriesAdapter(onStoriesItemClick)
      return StoriesViewHolder(contentView, adapter)
    }
    
    /**
     * Версия с лямбдой-обработчиком клика
     */
    fun createWithListener(
      parent: ViewGroup,
      onItemClick: (Int) -> Unit,
    ): StoriesViewHolder {
      val contentView = LayoutInflater.from(parent.context)
        .inflate(R.layout.main__map___dashboard__item__stories, parent, false)
      val adapter = MainMapStoriesAdapter(onItemClick)
      val holder = StoriesViewHolder(contentView, adapter)
      
      // Настраиваем стиль заголовка
      holder.setupTitle(28f, 68f)
      
      return holder
    }
  }
}
