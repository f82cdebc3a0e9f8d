/*
 * Supplies Kodein with a type token for BaseActivity, for generic lookups.
 */
package ru.garratra.main.helpers

import org.kodein.type.TypeReference

import ru.garratra.base.core.base.BaseActivity

class BaseActivityTypeReference : TypeReference<BaseActivity>()
