/*
 * Subclassing TypeToken keeps the CarSharingId type available to Gson at runtime.
 */
package ru.garratra.base.data.serialization

import com.google.gson.reflect.TypeToken

import ru.garratra.base.data.model.CarSharingId

class DeserializeCarSharingIdType : TypeToken<CarSharingId>()
