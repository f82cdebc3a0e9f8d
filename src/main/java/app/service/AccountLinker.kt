/*
 * Suspending calls to request a binding and to link or unlink accounts, each returning a Result.
 */
package app.service

import app.model.JsBindingBuilder

interface AccountLinker {
    suspend fun requestBinding(serviceName: String?): Result<JsBindingBuilder>
    suspend fun linkAccount(type: String?, serviceToken: String?): Result<Unit>
    suspend fun unlinkAccount(type: String?, bindingId: String?): Result<Unit>
}
