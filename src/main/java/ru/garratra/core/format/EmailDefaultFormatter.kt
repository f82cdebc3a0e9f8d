/*
 * Renders an Email as local part, at sign and domain, with no escaping or case change.
 */
package ru.garratra.core.format

import javax.annotation.CheckReturnValue

import ru.garratra.core.email.Email

object EmailDefaultFormatter : Formatter<Email> {

    @CheckReturnValue
    override fun format(data: Email): String {
        return "${data.localPart}@${data.domain}"
    }
}
