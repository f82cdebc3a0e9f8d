/*
 * Binds the comments screen layout, whose root is a FrameLayout, to its add button and its
 * RecyclerView. inflate builds the tree from card_ssp_comments_fragment and passes it to bind.
 * bind finds both children beneath the root, button first, and throws on the first one that is
 * missing. The cast in bind only requires the layout's top element to be a FrameLayout or a
 * subclass of it.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.garratra.R;

public final class CardSspCommentsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field name is the camelCase form of the conversations_add id used in bind.
   */
  @NonNull
  public final FloatingActionButton conversationsAdd;

  /**
   * A RecyclerView despite its field name, because the layout id it is bound from is scrollView.
   */
  @NonNull
  public final RecyclerView scrollView;

  private CardSspCommentsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton conversationsAdd, @NonNull RecyclerView scrollView) {
    this.rootView = rootView;
    this.conversationsAdd = conversationsAdd;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSspCommentsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSspCommentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_ssp_comments_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSspCommentsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The id keeps its underscore form, so an exception for this view names conversations_add,
      // not conversationsAdd.
      id = R.id.conversations_add;
      FloatingActionButton conversationsAdd = ViewBindings.findChildViewById(rootView, id);
      if (conversationsAdd == null) {
        break missingId;
      }

      id = R.id.scrollView;
      RecyclerView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new CardSspCommentsFragmentBinding((FrameLayout) rootView, conversationsAdd,
          scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
