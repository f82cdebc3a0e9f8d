/*
 * Kodein type token naming BaseActivity for typed dependency lookups.
 */
package ru.garratra.main

import org.kodein.type.TypeReference
import ru.garratra.base.core.base.BaseActivity

class BaseActivityTypeReference1 : TypeReference<BaseActivity>()
