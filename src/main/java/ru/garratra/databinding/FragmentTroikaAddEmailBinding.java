/*
 * Inflates the layout for adding an email and exposes its seven named views, plus the root, as
 * final fields. inflate builds the tree and passes it to bind. bind finds each child by id in turn
 * and only then calls the private constructor, so a created binding never holds a null view. The
 * first child that cannot be found stops binding with a NullPointerException naming its resource
 * id.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentTroikaAddEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreeLabel;

  @NonNull
  public final ImageButton troikaAddEmailButton;

  @NonNull
  public final ProgressBar troikaAddEmailButtonProgressBar;

  @NonNull
  public final ImageView troikaClearEmail;

  @NonNull
  public final EditText troikaEmail;

  @NonNull
  public final LinearLayout troikaEmailContainer;

  @NonNull
  public final TextView troikaEmailValidationError;

  private FragmentTroikaAddEmailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView agreeLabel, @NonNull ImageButton troikaAddEmailButton,
      @NonNull ProgressBar troikaAddEmailButtonProgressBar, @NonNull ImageView troikaClearEmail,
      @NonNull EditText troikaEmail, @NonNull LinearLayout troikaEmailContainer,
      @NonNull TextView troikaEmailValidationError) {
    this.rootView = rootView;
    this.agreeLabel = agreeLabel;
    this.troikaAddEmailButton = troikaAddEmailButton;
    this.troikaAddEmailButtonProgressBar = troikaAddEmailButtonProgressBar;
    this.troikaClearEmail = troikaClearEmail;
    this.troikaEmail = troikaEmail;
    this.troikaEmailContainer = troikaEmailContainer;
    this.troikaEmailValidationError = troikaEmailValidationError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTroikaAddEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not resolved against any
    // container, and the view is left detached until the caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTroikaAddEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToParent false lets the inflater create layout
    // parameters suited to the parent's type without adding the view. The manual addView below
    // does the attaching, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_troika_add_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTroikaAddEmailBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id for the error message.
    int id;
    // The seven lookups run in constructor-argument order. If troikaEmail and
    // troikaEmailValidationError were both absent, id would still hold R.id.troikaEmail when the
    // break fires, and the message names only that one.
    missingId: {
      id = R.id.agreeLabel;
      TextView agreeLabel = ViewBindings.findChildViewById(rootView, id);
      if (agreeLabel == null) {
        break missingId;
      }

      id = R.id.troikaAddEmailButton;
      ImageButton troikaAddEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (troikaAddEmailButton == null) {
        break missingId;
      }

      id = R.id.troikaAddEmailButtonProgressBar;
      ProgressBar troikaAddEmailButtonProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (troikaAddEmailButtonProgressBar == null) {
        break missingId;
      }

      id = R.id.troikaClearEmail;
      ImageView troikaClearEmail = ViewBindings.findChildViewById(rootView, id);
      if (troikaClearEmail == null) {
        break missingId;
      }

      id = R.id.troikaEmail;
      EditText troikaEmail = ViewBindings.findChildViewById(rootView, id);
      if (troikaEmail == null) {
        break missingId;
      }

      id = R.id.troikaEmailContainer;
      LinearLayout troikaEmailContainer = ViewBindings.findChildViewById(rootView, id);
      if (troikaEmailContainer == null) {
        break missingId;
      }

      id = R.id.troikaEmailValidationError;
      TextView troikaEmailValidationError = ViewBindings.findChildViewById(rootView, id);
      if (troikaEmailValidationError == null) {
        break missingId;
      }

      // This is reached only when all seven lookups succeed. The root is cast to LinearLayout,
      // matching the return type of getRoot().
      return new FragmentTroikaAddEmailBinding((LinearLayout) rootView, agreeLabel,
          troikaAddEmailButton, troikaAddEmailButtonProgressBar, troikaClearEmail, troikaEmail,
          troikaEmailContainer, troikaEmailValidationError);
    }
    // getResourceName gives the package-qualified name of the failed id, so the message names the
    // view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
