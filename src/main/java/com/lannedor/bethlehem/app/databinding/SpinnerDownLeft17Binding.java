/*
 * Binds the spinner_down_left_17 layout, made of one TextView that is also its root. inflate
 * creates the view and hands it to bind. bind checks the view for null, casts it and returns a
 * holder whose tvSpinnerDownLeft17 and getRoot both give that same TextView.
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

public final class SpinnerDownLeft17Binding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSpinnerDownLeft17;

  private SpinnerDownLeft17Binding(@NonNull TextView rootView,
      @NonNull TextView tvSpinnerDownLeft17) {
    this.rootView = rootView;
    this.tvSpinnerDownLeft17 = tvSpinnerDownLeft17;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerDownLeft17Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerDownLeft17Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout params on the returned root.
    // Attaching is done below only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.spinner_down_left_17, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerDownLeft17Binding bind(@NonNull View rootView) {
    // Null input fails here with a NullPointerException named rootView, before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup happens, because the layout's root is the TextView itself; a non-TextView root
    // throws ClassCastException.
    TextView tvSpinnerDownLeft17 = (TextView) rootView;

    return new SpinnerDownLeft17Binding((TextView) rootView, tvSpinnerDownLeft17);
  }
}
