/*
 * Turns appeal detail data into display values: a timestamp in seconds into day and month text,
 * the nested object chain plus texts into four-item sectors of label/value entries, and answer
 * attachments into attachment items. Each function builds fresh results from its arguments and
 * keeps no state.
 */
package ru.garratra.ui.ecoo.helpers

import java.util.Calendar
import java.util.Locale
import ru.garratra.R
import ru.garratra.ui.ecoo.data.model.EcooApealDetailInfoDTO
import ru.garratra.ui.ecoo.data.model.RequestAttachmentItem
import ru.garratra.ui.ecoo.data.model.RequestSectorInfo
import ru.garratra.ui.ecoo.data.model.StringOrResource

object EcooHelper {

    // Timestamp is in seconds; returns "<day> <month name>" or "" if it can't be parsed
    fun getDayMonthFromTimeStamp(timeStamp: String, localeTag: String): String {
        // Calendar.getInstance uses the device's default time zone, so the day shown can differ
        // between zones for the same timestamp.
        val calendar = Calendar.getInstance()
        timeStamp.toLongOrNull()?.let {
            // Seconds become milliseconds here, so "1700000000" sets 1700000000000 ms.
            calendar.timeInMillis = it * 1000
            val monthName = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.forLanguageTag(localeTag)) as String
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            return "$day $monthName"
        }
        return ""
    }

    // Flattens the object tree and the texts into label/value pairs, packed four items per sector
    fun convertObjectsTreeIntoList(objects: EcooApealDetailInfoDTO.Objects?,
                                   answerContent: String?,
                                   organisationName: String?,
                                   summary:String?,
                                   desc:String?):MutableList<RequestSectorInfo>{
        val list = mutableListOf<RequestSectorInfo>()
        val treeList = mutableListOf<String>()

        var tmpObject = objects
        // Follows child links from the root, collecting names root first until a node has no
        // child.
        while (tmpObject != null){
            treeList.add(tmpObject.name)
            if (tmpObject!!.child != null){
                tmpObject = tmpObject!!.child!!
            }else{
                break
            }
        }

        val infoItems = mutableListOf<StringOrResource>()
        var categories = ""
        // For names ["A", "B", "C"] this adds the category label, "A", the sub-category label, and
        // then "B; C" is appended below.
        for ((index, o) in treeList.withIndex()) {
            when(index) {
                0 -> {infoItems.add(StringOrResource.Int(R.string.ecoo_category)); infoItems.add(StringOrResource.String(o)); }
                1 -> {infoItems.add(StringOrResource.Int(R.string.ecoo_sub_category)); categories += o}
                else -> {categories += "; $o"}
            }
        }

        // A single-level tree leaves categories empty, so only the category label and its value
        // are added.
        if (categories.isNotEmpty()) {
            infoItems.add(StringOrResource.String(categories))
        }


        // Both texts must be non-empty; if either one is missing, neither description is shown.
        if ( !summary.isNullOrEmpty()) {
            if (!desc.isNullOrEmpty()) {
                infoItems.add(StringOrResource.Int(R.string.ecoo_short_desc))
                infoItems.add(StringOrResource.String(summary))
                infoItems.add(StringOrResource.Int(R.string.ecoo_full_desc))
                infoItems.add(StringOrResource.String(desc))
            }
        }

        // Only null is checked, so an empty organisation name still adds a label with an empty
        // value.
        if (organisationName != null) {
            infoItems.add(StringOrResource.Int(R.string.ecoo_organisation))
            infoItems.add(StringOrResource.String(organisationName))
        }

        if (answerContent != null) {
            // add response for user
            infoItems.add(StringOrResource.Int(R.string.ecoo_official_response))
            infoItems.add(StringOrResource.String(answerContent))
        }
        val listSize = (infoItems.count() + 3) / 4
        // This builds count/4 sectors, rounded up. For example, 6 items give 2 sectors, and the
        // second is padded with two empty strings.
        for (i in 0 until listSize) {
            // Sector i takes items 4i to 4i+3. While items are added as label/value pairs, each
            // sector shows two rows.
            val templateDTO =
                RequestSectorInfo(
                    topHeader = infoItems.getOrNull(i * 4) ?: StringOrResource.String(""),
                    topBody = infoItems.getOrNull(i * 4 + 1) ?: StringOrResource.String(""),
                    bottomHeader = infoItems.getOrNull(i * 4 + 2) ?: StringOrResource.String(""),
                    bottomBody = infoItems.getOrNull(i * 4 + 3) ?: StringOrResource.String("")
                )
            list.add(templateDTO)
        }
        return list
    }

    fun getAttachmentItemListFromAttachment(attachmentList: List<EcooApealDetailInfoDTO.Answer.Attachment>): MutableList<RequestAttachmentItem>{
        val list = mutableListOf<RequestAttachmentItem>()
        // Attachments keep their order, and each becomes an item holding its url and an empty
        // second field.
        attachmentList.forEach { list.add(RequestAttachmentItem(it.url, "")) }
        return list
    }
}
