package ru.garratra.serialization;

/**
 * Hands out the serializer and deserializer of one configuration. Java, so that Kotlin callers
 * may use both the property and the getter forms.
 */
public interface SerializationProvider {

    Serializer getSerializer();

    Deserializer getDeserializer();
}
