/*
 * Kodein type token that keeps the BaseActivity type at runtime.
 */
package ru.garratra.route

import org.kodein.type.TypeReference
import ru.garratra.base.core.base.BaseActivity

class BaseActivityTypeReference : TypeReference<BaseActivity>()
