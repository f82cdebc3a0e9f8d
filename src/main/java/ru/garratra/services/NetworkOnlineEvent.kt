/*
 * Empty event that NetworkService posts after each successful server check.
 */
package ru.garratra.services

class NetworkOnlineEvent
