package ru.dratevio.facepay.sdk.impl.common

import android.content.Context

import java.io.File

/**
 * Конфигурация для записи логов в файл.
 */
internal object FacepayLogConfig {

    /** Название файла для сохранения логов */
    private const val LogFileName = "facepay_sdk_debug_information.txt"

    /**
     * Возвращает файл для сохранения логов.
     * Файл будет храниться в cacheDir приложения.
     */
    fun getLogFile(context: Context): File {
        // Same path on every call, so all writers share one file; Android may clear cacheDir when
        // storage runs low.
        return File(context.cacheDir, LogFileName)
    }
}
