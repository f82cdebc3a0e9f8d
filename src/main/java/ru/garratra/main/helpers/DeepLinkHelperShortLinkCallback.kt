/*
 * Retrofit callback that shares a link returned by the server, starting a share intent for it, or
 * shows an error toast when there is no body.
 */
package ru.garratra.main.helpers

import android.content.Context
import android.widget.Toast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.R
import ru.garratra.data.Link
import ru.garratra.utils.Utils

class DeepLinkHelperShortLinkCallback(private val context: Context) : Callback<Link> {

    override fun onResponse(call: Call<Link>, response: Response<Link>) {
        val link = response.body()
        // A null body, which includes every error status, takes the toast branch.
        if (link != null) context.startActivity(Utils.getShareIntent(link.link))
        else Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
    }

    override fun onFailure(call: Call<Link>, t: Throwable) {
        t.printStackTrace()
    }
}
