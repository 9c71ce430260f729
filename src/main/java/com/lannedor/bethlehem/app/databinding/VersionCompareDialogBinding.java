/*
 * Holds typed references to the views of the version_compare_dialog layout: one Button, two
 * CheckBoxes and eight Spinners under a LinearLayout root. Either inflate overload builds the
 * layout and passes its root to bind. bind looks the eleven children up by id in a fixed order and
 * throws on the first one missing. Only when all are found does it call the private constructor,
 * so every field of an instance is non-null.
 */
package com.lannedor.bethlehem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannedor.bethlehem.app.R;

public final class VersionCompareDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final CheckBox cbVCompareHorizontal;

  @NonNull
  public final CheckBox cbVersionNameShow;

  /**
   * spVersionComp1 through spVersionComp8 are separate fields, each bound to its own id in bind.
   */
  @NonNull
  public final Spinner spVersionComp1;

  @NonNull
  public final Spinner spVersionComp2;

  @NonNull
  public final Spinner spVersionComp3;

  @NonNull
  public final Spinner spVersionComp4;

  @NonNull
  public final Spinner spVersionComp5;

  @NonNull
  public final Spinner spVersionComp6;

  @NonNull
  public final Spinner spVersionComp7;

  @NonNull
  public final Spinner spVersionComp8;

  /**
   * Private so that only bind can create an instance, after checking every view; adding a view to
   * the layout means adding a parameter here and a lookup in bind.
   */
  private VersionCompareDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnExit,
      @NonNull CheckBox cbVCompareHorizontal, @NonNull CheckBox cbVersionNameShow,
      @NonNull Spinner spVersionComp1, @NonNull Spinner spVersionComp2,
      @NonNull Spinner spVersionComp3, @NonNull Spinner spVersionComp4,
      @NonNull Spinner spVersionComp5, @NonNull Spinner spVersionComp6,
      @NonNull Spinner spVersionComp7, @NonNull Spinner spVersionComp8) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.cbVCompareHorizontal = cbVCompareHorizontal;
    this.cbVersionNameShow = cbVersionNameShow;
    this.spVersionComp1 = spVersionComp1;
    this.spVersionComp2 = spVersionComp2;
    this.spVersionComp3 = spVersionComp3;
    this.spVersionComp4 = spVersionComp4;
    this.spVersionComp5 = spVersionComp5;
    this.spVersionComp6 = spVersionComp6;
    this.spVersionComp7 = spVersionComp7;
    this.spVersionComp8 = spVersionComp8;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionCompareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionCompareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false in this call so inflate returns the layout's root rather than the
    // parent; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.version_compare_dialog, parent, false);
    // Attaching with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionCompareDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    // Each lookup sets id before searching, so when a null result breaks out of this block the
    // throw below names exactly the view that was missing and not one checked earlier.
    missingId: {
      id = R.id.btnExit;
      Button btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.cbVCompareHorizontal;
      CheckBox cbVCompareHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (cbVCompareHorizontal == null) {
        break missingId;
      }

      id = R.id.cbVersionNameShow;
      CheckBox cbVersionNameShow = ViewBindings.findChildViewById(rootView, id);
      if (cbVersionNameShow == null) {
        break missingId;
      }

      // The eight Spinner lookups run in order 1 to 8; if spVersionComp3 is absent, 4 through 8
      // are not searched.
      id = R.id.spVersionComp1;
      Spinner spVersionComp1 = ViewBindings.findChildViewById(rootView, id);
      if (spVersionComp1 == null) {
        break missingId;
      }

      id = R.id.spVersionComp2;
      Spinner spVersionComp2 = ViewBindings.findChildViewById(rootView, id);
      if (spVersionComp2 == null) {
        break missingId;
      }

      id = R.id.spVersionComp3;
      Spinner spVersionComp3 = ViewBindings.findChildViewById(rootView, id);
      if (spVersionComp3 == null) {
        break missingId;
      }

      id = R.id.spVersionComp4;
      Spinner spVersionComp4 = ViewBindings.findChildViewById(rootView, id);
      if (spVersionComp4 == null) {
        break missingId;
      }

      id = R.id.spVersionComp5;
      Spinner spVersionComp5 = ViewBindings.findChildViewById(rootView, id);
      if (spVersionComp5 == null) {
        break missingId;
      }

      id = R.id.spVersionComp6;
      Spinner spVersionComp6 = ViewBindings.findChildViewById(rootView, id);
      if (spVersionComp6 == null) {
        break missingId;
      }

      id = R.id.spVersionComp7;
      Spinner spVersionComp7 = ViewBindings.findChildViewById(rootView, id);
      if (spVersionComp7 == null) {
        break missingId;
      }

      id = R.id.spVersionComp8;
      Spinner spVersionComp8 = ViewBindings.findChildViewById(rootView, id);
      if (spVersionComp8 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new VersionCompareDialogBinding((LinearLayout) rootView, btnExit, cbVCompareHorizontal,
          cbVersionNameShow, spVersionComp1, spVersionComp2, spVersionComp3, spVersionComp4,
          spVersionComp5, spVersionComp6, spVersionComp7, spVersionComp8);
    }
    // The resource name has the form package:type/entry, so a missing spVersionComp8 gives
    // "Missing required view with ID: com.lannedor.bethlehem.app:id/spVersionComp8".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
