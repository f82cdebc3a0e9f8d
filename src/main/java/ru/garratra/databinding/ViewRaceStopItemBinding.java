/*
 * Binds the view_race_stop_item layout: a LinearLayout root with an ImageView listLine and the
 * TextViews raceStopName and raceTimeArriv. inflate creates the tree and passes it to bind, which
 * checks the three ids in that order. bind then returns a holder whose fields all point into the
 * tree, or throws with the resource name of the first missing id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewRaceStopItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView listLine;

  @NonNull
  public final TextView raceStopName;

  @NonNull
  public final TextView raceTimeArriv;

  private ViewRaceStopItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView listLine,
      @NonNull TextView raceStopName, @NonNull TextView raceTimeArriv) {
    this.rootView = rootView;
    this.listLine = listLine;
    this.raceStopName = raceStopName;
    this.raceTimeArriv = raceTimeArriv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRaceStopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRaceStopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams suited to that container even though the
    // view is not attached yet. Attaching is left to the explicit addView below, because attaching
    // inside inflate would return the parent, and bind would then receive the parent instead of
    // the new root.
    View root = inflater.inflate(R.layout.view_race_stop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRaceStopItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.listLine;
      ImageView listLine = ViewBindings.findChildViewById(rootView, id);
      if (listLine == null) {
        break missingId;
      }

      id = R.id.raceStopName;
      TextView raceStopName = ViewBindings.findChildViewById(rootView, id);
      if (raceStopName == null) {
        break missingId;
      }

      // raceTimeArriv is checked last, so when only it is missing, the error is raised after
      // listLine and raceStopName were already found.
      id = R.id.raceTimeArriv;
      TextView raceTimeArriv = ViewBindings.findChildViewById(rootView, id);
      if (raceTimeArriv == null) {
        break missingId;
      }

      return new ViewRaceStopItemBinding((LinearLayout) rootView, listLine, raceStopName,
          raceTimeArriv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
