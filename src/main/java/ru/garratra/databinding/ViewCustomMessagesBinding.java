/*
 * Binds the view_custom_messages layout by inflating it straight into a caller's ViewGroup, so the
 * binding's root is that parent rather than a view of its own. bind then finds the
 * informationMessage list under the given view and throws if it is absent.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

public final class ViewCustomMessagesBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view bind was given.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView informationMessage;

  private ViewCustomMessagesBinding(@NonNull View rootView,
      @NonNull RecyclerView informationMessage) {
    this.rootView = rootView;
    this.informationMessage = informationMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the layout's content to parent, so bind is run on parent and
    // getRoot returns it. That is why parent is required.
    inflater.inflate(R.layout.view_custom_messages, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCustomMessagesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.informationMessage;
      RecyclerView informationMessage = ViewBindings.findChildViewById(rootView, id);
      if (informationMessage == null) {
        break missingId;
      }

      return new ViewCustomMessagesBinding(rootView, informationMessage);
    }
    // Resolves the id to a resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
