/*
 * Binds a layout with a ConstraintLayout root to six children: two ImageViews, two MaterialButtons
 * and two MaterialTextViews. bind resolves them in alphabetical ID order: close, delete, picture,
 * skip, subtitle, title. It throws on the first one missing, so a returned binding holds all six.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class MainProfileDeleteProfileDeleteExtraDataFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final MaterialButton delete;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final MaterialButton skip;

  @NonNull
  public final MaterialTextView subtitle;

  @NonNull
  public final MaterialTextView title;

  private MainProfileDeleteProfileDeleteExtraDataFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull MaterialButton delete, @NonNull ImageView picture,
      @NonNull MaterialButton skip, @NonNull MaterialTextView subtitle,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.close = close;
    this.delete = delete;
    this.picture = picture;
    this.skip = skip;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainProfileDeleteProfileDeleteExtraDataFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainProfileDeleteProfileDeleteExtraDataFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value stays at the layout root that bind expects, while
    // a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.main__profile__delete_profile__delete_extra_data_fragment, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainProfileDeleteProfileDeleteExtraDataFragmentBinding bind(
      @NonNull View rootView) {
    // id outlives the labeled block so the error path can name the view whose lookup failed.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.delete;
      // Assigned to MaterialButton, so a view with this ID of another type throws
      // ClassCastException rather than taking the missing-view path.
      MaterialButton delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.picture;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.skip;
      MaterialButton skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.subtitle;
      MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new MainProfileDeleteProfileDeleteExtraDataFragmentBinding((ConstraintLayout) rootView,
          close, delete, picture, skip, subtitle, title);
    }
    // Example: with close, delete and picture found but skip absent, id is the skip ID and the
    // message names skip. subtitle and title are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
