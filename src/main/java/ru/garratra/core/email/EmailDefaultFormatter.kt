package ru.garratra.core.email

import javax.annotation.CheckReturnValue
import ru.garratra.core.format.Formatter

object EmailDefaultFormatter : Formatter<Email> {
    /**
     * @see EmailDefaultParser
     */
    @CheckReturnValue
    override fun format(data: Email): String = "${data.localPart}@${data.domain}"
}
