/*
 * Binds the layers editor layout, a LinearLayout root, exposing only its close button. inflate
 * expands the resource and passes the root to bind. bind finds the button by id and throws with
 * that id's resource name if the button is missing. Any other views in the layout are reachable
 * only by walking down from getRoot.
 */
package ru.garratra.feature__main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.garratra.feature__main.R;

public final class MainMapLayersEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton mainMapLayersEditorClose;

  private MainMapLayersEditorBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton mainMapLayersEditorClose) {
    this.rootView = rootView;
    this.mainMapLayersEditorClose = mainMapLayersEditorClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMapLayersEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMapLayersEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that it returns the editor's root; with a null parent and
    // attachToParent true, addView below would throw a NullPointerException.
    View root = inflater.inflate(R.layout.main__map___layers_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMapLayersEditorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, the block either returns from inside or breaks with id holding the
    // close button's id, which is then the only id that can be reported.
    missingId: {
      id = R.id.main__map___layers_editor__close;
      MaterialButton mainMapLayersEditorClose = ViewBindings.findChildViewById(rootView, id);
      if (mainMapLayersEditorClose == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; otherwise ClassCastException is thrown
      // here.
      return new MainMapLayersEditorBinding((LinearLayout) rootView, mainMapLayersEditorClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
