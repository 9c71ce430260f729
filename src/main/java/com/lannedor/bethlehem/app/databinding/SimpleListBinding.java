/*
 * Binds the simple_list layout, a LinearLayout root holding two TextViews, textViewBtext and
 * textViewVerse. inflate creates the layout and hands it to bind. bind finds both children by id
 * and returns the holder, or throws a NullPointerException naming the first id it could not find.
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

public final class SimpleListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewBtext;

  @NonNull
  public final TextView textViewVerse;

  private SimpleListBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewBtext,
      @NonNull TextView textViewVerse) {
    this.rootView = rootView;
    this.textViewBtext = textViewBtext;
    this.textViewVerse = textViewVerse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step, and only
    // when asked, so a null parent must come with attachToParent false.
    View root = inflater.inflate(R.layout.simple_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleListBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, id still holds that view's id, so the error below names it.
    // textViewBtext is checked first, so it is reported when both views are absent.
    missingId: {
      id = R.id.textViewBtext;
      TextView textViewBtext = ViewBindings.findChildViewById(rootView, id);
      if (textViewBtext == null) {
        break missingId;
      }

      id = R.id.textViewVerse;
      TextView textViewVerse = ViewBindings.findChildViewById(rootView, id);
      if (textViewVerse == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new SimpleListBinding((LinearLayout) rootView, textViewBtext, textViewVerse);
    }
    // Turns the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
