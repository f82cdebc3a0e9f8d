/*
 * Tracks a permission request flow as immutable state: checkSelf builds the first state from
 * current grants, and handleResponse folds each launcher response into a fresh state. While
 * anything is denied the state keeps four persistent sets, and the explain flags let the caller
 * show a rationale, mark it shown and request again. Every transition returns a new value, so the
 * caller must keep the returned state. AllGranted ends the flow and holds no sets.
 */
package ru.garratra.core__android.permission

import androidx.activity.result.ActivityResultLauncher
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf
import ru.garratra.core.lazyGet

sealed class PermissionsState {

    object AllGranted : PermissionsState()

    /**
     * Holds at least one denied permission when built by checkSelf or handleResponse, since both
     * return AllGranted once denied is empty; granted and requested may be empty.
     */
    data class NotAllGranted(
        val granted: PersistentSet<Permission>,
        val denied: PersistentSet<Permission>,
        val requested: PersistentSet<Permission>,
        /**
         * **Subset** of [denied] list with permissions which were not explained.
         */
        val deniedNotExplained: PersistentSet<Permission>,
    ) : PermissionsState() {

        /**
         * Denied permissions not yet answered through handleResponse; being declared in the body,
         * it is left out of equals and copy and is worked out again for each instance.
         */
        val notRequested by lazyGet {
            denied.removeAll(requested)
        }

        @CheckReturnValue
        fun isAllDeniedExplained() = deniedNotExplained.isEmpty()

        /**
         * True only when every denied permission has been requested and none still awaits a
         * rationale, e.g. denied {A}, requested {A} and deniedNotExplained {} give true.
         */
        private val _isAllDeniedExplained: Boolean by lazyGet {
            notRequested.isEmpty() && isAllDeniedExplained()
        }

        @CheckReturnValue
        fun isAllDeniedAndExplained() = _isAllDeniedExplained

        @CheckReturnValue
        fun handleResponse(
            checkPermission: CheckPermissionManager,
            permissions: Array<Permission>,
            grantResults: Array<Boolean>,
        ): PermissionsState {
            // Starts from the current sets; persistent add and remove return new sets, so this
            // instance stays unchanged.
            var newDenied = denied
            var newGranted = granted
            var newRequested = requested
            var newDeniedNotExplained = deniedNotExplained

            // Pairs answers by index, so grantResults must be at least as long as permissions, and
            // extra results are ignored; every answered permission counts as requested, whether
            // granted or not.
            for (i in permissions.indices) {
                val permission = permissions[i]
                newRequested = newRequested.add(permission)
                when (grantResults[i]) {
                    true -> {
                        newGranted = newGranted.add(permission)
                        newDenied = newDenied.remove(permission)
                        newDeniedNotExplained = newDeniedNotExplained.remove(permission)
                    }

                    // A refused permission stays in denied; it is queued for a rationale only if
                    // the platform now advises one and it is not queued already.
                    false -> if (permission !in newDeniedNotExplained &&
                        checkPermission.shouldExplain(permission)
                    ) {
                        newDeniedNotExplained = newDeniedNotExplained.add(permission)
                    }
                }
            }
            // Example: denied {CAMERA, MIC} with CAMERA true and MIC false leaves denied {MIC}, so
            // NotAllGranted comes back with requested {CAMERA, MIC}.
            return if (newDenied.isEmpty()) {
                AllGranted
            } else {
                NotAllGranted(
                    granted = newGranted,
                    denied = newDenied,
                    requested = newRequested,
                    deniedNotExplained = newDeniedNotExplained,
                )
            }
        }

        /**
         * Emptying the queue makes isAllDeniedExplained true; call it after the rationale has been
         * shown.
         */
        @CheckReturnValue
        fun markAllExplained() = copy(
            deniedNotExplained = deniedNotExplained.clear()
        )

        /**
         * Queues every denied permission for a rationale again, whatever shouldExplain would now
         * say.
         */
        @CheckReturnValue
        fun resetExplained() = copy(
            deniedNotExplained = deniedNotExplained.clear().addAll(denied)
        )

        /**
         * Request all [denied] permissions.
         */
        fun requestDenied(
            checkPermission: CheckPermissionManager,
            permissionContract: ActivityResultLauncher<Array<Permission>>,
        ) {
            // An empty denied set launches nothing.
            if (denied.isNotEmpty()) {
                checkPermission.request(denied, permissionContract)
            }
        }

        /**
         * Request all [denied] permissions if some of them were not requested yet.
         */
        fun requestDeniedOnce(
            checkPermission: CheckPermissionManager,
            permissionContract: ActivityResultLauncher<Array<Permission>>
        ) {
            // Sends all of denied, not only notRequested, once any permission is new: denied {A,
            // B} with requested {A} asks for both, and after both are answered this does nothing.
            if (notRequested.isNotEmpty()) {
                checkPermission.request(denied, permissionContract)
            }
        }
    }

    companion object {

        @CheckReturnValue
        inline fun checkSelf(
            checkPermission: CheckPermissionManager,
            permissions: PersistentSet<Permission>,
        ): PermissionsState {
            var granted: PersistentSet<Permission> = persistentSetOf()
            var denied: PersistentSet<Permission> = persistentSetOf()
            var deniedNotExplained: PersistentSet<Permission> = persistentSetOf()
            // requested starts empty, so in the first state notRequested equals denied and
            // requestDeniedOnce will ask.
            val requested: PersistentSet<Permission> = persistentSetOf()
            permissions.forEach { permission ->
                if (checkPermission.isGranted(permission)) {
                    granted = granted.add(permission)
                } else {
                    denied = denied.add(permission)
                    // Only denied permissions are checked for a rationale, so granted ones never
                    // enter deniedNotExplained.
                    if (checkPermission.shouldExplain(permission)) {
                        deniedNotExplained = deniedNotExplained.add(permission)
                    }
                }
            }

            // Example: permissions {A, B} with only A granted give NotAllGranted with granted {A}
            // and denied {B}.
            return if (denied.isEmpty()) {
                AllGranted
            } else {
                NotAllGranted(
                    granted = granted,
                    denied = denied,
                    requested = requested,
                    deniedNotExplained = deniedNotExplained,
                )
            }
        }
    }
}
