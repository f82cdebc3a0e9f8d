/*
 * Binds the short content of the train card: a FrameLayout root with a TabLayout and a short text
 * view. The inflate overloads build the tree from the layout resource, optionally add it to a
 * parent and call bind. bind finds the tabs and then the text by id, returning an instance or
 * throwing with the first missing id.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import ru.garratra.feature__main.R;

public final class MainTrainCardShortContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TabLayout mainTrainCardContentTabs;

  @NonNull
  public final MaterialTextView mainTrainCardShortText;

  private MainTrainCardShortContentBinding(@NonNull FrameLayout rootView,
      @NonNull TabLayout mainTrainCardContentTabs,
      @NonNull MaterialTextView mainTrainCardShortText) {
    this.rootView = rootView;
    this.mainTrainCardContentTabs = mainTrainCardContentTabs;
    this.mainTrainCardShortText = mainTrainCardShortText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTrainCardShortContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTrainCardShortContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so that the addView below controls attachment; it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.main__train_card___short_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTrainCardShortContentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the exception below can name the first missing view.
    int id;
    missingId: {
      // Tabs are looked up first, so when both children are absent the message names the tabs id.
      id = R.id.main__train_card___content__tabs;
      TabLayout mainTrainCardContentTabs = ViewBindings.findChildViewById(rootView, id);
      if (mainTrainCardContentTabs == null) {
        break missingId;
      }

      id = R.id.main__train_card___short_text;
      MaterialTextView mainTrainCardShortText = ViewBindings.findChildViewById(rootView, id);
      if (mainTrainCardShortText == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing child is reported before a
      // wrong root type.
      return new MainTrainCardShortContentBinding((FrameLayout) rootView,
          mainTrainCardContentTabs, mainTrainCardShortText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
