/*
 * Holds the argument key for SearchFragment's bundle.
 */
@file:JvmName("SearchFragmentKt")

package ru.garratra.search.fragments

const val SEARCH_RESULT = "SEARCH_RESULT"
