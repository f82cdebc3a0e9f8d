/*
 * Three UI states for the transport news list: loading, loaded items, or an error with optional
 * text.
 */
package ru.garratra.ui.info.fragments

import ru.garratra.data.DeptransNews

sealed class TransportNewsState {
    object Loading : TransportNewsState()
    data class Content(val news: List<DeptransNews>) : TransportNewsState()
    data class Error(val message: String?) : TransportNewsState()
}
