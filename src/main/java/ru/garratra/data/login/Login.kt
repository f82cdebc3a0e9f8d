/*
 * Holds an email and a password, both reassignable after the object is built.
 */
package ru.garratra.data.login

data class Login(
    var email: String,
    var password: String
)
