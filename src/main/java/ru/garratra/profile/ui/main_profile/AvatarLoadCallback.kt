/*
 * Handles the Retrofit reply to an avatar request for MainProfileActivity. The progress bar is
 * hidden on success and on failure, and a user body updates the stored user, the view model and
 * the displayed avatar.
 */
package ru.garratra.profile.ui.main_profile

import android.view.View
import android.widget.ProgressBar

import com.bumptech.glide.Glide

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.base.data.model.api.User
import ru.garratra.data.profile.UserProfileUpdateStatus

class AvatarLoadCallback(
    private val photoProgressBar: ProgressBar?,
    private val activity: MainProfileActivity
) : Callback<User> {

    override fun onResponse(call: Call<User>, response: Response<User>) {

        photoProgressBar?.visibility = View.GONE
        // A null body, as Retrofit gives for non-2xx replies, leaves everything but the hidden
        // progress bar unchanged.
        response.body()?.let { user ->
            activity.userDao.update(user)
            // The user is saved through userDao before the view model is told the avatar was
            // updated.
            activity.viewModel.updateStateUserProfile(UserProfileUpdateStatus.AvatarUpdated)
            activity.viewModel.existAvatar.postValue(true)

            // Задаем Glide задачу - загрузить картинку,
            // изменить размер и отобразить ее в указанном imageView
            Glide.with(activity).load(user.avatar)
                .circleCrop()
                .into(activity.binding.profileUserIcon)

        }
    }

    /**
     * Network or conversion failures only hide the progress bar.
     */
    override fun onFailure(call: Call<User>, t: Throwable) {
        photoProgressBar?.visibility = View.GONE
    }
}
