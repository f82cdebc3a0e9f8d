/*
 * Callbacks for the end of an excursion audio download, completed or cancelled.
 */
package ru.garratra.ui.excursion

import ru.garratra.data.excursion.ExcursionModel

interface AudioDownloadingListener  {
    fun onCompleteDownloads(excursionModel: ExcursionModel)
    fun onCancelDownloads();
}
