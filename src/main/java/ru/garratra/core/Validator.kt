/*
 * Contract for checks that map input data to a caller-chosen error type.
 */
package ru.garratra.core

import javax.annotation.CheckReturnValue

interface Validator<Data, Error> {
    @CheckReturnValue
    fun validate(data: Data): Error
}
