/*
 * Binds a loader dialog layout whose root is a LinearLayout holding a title TextView and a Lottie
 * animation view. bind finds those two children by id. Unlike them, primaryLoader is taken
 * straight from the root, so no lookup can fail for it. Inflating through either overload ends in
 * bind.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import ru.garratra.R;

public final class DialogFragmentParkingLoaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView animationTitle;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Refers to the same object as rootView, since bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout primaryLoader;

  private DialogFragmentParkingLoaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView animationTitle, @NonNull LottieAnimationView animationView,
      @NonNull LinearLayout primaryLoader) {
    this.rootView = rootView;
    this.animationTitle = animationTitle;
    this.animationView = animationView;
    this.primaryLoader = primaryLoader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentParkingLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentParkingLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, leaving parent to supply layout parameters only. A null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_fragment_parking_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentParkingLoaderBinding bind(@NonNull View rootView) {
    int id;
    // The title is looked up before the animation view, so with both absent the exception names
    // animation_title.
    missingId: {
      id = R.id.animation_title;
      TextView animationTitle = ViewBindings.findChildViewById(rootView, id);
      if (animationTitle == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // The root itself fills this field, so it is cast instead of searched for. A root that is
      // not a LinearLayout throws ClassCastException.
      LinearLayout primaryLoader = (LinearLayout) rootView;

      return new DialogFragmentParkingLoaderBinding((LinearLayout) rootView, animationTitle,
          animationView, primaryLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
