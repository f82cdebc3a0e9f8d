/*
 * Holds the app URL and UserAgent; appId is computed from appUrl once, at construction.
 */
package app.config

import app.permission.extractHost

class AppConfig (
    val appUrl: String,
    val userAgent: UserAgent
){
    val appId: String = extractHost(appUrl)
}
