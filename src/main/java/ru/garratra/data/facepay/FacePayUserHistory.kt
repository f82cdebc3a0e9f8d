/*
 * Pairs a list of history items with a Meta value.
 */
package ru.garratra.data.facepay

import java.util.ArrayList

import ru.garratra.ui.feedback.network.Meta

data class FacePayUserHistory(var items: ArrayList<FacePayUserHistoryItem>, var _meta: Meta)
