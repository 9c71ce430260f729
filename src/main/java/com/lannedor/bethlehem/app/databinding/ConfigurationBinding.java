/*
 * Holds direct references to each child view of the configuration layout, so callers need no
 * repeated id lookups. Either inflate overload builds the layout from R.layout.configuration and
 * passes the root to bind. bind finds each required child by id in a fixed order and hands all of
 * them to the private constructor. A missing child stops bind with a NullPointerException that
 * names that id, so any instance that exists has all twenty-three fields set. getRoot returns the
 * LinearLayout that bind was given, which is the view a caller shows or attaches.
 */
package com.lannedor.bethlehem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannedor.bethlehem.app.R;

/**
 * Instances are immutable: every field is final and assigned once, and only bind can call the
 * constructor.
 */
public final class ConfigurationBinding implements ViewBinding {
  /**
   * The view handed to bind; it is kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final CheckBox cbCopyVerNameAdd;

  @NonNull
  public final CheckBox cbDInputFirst;

  @NonNull
  public final CheckBox cbKeepScreenOn;

  @NonNull
  public final CheckBox cbSwipeOn;

  /**
   * edSize0 through edSize11 are twelve separate fields, not an array. Each is bound to its own
   * id, so code that reads them must name each one.
   */
  @NonNull
  public final EditText edSize0;

  @NonNull
  public final EditText edSize1;

  @NonNull
  public final EditText edSize10;

  @NonNull
  public final EditText edSize11;

  @NonNull
  public final EditText edSize2;

  @NonNull
  public final EditText edSize3;

  @NonNull
  public final EditText edSize4;

  @NonNull
  public final EditText edSize5;

  @NonNull
  public final EditText edSize6;

  @NonNull
  public final EditText edSize7;

  @NonNull
  public final EditText edSize8;

  @NonNull
  public final EditText edSize9;

  @NonNull
  public final EditText edSizeGreek;

  @NonNull
  public final EditText edSizeHebrew;

