/*
 * Binds the simple_list_hebgreek layout: a LinearLayout root with two TextViews, tvHGBtext and
 * tvHGVerse. The inflate overloads create the layout and pass it to bind. bind looks both views up
 * by id in order and builds the holder; a missing view ends in a NullPointerException carrying
 * that view's resource name.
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

public final class SimpleListHebgreekBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHGBtext;

  @NonNull
  public final TextView tvHGVerse;

  private SimpleListHebgreekBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHGBtext,
      @NonNull TextView tvHGVerse) {
    this.rootView = rootView;
    this.tvHGBtext = tvHGBtext;
    this.tvHGVerse = tvHGVerse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleListHebgreekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleListHebgreekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout params on the root
    // and returns the root itself; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.simple_list_hebgreek, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleListHebgreekBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves this block early with id set to the view that was missing.
    // tvHGBtext is looked up first, so it is the one reported when both are absent.
    missingId: {
      id = R.id.tvHGBtext;
      TextView tvHGBtext = ViewBindings.findChildViewById(rootView, id);
      if (tvHGBtext == null) {
        break missingId;
      }

      id = R.id.tvHGVerse;
      TextView tvHGVerse = ViewBindings.findChildViewById(rootView, id);
      if (tvHGVerse == null) {
        break missingId;
      }

      // Reached only when both views exist; rootView must be a LinearLayout or the cast throws.
      return new SimpleListHebgreekBinding((LinearLayout) rootView, tvHGBtext, tvHGVerse);
    }
    // The full resource name makes the failure message identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
