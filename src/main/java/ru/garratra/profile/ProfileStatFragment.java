/*
 * Shows the signed-in user's avatar, name and loyalty statistics on one screen. onCreateView reads
 * the user and the request service from the application object; with no user it returns the
 * inflated layout unfilled. Otherwise Glide loads the avatar into the image view and the name is
 * set at once, while an asynchronous request by user id fills four text views when it returns. The
 * callback acts only if the fragment is still added, and it skips each value that is null, leaving
 * that view's layout text. A failed request is only printed, so the four views keep their layout
 * text.
 */
package ru.garratra.profile;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.garratra.MGPApplication;
import ru.garratra.R;
import ru.garratra.data.profile.User;
import ru.garratra.data.userstat.UserStat;
import ru.garratra.server.RequestService;

public class ProfileStatFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_stat, null);
        // Needs the fragment to be attached, since getActivity() is used without a check, and the
        // cast needs the application to be an MGPApplication.
        MGPApplication application = (MGPApplication)getActivity().getApplication();
        final User user = application.getUser_2();
        final RequestService requestService = application.getDefaultRequestService();
        if (user != null) {
            final ImageView userAvatar = view.findViewById(R.id.user_avatar);
            final TextView userNameText = view.findViewById(R.id.user_name_text);
            // The custom target sets the drawable on the view itself once Glide delivers it,
            // applying circle cropping.
            Glide
                    .with(getActivity().getApplicationContext())
                    .load(user.getAvatar())
                    .fitCenter()
                    .transform(new CropCircleTransformation())
                    .into(new SimpleTarget<Drawable>()
                    {
                        @Override
                        public void onResourceReady(Drawable changedBitmap, Transition<? super Drawable> animation)
                        {
                            userAvatar.setImageDrawable(changedBitmap);
                        }
                    });
            userNameText.setText(user.getUserName());

            final TextView indexValueText = view.findViewById(R.id.index_value_text);
            final TextView pointsValueText = view.findViewById(R.id.points_text);
            final TextView economyValueText = view.findViewById(R.id.economy_value_text);
            final TextView routeEndValueText = view.findViewById(R.id.end_route_value_text);

            // Enqueued, not executed, so the network call stays off the main thread and
            // onCreateView returns at once.
            Call<UserStat> call = requestService.getUserLoyaltyStat(user.getUserId());
            call.enqueue(new Callback<UserStat>() {
                @Override
                public void onResponse(Call<UserStat> call, Response<UserStat> response) {
                    if (response == null || response.body() == null)
                        return;
                    // The response can arrive after the user has left the screen; writing to views
                    // of a detached fragment is avoided here.
                    if (ProfileStatFragment.this.isAdded()) {
                        // Only the index view is checked; the other three are written without a
                        // check, so the layout must contain all four.
                        if (indexValueText != null){
                            if(response.body().getRating() != null) {
                                indexValueText.setText(response.body().getRating());
                            }
                            if(response.body().getScore() != null) {
                                pointsValueText.setText(response.body().getScore());
                            }
                            // Economy is a nested object, so both it and its total must be
                            // non-null before the total is shown.
                            if(response.body().getEconomy() != null && response.body().getEconomy().getTotal() != null) {
                                economyValueText.setText(response.body().getEconomy().getTotal());
                            }
                            if(response.body().getSessionCount() != null) {
                                routeEndValueText.setText(response.body().getSessionCount());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<UserStat> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }
        return view;
    }
}
