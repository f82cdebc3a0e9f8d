package cydator.resource

/**
 * Exception for [Resource.Loading] when [Resource.toResult] is called
 */
class ResourceLoadingAsResultException : IllegalStateException("This is Resource.Loading as Result, but not exception")
