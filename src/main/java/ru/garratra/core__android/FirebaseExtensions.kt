/*
 * Wraps the installation token request in a Single that emits the token on success, or a generic
 * RuntimeException on failure that drops the task's own exception.
 */
package ru.garratra.core__android

import com.google.firebase.installations.FirebaseInstallations
import io.reactivex.Single

fun FirebaseInstallations.getInstanceToken(): Single<String> = Single.create { emitter ->
    this.getToken(false).addOnCompleteListener { task ->
        if (!task.isSuccessful) {
            emitter.onError(RuntimeException("FirebaseInstallations get token error"))
            return@addOnCompleteListener
        }
        emitter.onSuccess(task.result.token!!)
    }
}
