/*
 * Inflates the support hub layout and gives typed access to its views. inflate builds the view
 * tree and hands it to bind, which finds each required child by id and passes them all to the
 * private constructor. Since only bind creates instances, every field is non-null once a binding
 * exists. A child that cannot be found makes bind throw rather than return a partial binding.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class FragmentSupportHubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout askedQuestions;

  @NonNull
  public final LinearLayout chatContainer;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final ImageView supportHubBackButton;

  @NonNull
  public final LinearLayout supportHubContainer;

  private FragmentSupportHubBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout askedQuestions, @NonNull LinearLayout chatContainer,
      @NonNull LinearLayout infoContainer, @NonNull ImageView supportHubBackButton,
      @NonNull LinearLayout supportHubContainer) {
    this.rootView = rootView;
    this.askedQuestions = askedQuestions;
    this.chatContainer = chatContainer;
    this.infoContainer = infoContainer;
    this.supportHubBackButton = supportHubBackButton;
    this.supportHubContainer = supportHubContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportHubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated with attachToParent false, so the parent only supplies layout
    // parameters. Attaching, if asked for, happens in the next step, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_support_hub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportHubBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id for the error message.
    int id;
    // Lookups run in field order and the first missing id ends the block, so the error names only
    // that view. For example, if chatContainer and infoContainer are both absent, the message
    // names chatContainer.
    missingId: {
      id = R.id.askedQuestions;
      LinearLayout askedQuestions = ViewBindings.findChildViewById(rootView, id);
      if (askedQuestions == null) {
        break missingId;
      }

      id = R.id.chatContainer;
      LinearLayout chatContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatContainer == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.supportHubBackButton;
      ImageView supportHubBackButton = ViewBindings.findChildViewById(rootView, id);
      if (supportHubBackButton == null) {
        break missingId;
      }

      // The container is the root view itself, so it is cast instead of looked up. As a result
      // supportHubContainer and getRoot() return the same object. A root that is not a
      // LinearLayout fails here with ClassCastException.
      LinearLayout supportHubContainer = (LinearLayout) rootView;

      return new FragmentSupportHubBinding((LinearLayout) rootView, askedQuestions, chatContainer,
          infoContainer, supportHubBackButton, supportHubContainer);
    }
    // This is reached only after a break. getResourceName turns the numeric id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
