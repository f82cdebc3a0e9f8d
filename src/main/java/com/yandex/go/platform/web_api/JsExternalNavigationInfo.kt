package com.yandex.go.platform.web_api

import kotlinx.serialization.Serializable

/**
 * What window.externalNavigation receives: the kind of navigation and its payload.
 */
@Serializable
class JsExternalNavigationInfo(val type: NavigationType, val payload: String)
