/*
 * Empty class with no fields, members or behaviour.
 */
package ru.garratra.data.user

class UserReadyToTalkResult
