/*
 * Holds typed references to the views of the simple_comp_horizontal layout, a LinearLayout root
 * with nine TextViews: eight numbered 0 to 7 and one named tvCompareNumber. Either inflate
 * overload creates the layout and hands its root to bind. bind looks up each child by id in a
 * fixed order and builds the holder through the private constructor. Callers may also call bind
 * directly on a view they inflated themselves. Every reference is final, so one instance stays
 * tied to one inflated view tree for its whole life.
 */
package com.lannedor.bethlehem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannedor.bethlehem.app.R;

public final class SimpleCompHorizontalBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind only gets this far when the view it was given is a LinearLayout,
   * because the cast there throws ClassCastException otherwise.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCompare0;

  @NonNull
  public final TextView tvCompare1;

  @NonNull
  public final TextView tvCompare2;

  @NonNull
  public final TextView tvCompare3;

  @NonNull
  public final TextView tvCompare4;

  @NonNull
  public final TextView tvCompare5;

  @NonNull
  public final TextView tvCompare6;

  @NonNull
  public final TextView tvCompare7;

  @NonNull
  public final TextView tvCompareNumber;

  private SimpleCompHorizontalBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCompare0,
      @NonNull TextView tvCompare1, @NonNull TextView tvCompare2, @NonNull TextView tvCompare3,
      @NonNull TextView tvCompare4, @NonNull TextView tvCompare5, @NonNull TextView tvCompare6,
      @NonNull TextView tvCompare7, @NonNull TextView tvCompareNumber) {
    this.rootView = rootView;
    this.tvCompare0 = tvCompare0;
    this.tvCompare1 = tvCompare1;
    this.tvCompare2 = tvCompare2;
    this.tvCompare3 = tvCompare3;
    this.tvCompare4 = tvCompare4;
    this.tvCompare5 = tvCompare5;
    this.tvCompare6 = tvCompare6;
    this.tvCompare7 = tvCompare7;
    this.tvCompareNumber = tvCompareNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleCompHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached, so the
    // caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleCompHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root the parent's layout params while
    // still returning the root rather than the parent. Attaching is then done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.simple_comp_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleCompHorizontalBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block with id still holding the id that failed, so
    // the message below names the first missing view in lookup order. For example, if tvCompare3
    // is absent, tvCompare4 to tvCompareNumber are never looked up and only tvCompare3 is
    // reported.
    missingId: {
      id = R.id.tvCompare0;
      TextView tvCompare0 = ViewBindings.findChildViewById(rootView, id);
      if (tvCompare0 == null) {
        break missingId;
      }

      id = R.id.tvCompare1;
      TextView tvCompare1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCompare1 == null) {
        break missingId;
      }

      id = R.id.tvCompare2;
      TextView tvCompare2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCompare2 == null) {
        break missingId;
      }

      id = R.id.tvCompare3;
      TextView tvCompare3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCompare3 == null) {
        break missingId;
      }

      id = R.id.tvCompare4;
      TextView tvCompare4 = ViewBindings.findChildViewById(rootView, id);
      if (tvCompare4 == null) {
        break missingId;
      }

      id = R.id.tvCompare5;
      TextView tvCompare5 = ViewBindings.findChildViewById(rootView, id);
      if (tvCompare5 == null) {
        break missingId;
      }

      id = R.id.tvCompare6;
      TextView tvCompare6 = ViewBindings.findChildViewById(rootView, id);
      if (tvCompare6 == null) {
        break missingId;
      }

      id = R.id.tvCompare7;
      TextView tvCompare7 = ViewBindings.findChildViewById(rootView, id);
      if (tvCompare7 == null) {
        break missingId;
      }

      id = R.id.tvCompareNumber;
      TextView tvCompareNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCompareNumber == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view.
      return new SimpleCompHorizontalBinding((LinearLayout) rootView, tvCompare0, tvCompare1,
          tvCompare2, tvCompare3, tvCompare4, tvCompare5, tvCompare6, tvCompare7, tvCompareNumber);
    }
    // getResourceName turns the int id into its full resource name, so the exception names the
    // view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
