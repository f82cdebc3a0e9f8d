/*
 * Turns a fragment result Bundle back into ElectricStationStartSessionFragment.Result, using the
 * Bundler and the type from OnResultResultTypeToken. Any Throwable from fromBundle is rethrown
 * through RxJava's Exceptions.propagate. As a result, invoke either returns a non-null Result or
 * throws.
 */
package ru.garratra.feature__main.ui.electric_station.start_session

import android.os.Bundle
import io.reactivex.exceptions.Exceptions
import java.lang.reflect.Type
import ru.garratra.utils.bundler.Bundler

class OnResultFragmentReader(
  private val bundler: Bundler,
): (Bundle) -> Any {

  override fun invoke(it: Bundle): Any = with(this) {
    when (val result: ElectricStationStartSessionFragment.Result? = try {
        val type: Type = OnResultResultTypeToken().type
        bundler.fromBundle<ElectricStationStartSessionFragment.Result>(type, it)
      } catch (e: Throwable) { throw Exceptions.propagate(e) }) {
      // A null result becomes an exception that quotes the bundle and the expected class.
      null -> throw RuntimeException(
          "Invalid fragment result (bundle: `$it`, expected type: `${ElectricStationStartSessionFragment.Result::class}`).")
      else -> result
    }
  }
}
