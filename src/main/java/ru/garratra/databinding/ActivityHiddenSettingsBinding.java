/*
 * Gathers the hidden-settings layout's root and its nineteen child views into final fields, so
 * callers get typed references without doing their own lookups. Callers either inflate the layout
 * through an inflate overload, which ends in bind, or call bind on a view that is already
 * inflated. bind looks up each child by resource id in field order and throws on the first one it
 * cannot find, so a built object holds every view non-null. bind casts the root to
 * ConstraintLayout, so the layout's top view must be of that type.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.garratra.R;

/**
 * Holds references only: every field is final and the class adds no listeners, so all behaviour
 * comes from the code that reads these fields.
 */
@SuppressWarnings("all")
public final class ActivityHiddenSettingsBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which is the one method the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText addressDebugger;

  @NonNull
  public final Button copyPushToken;

  @NonNull
  public final Button copyToken;

  @NonNull
  public final EditText portDebugger;

  /**
   * The six radio buttons are stored as unrelated fields, and this class does nothing to make
   * choosing one clear the others.
   */
  @NonNull
  public final RadioButton rbtnMockServer;

  @NonNull
  public final RadioButton rbtnProdServer;

  @NonNull
  public final RadioButton rbtnStageServer;

  @NonNull
  public final RadioButton rbtnTest2Server;

  @NonNull
  public final RadioButton rbtnTest3Server;

  @NonNull
  public final RadioButton rbtnTestServer;

  @NonNull
  public final LinearLayout remoteDebuggerLayout;

  @NonNull
  public final Switch switchAnalytics;

  @NonNull
  public final Switch switchApplyNewChanges;

  @NonNull
  public final Switch switchConsoleTaxi;

  @NonNull
  public final Switch switchFaceCost;

  @NonNull
  public final Switch switchRemoteDebugger;

  @NonNull
  public final Switch switchShowDebugger;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final CheckBox usedHttps;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private ActivityHiddenSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText addressDebugger, @NonNull Button copyPushToken, @NonNull Button copyToken,
      @NonNull EditText portDebugger, @NonNull RadioButton rbtnMockServer,
      @NonNull RadioButton rbtnProdServer, @NonNull RadioButton rbtnStageServer,
      @NonNull RadioButton rbtnTest2Server, @NonNull RadioButton rbtnTest3Server,
      @NonNull RadioButton rbtnTestServer, @NonNull LinearLayout remoteDebuggerLayout,
      @NonNull Switch switchAnalytics, @NonNull Switch switchApplyNewChanges,
      @NonNull Switch switchConsoleTaxi, @NonNull Switch switchFaceCost,
      @NonNull Switch switchRemoteDebugger, @NonNull Switch switchShowDebugger,
      @NonNull TextView textView25, @NonNull CheckBox usedHttps) {
    this.rootView = rootView;
    this.addressDebugger = addressDebugger;
    this.copyPushToken = copyPushToken;
    this.copyToken = copyToken;
    this.portDebugger = portDebugger;
    this.rbtnMockServer = rbtnMockServer;
    this.rbtnProdServer = rbtnProdServer;
    this.rbtnStageServer = rbtnStageServer;
    this.rbtnTest2Server = rbtnTest2Server;
    this.rbtnTest3Server = rbtnTest3Server;
    this.rbtnTestServer = rbtnTestServer;
    this.remoteDebuggerLayout = remoteDebuggerLayout;
    this.switchAnalytics = switchAnalytics;
    this.switchApplyNewChanges = switchApplyNewChanges;
    this.switchConsoleTaxi = switchConsoleTaxi;
    this.switchFaceCost = switchFaceCost;
    this.switchRemoteDebugger = switchRemoteDebugger;
    this.switchShowDebugger = switchShowDebugger;
    this.textView25 = textView25;
    this.usedHttps = usedHttps;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHiddenSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching leaves the inflated root detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHiddenSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the call returns the layout's own root rather
    // than the parent. That root is what bind needs, and the parent still supplies layout params.
    // Passing attachToParent as true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_hidden_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches below rootView, so the ids must belong to its descendants.
   */
  @NonNull
  public static ActivityHiddenSettingsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Each break jumps past the return to the code after the block while id still holds the failed
    // lookup. For example, if copyToken is absent, id stays R.id.copyToken and the later views are
    // never searched.
    missingId: {
      id = R.id.address_debugger;
      EditText addressDebugger = ViewBindings.findChildViewById(rootView, id);
      if (addressDebugger == null) {
        break missingId;
      }

      id = R.id.copyPushToken;
      Button copyPushToken = ViewBindings.findChildViewById(rootView, id);
      if (copyPushToken == null) {
        break missingId;
      }

      id = R.id.copyToken;
      Button copyToken = ViewBindings.findChildViewById(rootView, id);
      if (copyToken == null) {
        break missingId;
      }

      id = R.id.port_debugger;
      EditText portDebugger = ViewBindings.findChildViewById(rootView, id);
      if (portDebugger == null) {
        break missingId;
      }

      id = R.id.rbtn_mock_server;
      RadioButton rbtnMockServer = ViewBindings.findChildViewById(rootView, id);
      if (rbtnMockServer == null) {
        break missingId;
      }

      id = R.id.rbtn_prod_server;
      RadioButton rbtnProdServer = ViewBindings.findChildViewById(rootView, id);
      if (rbtnProdServer == null) {
        break missingId;
      }

      id = R.id.rbtn_stage_server;
      RadioButton rbtnStageServer = ViewBindings.findChildViewById(rootView, id);
      if (rbtnStageServer == null) {
        break missingId;
      }

      id = R.id.rbtn_test_2_server;
      RadioButton rbtnTest2Server = ViewBindings.findChildViewById(rootView, id);
      if (rbtnTest2Server == null) {
        break missingId;
      }

      id = R.id.rbtn_test_3_server;
      RadioButton rbtnTest3Server = ViewBindings.findChildViewById(rootView, id);
      if (rbtnTest3Server == null) {
        break missingId;
      }

      id = R.id.rbtn_test_server;
      RadioButton rbtnTestServer = ViewBindings.findChildViewById(rootView, id);
      if (rbtnTestServer == null) {
        break missingId;
      }

      id = R.id.remote_debugger_layout;
      LinearLayout remoteDebuggerLayout = ViewBindings.findChildViewById(rootView, id);
      if (remoteDebuggerLayout == null) {
        break missingId;
      }

      id = R.id.switchAnalytics;
      Switch switchAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (switchAnalytics == null) {
        break missingId;
      }

      id = R.id.switchApplyNewChanges;
      Switch switchApplyNewChanges = ViewBindings.findChildViewById(rootView, id);
      if (switchApplyNewChanges == null) {
        break missingId;
      }

      id = R.id.switchConsoleTaxi;
      Switch switchConsoleTaxi = ViewBindings.findChildViewById(rootView, id);
      if (switchConsoleTaxi == null) {
        break missingId;
      }

      id = R.id.switchFaceCost;
      Switch switchFaceCost = ViewBindings.findChildViewById(rootView, id);
      if (switchFaceCost == null) {
        break missingId;
      }

      id = R.id.switchRemoteDebugger;
      Switch switchRemoteDebugger = ViewBindings.findChildViewById(rootView, id);
      if (switchRemoteDebugger == null) {
        break missingId;
      }

      id = R.id.switchShowDebugger;
      Switch switchShowDebugger = ViewBindings.findChildViewById(rootView, id);
      if (switchShowDebugger == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.usedHttps;
      CheckBox usedHttps = ViewBindings.findChildViewById(rootView, id);
      if (usedHttps == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed. A root that is not a ConstraintLayout
      // fails here with ClassCastException rather than with the missing-view error.
      return new ActivityHiddenSettingsBinding((ConstraintLayout) rootView, addressDebugger,
          copyPushToken, copyToken, portDebugger, rbtnMockServer, rbtnProdServer, rbtnStageServer,
          rbtnTest2Server, rbtnTest3Server, rbtnTestServer, remoteDebuggerLayout, switchAnalytics,
          switchApplyNewChanges, switchConsoleTaxi, switchFaceCost, switchRemoteDebugger,
          switchShowDebugger, textView25, usedHttps);
    }
    // Turns the numeric id into its full resource name for the message. An id unknown to these
    // resources would make getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in field order, so when several views are absent only the first one is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
