/*
 * Implements AccountLinker so that requesting a binding, linking and unlinking each return a
 * failed Result holding a bare Exception, whatever type or token is passed.
 */
package com.yandex.go.external.noop

import app.model.JsBindingBuilder
import app.service.AccountLinker

/** Account linker whose every request fails. */
class NoopAccountApi : AccountLinker {
    override suspend fun requestBinding(type: String?): Result<JsBindingBuilder> {
        return Result.failure(Exception())
    }

    override suspend fun linkAccount(type: String?, token: String?): Result<Unit> {
        return Result.failure(Exception())
    }

    override suspend fun unlinkAccount(type: String?, token: String?): Result<Unit> {
        return Result.failure(Exception())
    }
}
