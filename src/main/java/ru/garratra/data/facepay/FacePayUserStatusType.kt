/*
 * Defines three status kinds, each tied to an icon drawable, a background drawable and a text
 * colour given as a hex string.
 */
package ru.garratra.data.facepay

import ru.garratra.R

enum class FacePayUserStatusType(val iconId: Int, val backgroundId: Int, val textColor :String) {

    success(R.drawable.ic_icon_biometry_on,R.drawable.background_face_pay_on,"#3d9c45"),
    info(R.drawable.ic_icon_biometry_precessing,R.drawable.background_face_pay_process, "#638fff"),
    error(R.drawable.ic_icon_biometry_off,R.drawable.background_face_pay_off,"#ff0c3e")

}
