package app.model

/**
 * These are read-only settings, and every value is non-null, including allowedHosts.
 */
interface PlatformConfig {
    val baseUrl: String
    val authUrl: String
    val paymentUrl: String
    val locale: String
    val version: String
    val allowedHosts: List<String>
    val userAgent: String
}
