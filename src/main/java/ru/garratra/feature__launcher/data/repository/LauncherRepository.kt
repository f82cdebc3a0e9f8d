/*
 * Declares the launcher's two operations: mapping an incoming Uri to a MainRequest, and refreshing
 * application data depending on connectivity.
 */
package ru.garratra.feature__launcher.data.repository

import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Single
import ru.garratra.base.data.model.main.MainRequest

interface LauncherRepository {

    fun getDataByIntent(data: Uri): Single<MainRequest>

    fun updateData(isInternetAvailable: Boolean): Completable
}
