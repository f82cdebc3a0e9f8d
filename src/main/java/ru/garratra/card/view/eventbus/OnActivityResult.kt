package ru.garratra.card.view.eventbus

import android.content.Intent

/**
 * An activity result handed on through EventBus to the cards and sheets that started the request.
 */
class OnActivityResult(val requestCode: Int, val resultCode: Int, val data: Intent?)
