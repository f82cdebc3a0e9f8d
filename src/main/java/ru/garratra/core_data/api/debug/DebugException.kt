package ru.garratra.core_data.api.debug

import ru.garratra.core.exception.ContractException

/**
 * Просто отладочное исключение, без дополнительных параметров.
 */
class DebugException(message: String?) : ContractException(
    message ?: "Debug error."
)
