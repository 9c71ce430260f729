/*
 * Binds the simple_searched_item layout, whose root is itself a single TextView. inflate creates
 * the layout and passes it to bind. bind needs no id lookup: it casts the root and uses it for
 * both rootView and tvSearched.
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

public final class SimpleSearchedItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSearched;

  private SimpleSearchedItemBinding(@NonNull TextView rootView, @NonNull TextView tvSearched) {
    this.rootView = rootView;
    this.tvSearched = tvSearched;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleSearchedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleSearchedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attaching is done separately, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.simple_searched_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleSearchedItemBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a TextView; getRoot and tvSearched
    // then return the same view.
    TextView tvSearched = (TextView) rootView;

    return new SimpleSearchedItemBinding((TextView) rootView, tvSearched);
  }
}
