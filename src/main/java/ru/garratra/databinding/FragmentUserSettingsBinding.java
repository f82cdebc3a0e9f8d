/*
 * Binds the fragment_user_settings layout to four typed fields, with a RelativeLayout as root.
 * Both inflate overloads end in bind, which looks up each view by ID and calls the private
 * constructor only when all of them exist. Otherwise bind throws, naming the first missing ID, so
 * no instance ever holds a null field.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

@SuppressWarnings("all")
public final class FragmentUserSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout profileMyTicketBlock;

  @NonNull
  public final TextView profileMyTicketTitle;

  @NonNull
  public final TextView profileSettingsText;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentUserSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout profileMyTicketBlock, @NonNull TextView profileMyTicketTitle,
      @NonNull TextView profileSettingsText, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.profileMyTicketBlock = profileMyTicketBlock;
    this.profileMyTicketTitle = profileMyTicketTitle;
    this.profileSettingsText = profileSettingsText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root and not the parent; the parent only supplies
    // layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_user_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // IDs here use underscores while the fields use camel case, so profile_my_ticket_block backs
      // profileMyTicketBlock; lookups stop at the first missing view.
      id = R.id.profile_my_ticket_block;
      LinearLayout profileMyTicketBlock = ViewBindings.findChildViewById(rootView, id);
      if (profileMyTicketBlock == null) {
        break missingId;
      }

      id = R.id.profile_my_ticket_title;
      TextView profileMyTicketTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileMyTicketTitle == null) {
        break missingId;
      }

      id = R.id.profile_settings_text;
      TextView profileSettingsText = ViewBindings.findChildViewById(rootView, id);
      if (profileSettingsText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; a different root type throws
      // ClassCastException here.
      return new FragmentUserSettingsBinding((RelativeLayout) rootView, profileMyTicketBlock,
          profileMyTicketTitle, profileSettingsText, progressBar);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
