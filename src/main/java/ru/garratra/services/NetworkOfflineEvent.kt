/*
 * Empty event that NetworkService posts when connectivity is lost after being online.
 */
package ru.garratra.services

class NetworkOfflineEvent
