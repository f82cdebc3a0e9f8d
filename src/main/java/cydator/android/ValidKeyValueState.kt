/*
 * Holds a nullable value and a validity flag, each exposed as a StateFlow. Every update runs the
 * produced value through transform, stores it, then sets the flag from the current validator.
 * Replacing the validator re-checks the stored value at once.
 */
package cydator.android

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ValidKeyValueState<T>(
    val defaultValue: T? = null,
    val initialValid: Boolean = false,
    val transform: (T) -> T = { it },
    validate: (T) -> Boolean = { true },
) {

    private var validation: (T) -> Boolean = validate

    private val _data: MutableStateFlow<T?> = MutableStateFlow(null)
    val data: StateFlow<T?> = _data.asStateFlow()

    private val _valid: MutableStateFlow<Boolean> = MutableStateFlow(initialValid)
    val valid: StateFlow<Boolean> = _valid.asStateFlow()

    val currentValue
        get() = data.value

    init {
        // Goes through transform and validation, so valid can differ from initialValid right after
        // construction.
        if (defaultValue != null) update { defaultValue }
    }

    fun update(producer: (T?) -> T): Boolean {
        val newValue: T = transform(producer(currentValue))
        _data.update { newValue }
        return if (validation(newValue)) {
            _valid.update { true }
            true
        } else {
            _valid.update { false }
            false
        }
    }

    fun updateValidation(validate: (T) -> Boolean) {
        validation = validate
        // Re-applies transform and the new validator to the current value, so valid reflects the
        // new rule.
        @Suppress("UNCHECKED_CAST")
        update { currentValue as T }
    }

    // Throws IllegalStateException unless the last validation passed and the stored value is
    // non-null.
    val validValue: T get() {
        check(_valid.value) { "Access to not valid value." }
        return checkNotNull(_data.value) { "Access to not valid (null) value." }
    }
}
