package ru.garratra.ui.messages

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import ru.garratra.R

/**
 * Адаптер для управления вкладками:
 * - Уведомления (общие)
 * - Уведомления (избранные).
 *
 * @param fragmentManager Интерфейс для взаимодействия с фрагментом.
 * @param ctx Контекст для получения заголовков вкладок.
 *
 * @property getItemPosition(object: Any) Для обновления ViewPager.
 * @property getItem(position: Int) Для размещения фрагментов в порядке вкладок.
 * @property tabTitles Для заголовков вкладок.
 */
class MessagePagerAdapter(fragmentManager: FragmentManager, ctx: Context) :
  FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

  private val tabTitles = arrayOf(
    ctx.getString(R.string.notifications_general),
    ctx.getString(R.string.notifications_favorites),
  )

  override fun getItem(position: Int): Fragment {
    // Position 1 is the favorites tab, matching the tabTitles order. Every other position gives
    // the general tab.
    return MessageFragment.newInstance(position == 1)
  }

  override fun getCount(): Int {
    return tabTitles.size
  }

  override fun getPageTitle(position: Int): String {
    return tabTitles[position]
  }

  /**
   * POSITION_NONE makes notifyDataSetChanged destroy and recreate every page.
   */
  override fun getItemPosition(`object`: Any): Int {
    return PagerAdapter.POSITION_NONE
  }
}
