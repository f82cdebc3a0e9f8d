@file:JvmName("InteropKt")

package cydator.resource

/**
 * @see Resource.toResult
 */
fun <R> Resource<R>.toResult() = when(this) {
    is Resource.Success -> Result.success(data)
    is Resource.Failure -> Result.failure(cause)
    is Resource.Loading -> Result.failure(ResourceLoadingAsResultException())
}

/**
 * @see Result.toResource
 */
fun <R> Result<R>.toResource() =
    exceptionOrNull().let { exception ->
        if (exception == null) Resource.success(getOrNull())
        else Resource.failure<R>(exception)
    }
