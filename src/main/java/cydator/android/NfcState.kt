/*
 * Lists the states observeNfcState sends: on, off, or no adapter.
 */
package cydator.android

enum class NfcState {
    Enabled,
    Disabled,
    NotFound,
}
