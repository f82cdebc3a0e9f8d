/*
 * Creates a new EmailWithCyrillicAdapter instance on each call and uses it as the Email adapter.
 */
package ru.garratra.serialization.adapters

import ru.garratra.core.email.Email
import ru.garratra.serialization.JsonAdapter

public fun Email.Companion.gsonWithCyrillicAdapter(): JsonAdapter<Email> = EmailWithCyrillicAdapter()
