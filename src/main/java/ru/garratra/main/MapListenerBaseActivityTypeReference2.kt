/*
 * Second Kodein type token for BaseActivity, same type as BaseActivityTypeReference1.
 */
package ru.garratra.main

import org.kodein.type.TypeReference
import ru.garratra.base.core.base.BaseActivity

class BaseActivityTypeReference2 : TypeReference<BaseActivity>()
