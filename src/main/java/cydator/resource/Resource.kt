package cydator.resource

/**
 * Sealed Resource interface
 * @see Resource.Loading
 * @see Resource.Success
 * @see Resource.Failure
 */
sealed interface Resource<R> {
    /**
     * Object-like type factory for Resource
     */
    companion object {
        /**
         * Try-catch block to chain lambda with exception possibilities into Resource
         * @param producer lambda to invoke within try catch with [Success] result when no-exception and with [Failure] result when exception
         * @return [Resource]
         */
        fun <R> on(producer : () -> R) : Resource<R> = try {
            // Catching Throwable also wraps Errors and coroutine CancellationException into
            // Failure.
            Success(producer())
        } catch (t : Throwable) {
            Failure(t)
        }

        /**
         * Factory for [Loading]
         * @return [Loading]
         */
        fun <R> loading() : Resource<R> = Loading()

        /**
         * Factory for [Success]
         * @return [Success]
         */
        fun <R> success(data : R) : Resource<R> = Success(data)


        /**
         * Factory for [Failure] state from [Throwable]
         * @return [Failure]
         */
        fun <R> failure(e : Throwable) : Resource<R> = Failure(e)

        /**
         * Factory for [Failure.cause] with [cause] [IllegalStateException]
         * @return [Failure]
         */
        fun <R> failure(cause : String) : Resource<R> = Failure(IllegalStateException(cause))
    }

    /**
     * Loading [Resource] subtype
     */
    class Loading<R> : Resource<R> {
        /**
         * There is no equals override, so two Loading instances compare by identity.
         */
        override fun toString(): String {
            return "Resource.Loading"
        }
    }

    /**
     * Success [Resource] subtype
     */
    class Success<R>(val data : R) : Resource<R> {
        /**
         * Not a data class, so two Success objects with equal data are not equal.
         */
        override fun toString(): String {
            return "Resource.Success(data=$data)"
        }
    }

    /**
     * Failure [Resource] subtype
     */
    class Failure<R>(val cause : Throwable) : Resource<R> {
        override fun toString(): String {
            // Only the message is shown, not the exception type. A cause without a message prints
            // as 'null'.
            return "Resource.Failure(cause='${cause.localizedMessage}')"
        }
    }
}
