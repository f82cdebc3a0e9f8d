/*
 * Kodein type token for CurrentTimeManager, the same type as Lambda16CurrentTimeManagerTypeRef.
 */
package ru.garratra.feature__main.di

import org.kodein.type.TypeReference
import ru.garratra.base.core.current_time.CurrentTimeManager

class Lambda14CurrentTimeManagerTypeRef : TypeReference<CurrentTimeManager>()
