/*
 * Binds the first-start launcher layout: the language text, the language icon and the start
 * button, plus the root, which also fills the container field. inflate expands the layout and
 * passes its root to bind, which looks each child up, casts the root and returns a holder with
 * final fields. A missing child makes bind throw a NullPointerException naming that child instead
 * of returning.
 */
package ru.garratra.feature__launcher.databinding;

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

import ru.garratra.feature__launcher.R;

public final class LauncherFirstStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because the container id belongs to the layout root
   * rather than to a child of it.
   */
  @NonNull
  public final ConstraintLayout launcherFirstStartContainer;

  @NonNull
  public final MaterialTextView launcherFirstStartLanguage;

  @NonNull
  public final ImageView launcherFirstStartLanguageIcon;

  @NonNull
  public final MaterialButton launcherFirstStartStart;

  private LauncherFirstStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout launcherFirstStartContainer,
      @NonNull MaterialTextView launcherFirstStartLanguage,
      @NonNull ImageView launcherFirstStartLanguageIcon,
      @NonNull MaterialButton launcherFirstStartStart) {
    this.rootView = rootView;
    this.launcherFirstStartContainer = launcherFirstStartContainer;
    this.launcherFirstStartLanguage = launcherFirstStartLanguage;
    this.launcherFirstStartLanguageIcon = launcherFirstStartLanguageIcon;
    this.launcherFirstStartStart = launcherFirstStartStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LauncherFirstStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LauncherFirstStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and addView follows, so the result is always the inflated root; with
    // attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.launcher__first_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LauncherFirstStartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by a cast instead of a lookup, since findChildViewById searches only
      // the root's children and would not match the root itself; a root that is not a
      // ConstraintLayout fails here before any lookup.
      ConstraintLayout launcherFirstStartContainer = (ConstraintLayout) rootView;

      // Setting id before each search lets a break leave it holding the id of the first missing
      // view, checked in the order language, icon, start.
      id = R.id.launcher__first_start___language;
      MaterialTextView launcherFirstStartLanguage = ViewBindings.findChildViewById(rootView, id);
      if (launcherFirstStartLanguage == null) {
        break missingId;
      }

      id = R.id.launcher__first_start___language_icon;
      ImageView launcherFirstStartLanguageIcon = ViewBindings.findChildViewById(rootView, id);
      if (launcherFirstStartLanguageIcon == null) {
        break missingId;
      }

      id = R.id.launcher__first_start___start;
      MaterialButton launcherFirstStartStart = ViewBindings.findChildViewById(rootView, id);
      if (launcherFirstStartStart == null) {
        break missingId;
      }

      return new LauncherFirstStartBinding((ConstraintLayout) rootView,
          launcherFirstStartContainer, launcherFirstStartLanguage, launcherFirstStartLanguageIcon,
          launcherFirstStartStart);
    }
    // The numeric id becomes a resource name so the exception message tells which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
