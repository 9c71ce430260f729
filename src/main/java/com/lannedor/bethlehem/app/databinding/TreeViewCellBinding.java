/*
 * Holds typed references to the two TextViews of the tree_view_cell layout, whose root is a
 * LinearLayout. Both inflate overloads build that layout and pass its root to bind, which finds
 * each child by id and only then calls the private constructor, so an instance never holds a null
 * view.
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

public final class TreeViewCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView spacer;

  private TreeViewCellBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull TextView spacer) {
    this.rootView = rootView;
    this.content = content;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TreeViewCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TreeViewCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params apply, but attaching is left to the step below;
    // inflating with true would return the parent rather than the cell root.
    View root = inflater.inflate(R.layout.tree_view_cell, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TreeViewCellBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    // The first null lookup breaks out of this block past the return, so the throw below runs with
    // id naming that view.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.spacer;
      TextView spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new TreeViewCellBinding((LinearLayout) rootView, content, spacer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives package, type and entry, so a missing spacer reads "Missing required
    // view with ID: com.lannedor.bethlehem.app:id/spacer".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
