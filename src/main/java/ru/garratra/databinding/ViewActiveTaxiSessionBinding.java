/*
 * Binds the view_active_taxi_session layout, whose root is a ConstraintLayout, exposing two
 * MaterialTextViews and a Material CircularProgressIndicator as typed fields. inflate creates the
 * layout, optionally adds it to a parent, and always passes the root to bind. bind checks the
 * three children in order and only then builds the binding. The first child it cannot find is
 * reported by resource name in a NullPointerException.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.R;

public final class ViewActiveTaxiSessionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView activeTaxiSessionPopupBodyTv;

  @NonNull
  public final MaterialTextView activeTaxiSessionPopupHeaderTv;

  @NonNull
  public final CircularProgressIndicator activeTaxiSessionPopupProgressBar;

  /**
   * Private, so instances exist only through bind, which guarantees that every argument is
   * non-null.
   */
  private ViewActiveTaxiSessionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView activeTaxiSessionPopupBodyTv,
      @NonNull MaterialTextView activeTaxiSessionPopupHeaderTv,
      @NonNull CircularProgressIndicator activeTaxiSessionPopupProgressBar) {
    this.rootView = rootView;
    this.activeTaxiSessionPopupBodyTv = activeTaxiSessionPopupBodyTv;
    this.activeTaxiSessionPopupHeaderTv = activeTaxiSessionPopupHeaderTv;
    this.activeTaxiSessionPopupProgressBar = activeTaxiSessionPopupProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActiveTaxiSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActiveTaxiSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is added separately, so a true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_active_taxi_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActiveTaxiSessionBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out with id holding the id just searched, skipping
    // the constructor call.
    missingId: {
      // The resource ids use snake_case while the fields use camelCase; the field name is derived
      // from the id, so renaming the id in the layout also changes the field name.
      id = R.id.active_taxi_session_popup_body_tv;
      MaterialTextView activeTaxiSessionPopupBodyTv = ViewBindings.findChildViewById(rootView, id);
      if (activeTaxiSessionPopupBodyTv == null) {
        break missingId;
      }

      id = R.id.active_taxi_session_popup_header_tv;
      MaterialTextView activeTaxiSessionPopupHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (activeTaxiSessionPopupHeaderTv == null) {
        break missingId;
      }

      id = R.id.active_taxi_session_popup_progress_bar;
      CircularProgressIndicator activeTaxiSessionPopupProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (activeTaxiSessionPopupProgressBar == null) {
        break missingId;
      }

      // All three lookups have returned non-null by this point; the root is cast to
      // ConstraintLayout, and any other root type raises ClassCastException.
      return new ViewActiveTaxiSessionBinding((ConstraintLayout) rootView,
          activeTaxiSessionPopupBodyTv, activeTaxiSessionPopupHeaderTv,
          activeTaxiSessionPopupProgressBar);
    }
    // Example: if the header text view is absent, id is R.id.active_taxi_session_popup_header_tv
    // and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
