package ru.garratra.feature__tutorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.feature__tutorial.R;

/**
 * View binding for the fragment__tutorial layout.
 */
public final class FragmentTutorialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tutorialClose;

  @NonNull
  public final TextView tutorialConfirm;

  @NonNull
  public final TextView tutorialDots;

  @NonNull
  public final Button tutorialLoyaltyProgramButtonConfirm;

  @NonNull
  public final TextView tutorialSkip;

  private FragmentTutorialBinding(@NonNull LinearLayout rootView, @NonNull TextView tutorialClose, @NonNull TextView tutorialConfirm, @NonNull TextView tutorialDots, @NonNull Button tutorialLoyaltyProgramButtonConfirm, @NonNull TextView tutorialSkip) {
    this.rootView = rootView;
    this.tutorialClose = tutorialClose;
    this.tutorialConfirm = tutorialConfirm;
    this.tutorialDots = tutorialDots;
    this.tutorialLoyaltyProgramButtonConfirm = tutorialLoyaltyProgramButtonConfirm;
    this.tutorialSkip = tutorialSkip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment__tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tutorialClose;
      TextView tutorialClose = ViewBindings.findChildViewById(rootView, id);
      if (tutorialClose == null) {
        break missingId;
      }

      id = R.id.tutorial___confirm;
      TextView tutorialConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tutorialConfirm == null) {
        break missingId;
      }

      id = R.id.tutorial___dots;
      TextView tutorialDots = ViewBindings.findChildViewById(rootView, id);
      if (tutorialDots == null) {
        break missingId;
      }

      id = R.id.tutorialLoyaltyProgramButtonConfirm;
      Button tutorialLoyaltyProgramButtonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tutorialLoyaltyProgramButtonConfirm == null) {
        break missingId;
      }

      id = R.id.tutorial___skip;
      TextView tutorialSkip = ViewBindings.findChildViewById(rootView, id);
      if (tutorialSkip == null) {
        break missingId;
      }

      return new FragmentTutorialBinding((LinearLayout) rootView, tutorialClose, tutorialConfirm, tutorialDots, tutorialLoyaltyProgramButtonConfirm, tutorialSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
