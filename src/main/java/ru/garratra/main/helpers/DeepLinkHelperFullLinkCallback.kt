/*
 * Retrofit callback that receives a link from the server and passes its parsed URI to
 * DeepLinkHelper.checkFullUri; with no body it restores the dashboard and shows an error toast.
 */
package ru.garratra.main.helpers

import android.content.Context
import android.net.Uri
import android.widget.Toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.R
import ru.garratra.data.Link
import ru.garratra.utils.MapHelpersKit

class DeepLinkHelperFullLinkCallback(private val context: Context) : Callback<Link> {

    override fun onResponse(call: Call<Link>, response: Response<Link>) {
        val link = response.body()
        // Error statuses also land here, since Retrofit returns a null body for them.
        if (link == null) {
            MapHelpersKit.cardManager.setDashboardVisible(context)
            Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
        } else {
            val uri = Uri.parse(link.link)
            // The URI goes back through the same deep-link handling used for incoming links.
            DeepLinkHelper.checkFullUri(context, uri)
        }
    }

    override fun onFailure(call: Call<Link>, t: Throwable) {
        t.printStackTrace()
    }
}
