/*
 * Suspends until the activity result carrying the given request code arrives.
 */
package activity

interface ActivityResultAwaiter {
    suspend fun awaitResult(requestCode: Int): ActivityResult
}
