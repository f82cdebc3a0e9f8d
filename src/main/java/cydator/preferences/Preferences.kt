package cydator.preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * An abstraction of Android's Preferences with added hand migration support.
 */
abstract class Preferences(context: Context) {
    private val lazyPreferences: Lazy<SharedPreferences> = lazy { getSharedPreferences(context) }

    /**
     * **If you migrate, to avoid issues, do not remove `open` modifier on class & property.**
     *
     * Current version of preferences.
     *
     * This should increment when you hand-migrate
     */
    protected open val version: Int = 1

    /**
     * **If you migrate, to avoid issues, do not remove `open` modifier on class & property.**
     *
     * Current migration strategy.
     *
     * Only if version changed, call to [MigrationStrategy.migrate]
     *
     * `null` by default.
     */
    protected open val migrationStrategy: MigrationStrategy? = null

    /**
     * @return lazy by delegate read only property initialized `SharedPreferences`
     */
    protected val preferences : SharedPreferences
        get() = lazyPreferences.value

    /**
     * **If you migrate, to avoid issues, do not remove `open` modifier on class & property.**
     *
     * Name of shared preferences.
     *
     * @return [javaClass.simpleName]
     */
    protected open val name : String
        get() = javaClass.simpleName

    /**
     * The stored version defaults to 1, the same as the default version. So a fresh install at
     * version 1 never calls the strategy.
     */
    private var currentVersion by int(preferences, 1)

    private fun getSharedPreferences(context: Context)
            = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Hand-migrate if version changed
     */
    fun migrate() {
        // On a fresh install with version raised to 2, the stored value is still 1, so migrate(1,
        // 2) runs.
        if(currentVersion != version) {
            migrationStrategy?.migrate(currentVersion, version)
            // This is saved only after the strategy returns. If migrate throws, the old version
            // stays and migration is retried on the next call.
            currentVersion = version
        }
    }

    /**
     * Interface for migrating Preferences when version is changed
     */
    interface MigrationStrategy {
        /**
         * Implement this method with manual hand migration of preferences
         * @param from old version
         * @param to new version
         */
        fun migrate(from: Int, to: Int)
    }
}
