/*
 * Wraps the activity_microtransit_support layout in a typed holder, so callers reach its spinners,
 * text fields, containers, progress bars and send button through final fields instead of repeated
 * id lookups. Either inflate overload builds the view tree and passes its root to bind. bind looks
 * up each required id under that root, binds the included toolbar through its own binding class,
 * and only then calls the private constructor. A missing id stops the lookups at the first gap and
 * fails with an exception naming that id, so a returned instance has every field set.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ActivityMicrotransitSupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatSpinner categorySupportMicrotransit;

  @NonNull
  public final EditText emailSupportMicrotransit;

  @NonNull
  public final LinearLayout emailSupportMicrotransitContainer;

  @NonNull
  public final LinearLayout faqMicrotransitContainer;

  /**
   * Holds the binding of an included layout rather than a view, so the toolbar's own views are
   * reached as a field of this ViewTitleCustomBinding.
   */
  @NonNull
  public final ViewTitleCustomBinding includeToolbar;

  @NonNull
  public final EditText messageSupportMicrotransit;

  @NonNull
  public final LinearLayout messageSupportMicrotransitContainer;

  @NonNull
  public final ConstraintLayout microtransitSupportContainer;

  @NonNull
  public final ProgressBar microtransitSupportProgress;

  @NonNull
  public final ProgressBar sendMicrotransitSupportProgress;

  @NonNull
  public final Button sendSupportMicrotransitButton;

  @NonNull
  public final View view16;

  @NonNull
  public final AppCompatSpinner zoneSupportMicrotransit;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null.
   */
  private ActivityMicrotransitSupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatSpinner categorySupportMicrotransit,
      @NonNull EditText emailSupportMicrotransit,
      @NonNull LinearLayout emailSupportMicrotransitContainer,
      @NonNull LinearLayout faqMicrotransitContainer,
      @NonNull ViewTitleCustomBinding includeToolbar,
      @NonNull EditText messageSupportMicrotransit,
      @NonNull LinearLayout messageSupportMicrotransitContainer,
      @NonNull ConstraintLayout microtransitSupportContainer,
      @NonNull ProgressBar microtransitSupportProgress,
      @NonNull ProgressBar sendMicrotransitSupportProgress,
      @NonNull Button sendSupportMicrotransitButton, @NonNull View view16,
      @NonNull AppCompatSpinner zoneSupportMicrotransit) {
    this.rootView = rootView;
    this.categorySupportMicrotransit = categorySupportMicrotransit;
    this.emailSupportMicrotransit = emailSupportMicrotransit;
    this.emailSupportMicrotransitContainer = emailSupportMicrotransitContainer;
    this.faqMicrotransitContainer = faqMicrotransitContainer;
    this.includeToolbar = includeToolbar;
    this.messageSupportMicrotransit = messageSupportMicrotransit;
    this.messageSupportMicrotransitContainer = messageSupportMicrotransitContainer;
    this.microtransitSupportContainer = microtransitSupportContainer;
    this.microtransitSupportProgress = microtransitSupportProgress;
    this.sendMicrotransitSupportProgress = sendMicrotransitSupportProgress;
    this.sendSupportMicrotransitButton = sendSupportMicrotransitButton;
    this.view16 = view16;
    this.zoneSupportMicrotransit = zoneSupportMicrotransit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMicrotransitSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params are built for the root from a container; the
    // caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMicrotransitSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // kept false here and done below. When attachToParent is true the parent must be non-null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_microtransit_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view fails when the root has already been added
    // to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMicrotransitSupportBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, and each one assigns id before it searches, so after a break id
    // holds the id that failed. For example, if only zoneSupportMicrotransit is absent, every
    // earlier search succeeds and id is still R.id.zoneSupportMicrotransit when the block is left.
    missingId: {
      id = R.id.categorySupportMicrotransit;
      AppCompatSpinner categorySupportMicrotransit = ViewBindings.findChildViewById(rootView, id);
      if (categorySupportMicrotransit == null) {
        break missingId;
      }

      id = R.id.emailSupportMicrotransit;
      EditText emailSupportMicrotransit = ViewBindings.findChildViewById(rootView, id);
      if (emailSupportMicrotransit == null) {
        break missingId;
      }

      id = R.id.emailSupportMicrotransitContainer;
      LinearLayout emailSupportMicrotransitContainer = ViewBindings.findChildViewById(rootView, id);
      if (emailSupportMicrotransitContainer == null) {
        break missingId;
      }

      id = R.id.faqMicrotransitContainer;
      LinearLayout faqMicrotransitContainer = ViewBindings.findChildViewById(rootView, id);
      if (faqMicrotransitContainer == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      // Searched as a plain View because it is the root of an included layout; the nested binding
      // below resolves what lies inside it.
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Binding of the included layout is delegated here, before the remaining lookups, so
      // whatever ViewTitleCustomBinding.bind does runs before messageSupportMicrotransit is
      // searched.
      ViewTitleCustomBinding binding_includeToolbar = ViewTitleCustomBinding.bind(includeToolbar);

      id = R.id.messageSupportMicrotransit;
      EditText messageSupportMicrotransit = ViewBindings.findChildViewById(rootView, id);
      if (messageSupportMicrotransit == null) {
        break missingId;
      }

      id = R.id.messageSupportMicrotransitContainer;
      LinearLayout messageSupportMicrotransitContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageSupportMicrotransitContainer == null) {
        break missingId;
      }

      id = R.id.microtransitSupportContainer;
      ConstraintLayout microtransitSupportContainer = ViewBindings.findChildViewById(rootView, id);
      if (microtransitSupportContainer == null) {
        break missingId;
      }

      id = R.id.microtransitSupportProgress;
      ProgressBar microtransitSupportProgress = ViewBindings.findChildViewById(rootView, id);
      if (microtransitSupportProgress == null) {
        break missingId;
      }

      id = R.id.sendMicrotransitSupportProgress;
      ProgressBar sendMicrotransitSupportProgress = ViewBindings.findChildViewById(rootView, id);
      if (sendMicrotransitSupportProgress == null) {
        break missingId;
      }

      id = R.id.sendSupportMicrotransitButton;
      Button sendSupportMicrotransitButton = ViewBindings.findChildViewById(rootView, id);
      if (sendSupportMicrotransitButton == null) {
        break missingId;
      }

      id = R.id.view16;
      View view16 = ViewBindings.findChildViewById(rootView, id);
      if (view16 == null) {
        break missingId;
      }

      id = R.id.zoneSupportMicrotransit;
      AppCompatSpinner zoneSupportMicrotransit = ViewBindings.findChildViewById(rootView, id);
      if (zoneSupportMicrotransit == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views; the cast assumes the layout's root
      // is a ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityMicrotransitSupportBinding((ConstraintLayout) rootView,
          categorySupportMicrotransit, emailSupportMicrotransit, emailSupportMicrotransitContainer,
          faqMicrotransitContainer, binding_includeToolbar, messageSupportMicrotransit,
          messageSupportMicrotransitContainer, microtransitSupportContainer,
          microtransitSupportProgress, sendMicrotransitSupportProgress,
          sendSupportMicrotransitButton, view16, zoneSupportMicrotransit);
    }
    // getResourceName returns the full package:type/entry name, so the message reads like "Missing
    // required view with ID: <package>:id/view16" and points at the exact absent entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
