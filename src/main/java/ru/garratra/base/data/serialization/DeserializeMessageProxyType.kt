package ru.garratra.base.data.serialization

import com.google.gson.reflect.TypeToken

/**
 * The subclass fixes MessageProxy as the type Gson recovers at runtime.
 */
class DeserializeMessageProxyType :
    TypeToken<CardTypeAdapter.MessageProxy>()
