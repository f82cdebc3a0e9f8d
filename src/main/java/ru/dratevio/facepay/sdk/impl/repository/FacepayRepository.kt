/*
 * Loads a permissions page for a given payload type, reporting the outcome as a Resource instead
 * of throwing.
 */
package ru.dratevio.facepay.sdk.impl.repository

import cydator.resource.Resource
import ru.dratevio.facepay.sdk.impl.model.FacepayPermissionPage
import ru.dratevio.facepay.sdk.impl.model.web.WebMessage

internal interface FacepayRepository {

    suspend fun getPermissionsPage(type: WebMessage.Payload.Type): Resource<FacepayPermissionPage>
}
