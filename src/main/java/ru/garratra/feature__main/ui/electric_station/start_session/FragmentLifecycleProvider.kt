/*
 * Supplies a fragment's Lifecycle on demand. It reads fragment.lifecycle on every invoke instead
 * of storing it once.
 */
package ru.garratra.feature__main.ui.electric_station.start_session

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

class FragmentLifecycleProvider(
  private val fragment: Fragment,
): Function0<Lifecycle> {
  override operator fun invoke(): Lifecycle = fragment.lifecycle
}
