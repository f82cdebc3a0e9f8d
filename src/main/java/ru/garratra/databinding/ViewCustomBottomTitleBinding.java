/*
 * Binds the view_custom_bottom_title layout, resolving one image view and two text views under a
 * ConstraintLayout root. inflate creates the tree and defers to bind, which checks each child in
 * turn and throws on the first one absent. The finished binding holds only final references.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewCustomBottomTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeCustomBottomButton;

  @NonNull
  public final TextView successCustomBottomButton;

  @NonNull
  public final TextView titleCustomBottomText;

  private ViewCustomBottomTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeCustomBottomButton, @NonNull TextView successCustomBottomButton,
      @NonNull TextView titleCustomBottomText) {
    this.rootView = rootView;
    this.closeCustomBottomButton = closeCustomBottomButton;
    this.successCustomBottomButton = successCustomBottomButton;
    this.titleCustomBottomText = titleCustomBottomText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomBottomTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and the caller must attach getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomBottomTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attaching is a separate step, and
    // asking for it with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.view_custom_bottom_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomBottomTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup, so the break leaves it on the first absent view. If
      // only titleCustomBottomText is missing, the two earlier lookups succeed and the error names
      // it.
      id = R.id.closeCustomBottomButton;
      ImageView closeCustomBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (closeCustomBottomButton == null) {
        break missingId;
      }

      id = R.id.successCustomBottomButton;
      TextView successCustomBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (successCustomBottomButton == null) {
        break missingId;
      }

      id = R.id.titleCustomBottomText;
      TextView titleCustomBottomText = ViewBindings.findChildViewById(rootView, id);
      if (titleCustomBottomText == null) {
        break missingId;
      }

      // The cast comes last, so a wrong root type shows up as ClassCastException only when all
      // children were found.
      return new ViewCustomBottomTitleBinding((ConstraintLayout) rootView, closeCustomBottomButton,
          successCustomBottomButton, titleCustomBottomText);
    }
    // Converts the numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
