/*
 * Holds fixed, parcelable sequences of loader subtitles for each parking operation: extend, start
 * or ticket, each with or without refill. Each subclass supplies a default ordered list of
 * entries, and each entry pairs a string resource with an optional display time in milliseconds.
 * In every default list, all entries except the last carry a time, and the last entry's time is
 * null. Because the subclasses are @Parcelize, the chosen sequence and its entries can travel
 * inside a Parcel or Bundle.
 */
package ru.garratra.ui.parking.parking_loader.entity

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize
import ru.garratra.R

/**
 * Последовательность подзаголовков для экрана загрузки.
 */
sealed class ParkingLoaderTitleSequence(
) : Parcelable {

  /**
   * Список подзаголовков по порядку.
   */
  abstract val entries: List<ParkingLoaderTitleSequenceEntry>

  /**
   * The default runs 4000 ms, then 3000 ms, then the untimed deposit title. TicketWithRefill
   * declares its own identical list, so editing one does not change the other.
   */
  @Parcelize
  class ExtendWithRefill(
      override val entries: List<ParkingLoaderTitleSequenceEntry> = listOf(
          ParkingLoaderTitleSequenceEntry(
              R.string.transfer_to_bank,
              4000
          ),
          ParkingLoaderTitleSequenceEntry(
              R.string.wait_to_confirm,
              3000
          ),
          ParkingLoaderTitleSequenceEntry(
              R.string.deposit_account
          )
      )
  ) : ParkingLoaderTitleSequence()

  /**
   * The default has two entries: the bank-transfer title for 4000 ms, then the untimed
   * confirmation title. TicketWithoutRefill repeats this list.
   */
  @Parcelize
  class ExtendWithoutRefill(
      override val entries: List<ParkingLoaderTitleSequenceEntry> = listOf(
          ParkingLoaderTitleSequenceEntry(
              R.string.transfer_to_bank,
              4000
          ),
          ParkingLoaderTitleSequenceEntry(
              R.string.wait_to_confirm
          )
      )
  ) : ParkingLoaderTitleSequence()

  /**
   * This is the longest default, with 4000 + 3000 + 3000 = 10000 ms of timed titles before the
   * untimed start title.
   */
  @Parcelize
  class StartWithRefill(
      override val entries: List<ParkingLoaderTitleSequenceEntry> = listOf(
          ParkingLoaderTitleSequenceEntry(
              R.string.transfer_to_bank,
              4000
          ),
          ParkingLoaderTitleSequenceEntry(
              R.string.wait_to_confirm,
              3000
          ),
          ParkingLoaderTitleSequenceEntry(
              R.string.deposit_account,
              3000
          ),
          ParkingLoaderTitleSequenceEntry(
              R.string.start_parking
          )
      )
  ) : ParkingLoaderTitleSequence()

  /**
   * The deposit step of StartWithRefill is left out, giving 4000 + 3000 = 7000 ms of timed titles
   * before the untimed start title.
   */
  @Parcelize
  class StartWithoutRefill(
      override val entries: List<ParkingLoaderTitleSequenceEntry> = listOf(
          ParkingLoaderTitleSequenceEntry(
              R.string.transfer_to_bank,
              4000
          ),
          ParkingLoaderTitleSequenceEntry(
              R.string.wait_to_confirm,
              3000
          ),
          ParkingLoaderTitleSequenceEntry(
              R.string.start_parking
          )
      )
  ) : ParkingLoaderTitleSequence()

  /**
   * The default entries match ExtendWithRefill entry for entry.
   */
  @Parcelize
  class TicketWithRefill(
      override val entries: List<ParkingLoaderTitleSequenceEntry> = listOf(
          ParkingLoaderTitleSequenceEntry(
              R.string.transfer_to_bank,
              4000
          ),
          ParkingLoaderTitleSequenceEntry(
              R.string.wait_to_confirm,
              3000
          ),
          ParkingLoaderTitleSequenceEntry(
              R.string.deposit_account
          )
      )
  ) : ParkingLoaderTitleSequence()

  /**
   * The default entries match ExtendWithoutRefill entry for entry.
   */
  @Parcelize
  class TicketWithoutRefill(
      override val entries: List<ParkingLoaderTitleSequenceEntry> = listOf(
          ParkingLoaderTitleSequenceEntry(
              R.string.transfer_to_bank,
              4000
          ),
          ParkingLoaderTitleSequenceEntry(
              R.string.wait_to_confirm
          )
      )
  ) : ParkingLoaderTitleSequence()

  /** Элемент последовательности заголовков. */
  @Parcelize
  data class ParkingLoaderTitleSequenceEntry(

      /** ID строки. */
      @StringRes val titleRes: Int,

      /** Время показа в миллисекундах. */
      val displayTimeMillis: Long? = null
  ) : Parcelable
}
