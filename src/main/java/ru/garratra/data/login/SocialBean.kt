package ru.garratra.data.login

/**
 * Sign-in through a social network (POST social): the service's name, the token it issued and,
 * when the service gives one, the e-mail. The auth callbacks fill it field by field.
 */
class SocialBean {
    var service: String? = null
    var accessToken: String? = null
    var email: String? = null
}
