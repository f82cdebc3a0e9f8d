/*
 * Subclassing Gson's TypeToken makes CongestionRatingError available as a reflective Type object.
 */
package ru.garratra.feature__main.data.repository_impl

import com.google.gson.reflect.TypeToken

import ru.garratra.base.data.model.api.CongestionRatingError

class CongestionRatingErrorTypeToken : TypeToken<CongestionRatingError>()
