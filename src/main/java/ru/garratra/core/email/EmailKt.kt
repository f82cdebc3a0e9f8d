@file:JvmName("EmailKt")

package ru.garratra.core.email

import javax.annotation.CheckReturnValue

@CheckReturnValue
fun Email.formatDefault(): String = format(EmailDefaultFormatter)
