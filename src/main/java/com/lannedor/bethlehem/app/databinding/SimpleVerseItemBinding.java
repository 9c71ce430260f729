/*
 * Binds the simple_verse_item layout, where the root view is the only view and is a TextView.
 * inflate creates it and calls bind. bind checks for null and casts the root once, so text1 and
 * getRoot refer to the same object.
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

public final class SimpleVerseItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private SimpleVerseItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleVerseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleVerseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false gives the root the parent's layout params without
    // attaching it; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.simple_verse_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleVerseItemBinding bind(@NonNull View rootView) {
    // Rejects a null root with a NullPointerException named rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the TextView, so no child lookup is needed; a root of another type throws
    // ClassCastException here.
    TextView text1 = (TextView) rootView;

    return new SimpleVerseItemBinding((TextView) rootView, text1);
  }
}
