/*
 * Binds view_route_path_train, a FrameLayout holding three TextViews (FromTo, subtitleTrain,
 * trainTime) and an ImageView iconTrain. inflate creates the tree and bind resolves the four
 * children by ID in declaration order. bind returns a binding only when all four are present;
 * otherwise it throws for the first absent ID. Callers fill the row through the public fields.
 */
package ru.garratra.feature__main.databinding;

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

import ru.garratra.feature__main.R;

public final class ViewRoutePathTrainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field keeps the capitalised name of its layout ID, FromTo, and is found through
   * R.id.FromTo.
   */
  @NonNull
  public final TextView FromTo;

  @NonNull
  public final ImageView iconTrain;

  @NonNull
  public final TextView subtitleTrain;

  @NonNull
  public final TextView trainTime;

  private ViewRoutePathTrainBinding(@NonNull FrameLayout rootView, @NonNull TextView FromTo,
      @NonNull ImageView iconTrain, @NonNull TextView subtitleTrain,
      @NonNull TextView trainTime) {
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRoutePathTrainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching gives the root LayoutParams for that parent; with
    // attachToParent true, the parent must not be null.
    View root = inflater.inflate(R.layout.view_route_path_train, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoutePathTrainBinding bind(@NonNull View rootView) {
    // Keeps the ID being looked up so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out here, leaving id on the view that was not found, so the
    // message below can name it.
    missingId: {
      // FromTo is checked first; if FromTo and trainTime are both missing, the error reports
      // FromTo.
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

      // trainTime is the last lookup, so it is checked only once FromTo, iconTrain and
      // subtitleTrain all exist.
      id = R.id.trainTime;
      TextView trainTime = ViewBindings.findChildViewById(rootView, id);
      if (trainTime == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new ViewRoutePathTrainBinding((FrameLayout) rootView, FromTo, iconTrain,
          subtitleTrain, trainTime);
    }
    // The numeric ID is resolved to a package:id/name string, such as one ending in id/iconTrain,
    // so the failure is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
