package ru.garratra.data.login

/**
 * Body of POST social: the sign-in service's name, the token it handed out and, where the service
 * gives one, the user's email.
 */
class SocialBean {
    var service: String? = null
    var accessToken: String? = null
    var email: String? = null
}
