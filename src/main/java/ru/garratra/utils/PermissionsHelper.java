/*
 * Wraps Android runtime-permission checks. requestPermissions asks the system only for permissions
 * not yet granted and reports through PermissionsCallback. checkPermissions tests a set without
 * asking. isAllPermissionsGranted inspects the results array that the system later delivers to the
 * activity.
 */
package ru.garratra.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class PermissionsHelper {

    /**
     * Формирование и запрос на включение
     * специальных разрешений
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode, PermissionsCallback callback) {
        Timber.d("requestPermissions");
        // Only missing permissions are collected, so granted ones are not asked for again.
        List<String> permissionsList = new ArrayList();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
            }
        }

        if (!permissionsList.isEmpty()) {
            // This signals that some permission is missing, not that the user refused; it fires
            // before the dialog shows, and the user's answer arrives later in the activity's
            // onRequestPermissionsResult.
            callback.isPermissionsDenied();
            ActivityCompat.requestPermissions(
                    activity,
                    permissionsList.toArray(new String[permissionsList.size()]),
                    requestCode);
        } else {
            // This branch is also reached when the permissions array is empty.
            callback.isPermissionsGranted();
        }
    }

    /**
     * Проверка на включение специальных разрешений
     *
     * @return true - если все запрошенные разрешения включены
     */
    public static boolean checkPermissions(Context context, String... permissions) {
        Timber.d("checkPermissions");
        // Returns false at the first permission not granted; an empty list returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isAllPermissionsGranted(int[] grantResults) {
        // An empty grantResults array returns true.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public interface PermissionsCallback {
        void isPermissionsDenied();
        void isPermissionsGranted();
    }
}
