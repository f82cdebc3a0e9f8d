/*
 * Binds the fragment_ecoo_requests_list layout: a LinearLayout root with an icon, a message text,
 * a button and a RecyclerView beneath it. The two inflate overloads inflate the layout and hand
 * its root to bind. bind looks up the four children in a fixed order and builds the binding only
 * if every one is found. The first missing child stops the search, and its resource name is
 * reported in a NullPointerException.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * View binding for the fragment_ecoo_requests_list layout.
 */
public final class FragmentEcooRequestsListBinding implements ViewBinding {
  /**
   * Returned by getRoot. The four public fields are views found beneath this root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ecooRequestListNoRequestsIcon;

  @NonNull
  public final TextView ecooRequestListNoRequestsMessageText;

  @NonNull
  public final Button ecooRequestListSendRequestButton;

  @NonNull
  public final RecyclerView ecooRequestsListRecyclerView;

  private FragmentEcooRequestsListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ecooRequestListNoRequestsIcon, @NonNull TextView ecooRequestListNoRequestsMessageText, @NonNull Button ecooRequestListSendRequestButton, @NonNull RecyclerView ecooRequestsListRecyclerView) {
    this.rootView = rootView;
    this.ecooRequestListNoRequestsIcon = ecooRequestListNoRequestsIcon;
    this.ecooRequestListNoRequestsMessageText = ecooRequestListNoRequestsMessageText;
    this.ecooRequestListSendRequestButton = ecooRequestListSendRequestButton;
    this.ecooRequestsListRecyclerView = ecooRequestsListRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEcooRequestsListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEcooRequestsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching is done by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ecoo_requests_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEcooRequestsListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump past the constructor call to the shared
    // error code, while id keeps the id that failed. For example, if the button is absent, the
    // icon and text are found and the message names the button's id, not the RecyclerView's.
    missingId: {
      id = R.id.ecooRequestListNoRequestsIcon;
      ImageView ecooRequestListNoRequestsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ecooRequestListNoRequestsIcon == null) {
        break missingId;
      }

      id = R.id.ecooRequestListNoRequestsMessageText;
      TextView ecooRequestListNoRequestsMessageText = ViewBindings.findChildViewById(rootView, id);
      if (ecooRequestListNoRequestsMessageText == null) {
        break missingId;
      }

      id = R.id.ecooRequestListSendRequestButton;
      Button ecooRequestListSendRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (ecooRequestListSendRequestButton == null) {
        break missingId;
      }

      id = R.id.ecooRequestsListRecyclerView;
      RecyclerView ecooRequestsListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (ecooRequestsListRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new FragmentEcooRequestsListBinding((LinearLayout) rootView, ecooRequestListNoRequestsIcon, ecooRequestListNoRequestsMessageText, ecooRequestListSendRequestButton, ecooRequestsListRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
