/*
 * Holds typed references to the two Buttons and the ListView of the tree_view_main layout under
 * its LinearLayout root. inflate creates that layout and hands the root to bind, and bind checks
 * btnExit, btnTitleSet and listTreeView in that order before building the instance. getRoot
 * returns the same LinearLayout that was bound.
 */
package com.lannedor.bethlehem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannedor.bethlehem.app.R;

public final class TreeViewMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final Button btnTitleSet;

  @NonNull
  public final ListView listTreeView;

  /**
   * Private, so every instance comes from bind after all three views were found.
   */
  private TreeViewMainBinding(@NonNull LinearLayout rootView, @NonNull Button btnExit,
      @NonNull Button btnTitleSet, @NonNull ListView listTreeView) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnTitleSet = btnTitleSet;
    this.listTreeView = listTreeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TreeViewMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TreeViewMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false here, inflate returns the layout's own root, which bind needs,
    // while the parent's layout params still apply.
    View root = inflater.inflate(R.layout.tree_view_main, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TreeViewMainBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the exception.
    int id;
    // Lookups stop at the first missing view: if btnTitleSet is absent, listTreeView is never
    // searched and the exception names btnTitleSet.
    missingId: {
      id = R.id.btnExit;
      Button btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btnTitleSet;
      Button btnTitleSet = ViewBindings.findChildViewById(rootView, id);
      if (btnTitleSet == null) {
        break missingId;
      }

      id = R.id.listTreeView;
      ListView listTreeView = ViewBindings.findChildViewById(rootView, id);
      if (listTreeView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was given a root that is not a LinearLayout.
      return new TreeViewMainBinding((LinearLayout) rootView, btnExit, btnTitleSet, listTreeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing list the message ends with the full resource name, such as
    // "com.lannedor.bethlehem.app:id/listTreeView".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
