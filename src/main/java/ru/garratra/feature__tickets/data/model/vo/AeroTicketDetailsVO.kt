/*
 * Bundles the details shown for one ticket: a value to encode as a QR code, formatted text fields,
 * a timetable and an activation status.
 */
package ru.garratra.feature__tickets.data.model.vo

data class AeroTicketDetailsVO(
  val qrValueToEncode: String,
  val departureDate: String,
  val tariffName: String,
  val price: String,
  val paymentVariantOrCardPan: String,
  val purchaseDate: String,
  val timetable: CppkAeroTimetableVOItem,
  val ticketActivationStatusEnum: ActivationStatus,
  val ticketActivationStatusName: String
) {
  /**
   * The enum gives two states, and ticketActivationStatusName holds the status text separately.
   */
  enum class ActivationStatus {
    ACTIVE, EXPIRED
  }
}
