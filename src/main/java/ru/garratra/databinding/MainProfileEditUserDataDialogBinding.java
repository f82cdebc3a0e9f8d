/*
 * Binds a scrollable form layout to sixteen typed view fields: text inputs with their
 * TextInputLayout containers, text rows, two images, a Material button and plain View dividers.
 * inflate builds the tree from the layout resource and passes it to bind. bind searches for
 * fifteen children in a fixed order and fills the sixteenth, nestedScrollView, by casting the root
 * itself, so that field and getRoot are the same object. If any search comes back empty, bind
 * stops at once and throws with that view's resource name. A binding that is returned therefore
 * has every field set.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.garratra.R;

/**
 * @noinspection unused
 */
public final class MainProfileEditUserDataDialogBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. bind casts it to NestedScrollView twice, once for
   * nestedScrollView and once for the constructor.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed only as View, so callers must cast it before using any subclass method.
   */
  @NonNull
  public final View commonBottomSheet;

  @NonNull
  public final View dividerEcia;

  @NonNull
  public final TextView logoutEcia;

  /**
   * Always the same instance as rootView. bind does not search for it, so no missing-view error
   * can ever name it.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView profileDelete;

  /**
   * Each input field and its container (profileEditFirstNameContainer,
   * profileEditLastNameContainer, profileEmailContainer) is found by its own ID. bind does not
   * check that an input sits inside its container.
   */
  @NonNull
  public final TextInputEditText profileEditEmail;

  @NonNull
  public final TextInputEditText profileEditFirstName;

  @NonNull
  public final TextInputLayout profileEditFirstNameContainer;

  @NonNull
  public final TextInputEditText profileEditLastName;

  @NonNull
  public final TextInputLayout profileEditLastNameContainer;

  @NonNull
  public final ImageView profileEditUserClose;

  @NonNull
  public final TextView profileEditUserPhoneNumber;

  @NonNull
  public final TextInputLayout profileEmailContainer;

  @NonNull
  public final TextView profileLogout;

  @NonNull
  public final MaterialButton profileSaveUser;

  @NonNull
  public final ImageView profileUserIcon;

  /**
   * Only bind calls this, and only once all fifteen searches have succeeded. It stores the
   * references as given, with no checks of its own.
   */
  private MainProfileEditUserDataDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull View commonBottomSheet, @NonNull View dividerEcia, @NonNull TextView logoutEcia,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView profileDelete,
      @NonNull TextInputEditText profileEditEmail,
      @NonNull TextInputEditText profileEditFirstName,
      @NonNull TextInputLayout profileEditFirstNameContainer,
      @NonNull TextInputEditText profileEditLastName,
      @NonNull TextInputLayout profileEditLastNameContainer, @NonNull ImageView profileEditUserClose,
      @NonNull TextView profileEditUserPhoneNumber, @NonNull TextInputLayout profileEmailContainer,
      @NonNull TextView profileLogout, @NonNull MaterialButton profileSaveUser,
      @NonNull ImageView profileUserIcon) {
    this.rootView = rootView;
    this.commonBottomSheet = commonBottomSheet;
    this.dividerEcia = dividerEcia;
    this.logoutEcia = logoutEcia;
    this.nestedScrollView = nestedScrollView;
    this.profileDelete = profileDelete;
    this.profileEditEmail = profileEditEmail;
    this.profileEditFirstName = profileEditFirstName;
    this.profileEditFirstNameContainer = profileEditFirstNameContainer;
    this.profileEditLastName = profileEditLastName;
    this.profileEditLastNameContainer = profileEditLastNameContainer;
    this.profileEditUserClose = profileEditUserClose;
    this.profileEditUserPhoneNumber = profileEditUserPhoneNumber;
    this.profileEmailContainer = profileEmailContainer;
    this.profileLogout = profileLogout;
    this.profileSaveUser = profileSaveUser;
    this.profileUserIcon = profileUserIcon;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainProfileEditUserDataDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place getRoot in a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainProfileEditUserDataDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root. When attachToParent
    // is true, the next step adds it by hand, and a null parent would then throw.
    View root = inflater.inflate(R.layout.main__profile__edit_user_data__dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends here, so an inflated layout that lacks a required child fails in the
    // same way as a direct call to bind.
    return bind(root);
  }

  @NonNull
  public static MainProfileEditUserDataDialogBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // id is written before each search so that a break carries the failing ID out to the throw
    // below. The block can only be left by a break or by the return.
    missingId: {
      id = R.id.common___bottom_sheet;
      View commonBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (commonBottomSheet == null) {
        break missingId;
      }

      id = R.id.divider_ecia;
      View dividerEcia = ViewBindings.findChildViewById(rootView, id);
      if (dividerEcia == null) {
        break missingId;
      }

      id = R.id.logout___ecia;
      TextView logoutEcia = ViewBindings.findChildViewById(rootView, id);
      if (logoutEcia == null) {
        break missingId;
      }

      // This is not a search, so it can never break out of the block. If the root is not a
      // NestedScrollView, a ClassCastException is thrown here, after the first three searches have
      // already succeeded.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      id = R.id.profile___delete;
      TextView profileDelete = ViewBindings.findChildViewById(rootView, id);
      if (profileDelete == null) {
        break missingId;
      }

      id = R.id.profileEditEmail;
      TextInputEditText profileEditEmail = ViewBindings.findChildViewById(rootView, id);
      if (profileEditEmail == null) {
        break missingId;
      }

      id = R.id.profileEditFirstName;
      TextInputEditText profileEditFirstName = ViewBindings.findChildViewById(rootView, id);
      if (profileEditFirstName == null) {
        break missingId;
      }

      id = R.id.profileEditFirstNameContainer;
      TextInputLayout profileEditFirstNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileEditFirstNameContainer == null) {
        break missingId;
      }

      id = R.id.profileEditLastName;
      TextInputEditText profileEditLastName = ViewBindings.findChildViewById(rootView, id);
      if (profileEditLastName == null) {
        break missingId;
      }

      id = R.id.profileEditLastNameContainer;
      TextInputLayout profileEditLastNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileEditLastNameContainer == null) {
        break missingId;
      }

      id = R.id.profileEditUserClose;
      ImageView profileEditUserClose = ViewBindings.findChildViewById(rootView, id);
      if (profileEditUserClose == null) {
        break missingId;
      }

      id = R.id.profileEditUserPhoneNumber;
      TextView profileEditUserPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (profileEditUserPhoneNumber == null) {
        break missingId;
      }

      id = R.id.profileEmailContainer;
      TextInputLayout profileEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileEmailContainer == null) {
        break missingId;
      }

      id = R.id.profile___logout;
      TextView profileLogout = ViewBindings.findChildViewById(rootView, id);
      if (profileLogout == null) {
        break missingId;
      }

      id = R.id.profile___save_user;
      MaterialButton profileSaveUser = ViewBindings.findChildViewById(rootView, id);
      if (profileSaveUser == null) {
        break missingId;
      }

      // Last search. Getting past it means all fifteen children exist under rootView.
      id = R.id.profile__user_icon;
      ImageView profileUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileUserIcon == null) {
        break missingId;
      }

      return new MainProfileEditUserDataDialogBinding((NestedScrollView) rootView,
          commonBottomSheet, dividerEcia, logoutEcia, nestedScrollView, profileDelete,
          profileEditEmail, profileEditFirstName, profileEditFirstNameContainer,
          profileEditLastName, profileEditLastNameContainer, profileEditUserClose,
          profileEditUserPhoneNumber, profileEmailContainer, profileLogout, profileSaveUser,
          profileUserIcon);
    }
    // Example: if profileEditEmail is absent, id is R.id.profileEditEmail. The nine views after it
    // are never searched, and the message ends with a name of the form
    // package:id/profileEditEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
