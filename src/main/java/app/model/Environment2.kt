package app.model

enum class Environment2 {
    DEBUG, PRODUCTION;

    /**
     * Only DEBUG counts as debug, so PRODUCTION returns false.
     */
    fun isDebug() = this == DEBUG
}
