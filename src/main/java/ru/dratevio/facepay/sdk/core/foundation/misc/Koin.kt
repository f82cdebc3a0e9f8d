package ru.dratevio.facepay.sdk.core.foundation.misc

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

// Qualifier built from the owner's class name and the property name, all lowercased
internal fun qualifier(): ReadOnlyProperty<Any, MetroQualifier> {
    return object : ReadOnlyProperty<Any, MetroQualifier> {
        override fun getValue(thisRef: Any, property: KProperty<*>): MetroQualifier {
            // Uses the runtime class, so a subclass gets its own qualifier. Example: com.x.Foo
            // with property api gives "com.x.foo_api".
            val qualifierValue = (thisRef::class.java.name + "_" + property.name).lowercase()
            return MetroQualifier(qualifierValue)
        }
    }
}
