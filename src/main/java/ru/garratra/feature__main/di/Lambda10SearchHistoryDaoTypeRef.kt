/*
 * Kodein type token that names SearchHistoryDao for bindings and lookups.
 */
package ru.garratra.feature__main.di

import org.kodein.type.TypeReference
import ru.garratra.base.db.SearchHistoryDao

class Lambda10SearchHistoryDaoTypeRef : TypeReference<SearchHistoryDao>()
