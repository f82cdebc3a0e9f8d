/*
 * Supplies the runtime Type of MessageBody that MessageDeserializer passes to the Gson context.
 */
package ru.garratra.feature__main.data.serialization.main_api_type_adapters

import com.google.gson.reflect.TypeToken

internal class MessageBodyToken : TypeToken<MessageBody>()
