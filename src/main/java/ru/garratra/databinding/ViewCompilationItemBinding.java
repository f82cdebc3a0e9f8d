/*
 * Binds a LinearLayout root with an image child and a text child, exposed as compilationImage and
 * compilationText. The inflate overloads create the view tree, and bind checks both IDs, image
 * first, before building the holder.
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

public final class ViewCompilationItemBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout, narrower than the View the ViewBinding interface
   * declares, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView compilationImage;

  @NonNull
  public final TextView compilationText;

  private ViewCompilationItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView compilationImage, @NonNull TextView compilationText) {
    this.rootView = rootView;
    this.compilationImage = compilationImage;
    this.compilationText = compilationText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCompilationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCompilationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_compilation_item, parent, false);
    if (attachToParent) {
      // parent cannot be null on this path; calling inflate with attachToParent true and a null
      // parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCompilationItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.compilationImage;
      ImageView compilationImage = ViewBindings.findChildViewById(rootView, id);
      if (compilationImage == null) {
        break missingId;
      }

      id = R.id.compilationText;
      TextView compilationText = ViewBindings.findChildViewById(rootView, id);
      if (compilationText == null) {
        break missingId;
      }

      // Both children have been found at this point; the only remaining failure is the
      // LinearLayout cast.
      return new ViewCompilationItemBinding((LinearLayout) rootView, compilationImage,
          compilationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
