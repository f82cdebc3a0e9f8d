/*
 * Holds fixed image URIs and color strings in one singleton: two arrays of remote image URIs,
 * parsed once when the object is first used, and two arrays of hex color strings.
 */
package ru.garratra.base.api

import android.net.Uri

object GlobalMockData {
    /**
     * Uri.parse only builds references to these remote images; it neither validates nor fetches
     * them.
     */
    val icons = arrayOf(
            Uri.parse("https://img2.freepng.ru/20180912/lie/kisspng-dallas-mavericks-nba-american-airlines-center-logo-5b99ac91bff2c5.8095752415367978417862.jpg"),
            Uri.parse("https://i.pinimg.com/originals/d9/61/50/d96150f3f1d302c2b5970bf42e759ba1.png"),
            Uri.parse("https://e7.pngegg.com/pngimages/747/118/png-clipart-lion-logo-roar-lions-lion-y-white-mammal.png"),
            Uri.parse("https://i.pinimg.com/originals/42/47/dd/4247dd5ecca7e30760dd14573606e098.jpg"),
            Uri.parse("https://i11.fotocdn.net/s121/19d10cced9e669a7/user_xl/2778761652.jpg"),
            Uri.parse("https://e7.pngegg.com/pngimages/307/843/png-clipart-owl-computer-icons-owl-face-animals.png"))

    val images = arrayOf(
            Uri.parse("https://i007.fotocdn.net/s105/f4058788db656b7e/public_pin_l/2246867065.jpg"),
            Uri.parse("https://www.nastol.com.ua/pic/201808/2560x1440/nastol.com.ua-297670.jpg"),
            Uri.parse("https://img1.goodfon.ru/wallpaper/original/5/15/ssha-maroon-bells-colorado.jpg"),
            Uri.parse("https://i.ytimg.com/vi/446ac326agA/maxresdefault.jpg"),
            Uri.parse("https://image.winudf.com/v2/image1/Y29tLmFwcHlidWlsZGVyLnJlZHN0dWRpb21hcmtldC5zb3VuZHNfcmVhbGF4X3NjcmVlbl8yXzE1NDkzNzEyNzdfMDI2/screen-2.jpg?fakeurl=1&type=.jpg")
    )

    /**
     * colors holds four entries and dimColors five, so an index valid for one is not always valid
     * for the other. The entries mix upper- and lowercase hex digits.
     */
    val colors = arrayOf("#D27E17", "#FC5130", "#1EC574", "#7881CF")
    val dimColors = arrayOf("#FFF5D7", "#FDEEEA", "#E7E9FE", "#c7ffce", "#ff7dc2")
}
