package app.model

/**
 * These are read-only settings, and every value is non-null, including supportedDeeplinkSchemes.
 */
interface PlatformConfig {
    val whiteLabelId: String
    val appName: String
    val buildNumber: String
    val buildType: String
    val version: String
    val supportedDeeplinkSchemes: List<String>
    val appUrl: String
}
