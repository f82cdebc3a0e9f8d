/*
 * Binds the view_empty_parking_history layout. inflate builds the view tree from the layout
 * resource, attaches it to a parent only when asked, and passes the root to bind. bind looks up
 * the single imageView8 child and wraps it together with the root. If that child is missing, bind
 * throws a NullPointerException naming its resource id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewEmptyParkingHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView8;

  private ViewEmptyParkingHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView8) {
    this.rootView = rootView;
    this.imageView8 = imageView8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyParkingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyParkingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it, and
    // attaching waits for addView below, so bind always receives the inflated root rather than the
    // parent. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_empty_parking_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyParkingHistoryBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new ViewEmptyParkingHistoryBinding((ConstraintLayout) rootView, imageView8);
    }
    // Reached only through the break, so id still holds the id that was just tried, and
    // getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
