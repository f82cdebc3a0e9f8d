/*
 * Converts journey steps to and from JSON through two private proxy classes whose property names
 * form the JSON keys: a TransferStep maps to TransferProxy and a SubwayStep to SubwayProxy.
 * Serialization picks the proxy by the step's runtime type. Deserialization gets the concrete
 * subclass as a KClass from the SealedClassJsonAdapter base and rebuilds the step from the proxy.
 * Any other Step subtype, or a proxy that decodes to null, ends in a JsonParseException.
 */
package ru.garratra.feature__metro.data.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import kotlin.reflect.KClass

import ru.garratra.feature__metro.data.model.stop.Step
import ru.garratra.feature__metro.data.model.stop.StepType
import ru.garratra.feature__metro.data.model.stop.Stop
import ru.garratra.feature__metro.data.model.stop.SubwayStep
import ru.garratra.feature__metro.data.model.stop.TransferStep
import ru.garratra.serialization.adapters.SealedClassJsonAdapter

object JourneyStepAdapter : SealedClassJsonAdapter<Step>(Step::class) {

    /**
     * JSON shape of a transfer: fromStop, toStop and time are written as from, to and
     * transferTime.
     */
    private data class TransferProxy(
        val from: Stop,
        val to: Stop,
        val transferTime: Int
    )

    /**
     * JSON shape of a subway ride: stepType becomes subwayResultStepType and time becomes
     * stepTime, so renaming a property here changes the wire format.
     */
    private data class SubwayProxy(
        val subwayResultStepType: StepType,
        val stepTime: Int,
        val startStop: Stop,
        val route: List<Stop>,
        val carriageNumber: Int
    )

    @CheckReturnValue
    override fun serializeInstance(src: Step, typeOfSrc: Type, context: JsonSerializationContext): JsonElement = when (src) {
        is TransferStep -> context.serialize(
            TransferProxy(src.fromStop, src.toStop, src.time),
            object : TypeToken<TransferProxy>() {}.type
        )
        is SubwayStep -> context.serialize(
            SubwayProxy(src.stepType, src.time, src.startStop, src.route, src.carriageNumber),
            object : TypeToken<SubwayProxy>() {}.type
        )
        else -> throw JsonParseException("Unknown type: `$type`.")
    }

    @CheckReturnValue
    override fun deserializeInstance(
        json: JsonElement,
        typeOfT: Type,
        type: KClass<out Step>,
        context: JsonDeserializationContext
    ): Step = when (type) {
        // Gson can yield null, for example for a JSON null, so a null proxy is turned into an
        // error instead of building a step.
        SubwayStep::class -> (context.deserialize<SubwayProxy?>(json, object : TypeToken<SubwayProxy>() {}.type)
            ?: throw JsonParseException("Required value is null of type '${SubwayProxy::class}'.")).let { proxy ->
            SubwayStep(proxy.subwayResultStepType, proxy.stepTime, proxy.startStop, proxy.route, proxy.carriageNumber)
        }
        TransferStep::class -> (context.deserialize<TransferProxy?>(json, object : TypeToken<TransferProxy>() {}.type)
            ?: throw JsonParseException("Required value is null of type '${TransferProxy::class}'.")).let { proxy ->
            TransferStep(proxy.from, proxy.to, proxy.transferTime)
        }
        else -> throw JsonParseException("Unknown type: `$type`.")
    }
}
