/*
 * Kodein type token that names StoriesHistoryDao for bindings and lookups.
 */
package ru.garratra.feature__main.di

import org.kodein.type.TypeReference
import ru.garratra.base.db.StoriesHistoryDao

class Lambda11StoriesHistoryDaoTypeRef : TypeReference<StoriesHistoryDao>()
