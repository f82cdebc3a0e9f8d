package ru.garratra.data

/**
 * One company of the shuttle ticket list (GET ticket/company). Nothing reads its fields yet.
 */
class Company
