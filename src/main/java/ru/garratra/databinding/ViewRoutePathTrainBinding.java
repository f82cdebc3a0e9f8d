/*
 * Holds direct references to the four child views of the view_route_path_train layout, whose root
 * is a FrameLayout, so callers read them as fields instead of searching the view tree. Either
 * inflate overload creates the layout and passes the new view to bind. bind looks up each child by
 * id and builds the holder. bind can also be called on its own with a view inflated elsewhere, as
 * long as it has the same ids.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewRoutePathTrainBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the passed view to FrameLayout, so a root of another type fails
   * there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView FromTo;

  @NonNull
  public final ImageView iconTrain;

  @NonNull
  public final TextView subtitleTrain;

  @NonNull
  public final TextView trainTime;

  private ViewRoutePathTrainBinding(@NonNull FrameLayout rootView, @NonNull TextView FromTo,
      @NonNull ImageView iconTrain, @NonNull TextView subtitleTrain, @NonNull TextView trainTime) {
    this.rootView = rootView;
    this.FromTo = FromTo;
    this.iconTrain = iconTrain;
    this.subtitleTrain = subtitleTrain;
    this.trainTime = trainTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoutePathTrainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoutePathTrainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent but leaves
    // attaching to the next step; when attachToParent is true, parent must not be null or addView
    // throws.
    View root = inflater.inflate(R.layout.view_route_path_train, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoutePathTrainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the one that failed; for
      // example, if FromTo is found but iconTrain is not, the exception names iconTrain and
      // subtitleTrain and trainTime are never checked.
      id = R.id.FromTo;
      TextView FromTo = ViewBindings.findChildViewById(rootView, id);
      if (FromTo == null) {
        break missingId;
      }

      id = R.id.iconTrain;
      ImageView iconTrain = ViewBindings.findChildViewById(rootView, id);
      if (iconTrain == null) {
        break missingId;
      }

      id = R.id.subtitleTrain;
      TextView subtitleTrain = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTrain == null) {
        break missingId;
      }

      id = R.id.trainTime;
      TextView trainTime = ViewBindings.findChildViewById(rootView, id);
      if (trainTime == null) {
        break missingId;
      }

      return new ViewRoutePathTrainBinding((FrameLayout) rootView, FromTo, iconTrain, subtitleTrain,
          trainTime);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