  /**
   * radioGroup, rbDay, rbNight and rbSystem are each resolved by their own id under the root
   * rather than read from the group, so each reference is found independently.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbDay;

  @NonNull
  public final RadioButton rbNight;

  @NonNull
  public final RadioButton rbSystem;

  /**
   * Parameter order follows the id names sorted as text, so edSize10 and edSize11 come right after
   * edSize1 and before edSize2. A new argument must take the same slot in the call at the end of
   * bind.
   */
  private ConfigurationBinding(@NonNull LinearLayout rootView, @NonNull Button btnExit,
      @NonNull CheckBox cbCopyVerNameAdd, @NonNull CheckBox cbDInputFirst,
      @NonNull CheckBox cbKeepScreenOn, @NonNull CheckBox cbSwipeOn, @NonNull EditText edSize0,
      @NonNull EditText edSize1, @NonNull EditText edSize10, @NonNull EditText edSize11,
      @NonNull EditText edSize2, @NonNull EditText edSize3, @NonNull EditText edSize4,
      @NonNull EditText edSize5, @NonNull EditText edSize6, @NonNull EditText edSize7,
      @NonNull EditText edSize8, @NonNull EditText edSize9, @NonNull EditText edSizeGreek,
      @NonNull EditText edSizeHebrew, @NonNull RadioGroup radioGroup, @NonNull RadioButton rbDay,
      @NonNull RadioButton rbNight, @NonNull RadioButton rbSystem) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.cbCopyVerNameAdd = cbCopyVerNameAdd;
    this.cbDInputFirst = cbDInputFirst;
    this.cbKeepScreenOn = cbKeepScreenOn;
    this.cbSwipeOn = cbSwipeOn;
    this.edSize0 = edSize0;
    this.edSize1 = edSize1;
    this.edSize10 = edSize10;
    this.edSize11 = edSize11;
    this.edSize2 = edSize2;
    this.edSize3 = edSize3;
    this.edSize4 = edSize4;
    this.edSize5 = edSize5;
    this.edSize6 = edSize6;
    this.edSize7 = edSize7;
    this.edSize8 = edSize8;
    this.edSize9 = edSize9;
    this.edSizeGreek = edSizeGreek;
    this.edSizeHebrew = edSizeHebrew;
    this.radioGroup = radioGroup;
    this.rbDay = rbDay;
    this.rbNight = rbNight;
    this.rbSystem = rbSystem;
  }

  /**
   * Returns the same root view that bind received, typed as LinearLayout. It is never null,
   * because bind only builds an instance after making that cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is not attached anywhere and the caller must add
    // getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters for the root without
    // adding it yet. The next step attaches only when asked, so a true attachToParent needs a
    // non-null parent or addView fails with a NullPointerException.
    View root = inflater.inflate(R.layout.configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child still throws even though the root may
    // already be inside parent.
    return bind(root);
  }

  /**
   * Lookups run in the order below and stop at the first absent view; views after it are never
   * searched. For example, if cbKeepScreenOn is missing, id holds R.id.cbKeepScreenOn when the
   * block is left, and the exception message carries that resource's name.
   */
  @NonNull
  public static ConfigurationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.btnExit;
      Button btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.cbCopyVerNameAdd;
      CheckBox cbCopyVerNameAdd = ViewBindings.findChildViewById(rootView, id);
      if (cbCopyVerNameAdd == null) {
        break missingId;
      }

      id = R.id.cbDInputFirst;
      CheckBox cbDInputFirst = ViewBindings.findChildViewById(rootView, id);
      if (cbDInputFirst == null) {
        break missingId;
      }

      id = R.id.cbKeepScreenOn;
      CheckBox cbKeepScreenOn = ViewBindings.findChildViewById(rootView, id);
      if (cbKeepScreenOn == null) {
        break missingId;
      }

      id = R.id.cbSwipeOn;
      CheckBox cbSwipeOn = ViewBindings.findChildViewById(rootView, id);
      if (cbSwipeOn == null) {
        break missingId;
      }

      id = R.id.edSize0;
      EditText edSize0 = ViewBindings.findChildViewById(rootView, id);
      if (edSize0 == null) {
        break missingId;
      }

      id = R.id.edSize1;
      EditText edSize1 = ViewBindings.findChildViewById(rootView, id);
      if (edSize1 == null) {
        break missingId;
      }

      id = R.id.edSize10;
      EditText edSize10 = ViewBindings.findChildViewById(rootView, id);
      if (edSize10 == null) {
        break missingId;
      }

      id = R.id.edSize11;
      EditText edSize11 = ViewBindings.findChildViewById(rootView, id);
      if (edSize11 == null) {
        break missingId;
      }

      id = R.id.edSize2;
      EditText edSize2 = ViewBindings.findChildViewById(rootView, id);
      if (edSize2 == null) {
        break missingId;
      }

      id = R.id.edSize3;
      EditText edSize3 = ViewBindings.findChildViewById(rootView, id);
      if (edSize3 == null) {
        break missingId;
      }

      id = R.id.edSize4;
      EditText edSize4 = ViewBindings.findChildViewById(rootView, id);
      if (edSize4 == null) {
        break missingId;
      }

      id = R.id.edSize5;
      EditText edSize5 = ViewBindings.findChildViewById(rootView, id);
      if (edSize5 == null) {
        break missingId;
      }

      id = R.id.edSize6;
      EditText edSize6 = ViewBindings.findChildViewById(rootView, id);
      if (edSize6 == null) {
        break missingId;
      }

      id = R.id.edSize7;
      EditText edSize7 = ViewBindings.findChildViewById(rootView, id);
      if (edSize7 == null) {
        break missingId;
      }

      id = R.id.edSize8;
      EditText edSize8 = ViewBindings.findChildViewById(rootView, id);
      if (edSize8 == null) {
        break missingId;
      }

      id = R.id.edSize9;
      EditText edSize9 = ViewBindings.findChildViewById(rootView, id);
      if (edSize9 == null) {
        break missingId;
      }

      id = R.id.edSizeGreek;
      EditText edSizeGreek = ViewBindings.findChildViewById(rootView, id);
      if (edSizeGreek == null) {
        break missingId;
      }

      id = R.id.edSizeHebrew;
      EditText edSizeHebrew = ViewBindings.findChildViewById(rootView, id);
      if (edSizeHebrew == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rbDay;
      RadioButton rbDay = ViewBindings.findChildViewById(rootView, id);
      if (rbDay == null) {
        break missingId;
      }

      id = R.id.rbNight;
      RadioButton rbNight = ViewBindings.findChildViewById(rootView, id);
      if (rbNight == null) {
        break missingId;
      }

      id = R.id.rbSystem;
      RadioButton rbSystem = ViewBindings.findChildViewById(rootView, id);
      if (rbSystem == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded. The cast to LinearLayout is checked
      // only here, after the children, and throws ClassCastException if the root is some other
      // kind of view.
      return new ConfigurationBinding((LinearLayout) rootView, btnExit, cbCopyVerNameAdd,
          cbDInputFirst, cbKeepScreenOn, cbSwipeOn, edSize0, edSize1, edSize10, edSize11, edSize2,
          edSize3, edSize4, edSize5, edSize6, edSize7, edSize8, edSize9, edSizeGreek, edSizeHebrew,
          radioGroup, rbDay, rbNight, rbSystem);
    }
    // id still holds the value assigned just before the failed lookup, and getResourceName turns
    // it into the package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws rather than returning null, which keeps its @NonNull result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
