/*
 * Binds the spinner_down_center_17 layout, whose root is a single TextView. The inflate overloads
 * create it and pass it to bind. bind checks the root for null, casts it, and stores it both as
 * rootView and as tvSpinnerCenter17, so the two fields always hold the same view.
 */
package com.lannedor.bethlehem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lannedor.bethlehem.app.R;

public final class SpinnerDownCenter17Binding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSpinnerCenter17;

  private SpinnerDownCenter17Binding(@NonNull TextView rootView,
      @NonNull TextView tvSpinnerCenter17) {
    this.rootView = rootView;
    this.tvSpinnerCenter17 = tvSpinnerCenter17;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerDownCenter17Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerDownCenter17Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; because attaching is left to the next step, a
    // null parent is fine only while attachToParent is false.
    View root = inflater.inflate(R.layout.spinner_down_center_17, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerDownCenter17Binding bind(@NonNull View rootView) {
    // A null root fails immediately with a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The whole layout is this one TextView, so it is taken by casting the root; a root of any
    // other type throws ClassCastException.
    TextView tvSpinnerCenter17 = (TextView) rootView;

    return new SpinnerDownCenter17Binding((TextView) rootView, tvSpinnerCenter17);
  }
}
