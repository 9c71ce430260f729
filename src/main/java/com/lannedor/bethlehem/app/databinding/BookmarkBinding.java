/*
 * Binds the views of the bookmark layout (two text inputs, two lists and a button) to typed
 * fields. Both inflate overloads end in bind, which checks each required child in turn and builds
 * the binding only when all five are present. Otherwise it throws, naming the first absent id.
 */
package com.lannedor.bethlehem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannedor.bethlehem.app.R;

/**
 * Instances exist only through bind, so every public field is non-null and fixed for the life of
 * the binding.
 */
public final class BookmarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edBTheme;

  @NonNull
  public final EditText edBTitle;

  @NonNull
  public final ListView lvTheme;

  @NonNull
  public final ListView lvTitle;

  @NonNull
  public final Button tvBookmark;

  /**
   * edBTheme and edBTitle share a type, as do lvTheme and lvTitle, so their order here must match
   * the call in bind; a swap would still compile.
   */
  private BookmarkBinding(@NonNull LinearLayout rootView, @NonNull EditText edBTheme,
      @NonNull EditText edBTitle, @NonNull ListView lvTheme, @NonNull ListView lvTitle,
      @NonNull Button tvBookmark) {
    this.rootView = rootView;
    this.edBTheme = edBTheme;
    this.edBTitle = edBTitle;
    this.lvTheme = lvTheme;
    this.lvTitle = lvTitle;
    this.tvBookmark = tvBookmark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation. Attaching happens afterwards and needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a LinearLayout, because the final cast assumes it.
   */
  @NonNull
  public static BookmarkBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      // Each cast relies on the layout using this id for the stated type. A mismatch throws
      // ClassCastException instead of the missing-view error.
      id = R.id.edBTheme;
      EditText edBTheme = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (edBTheme == null) {
        break missingId;
      }

      id = R.id.edBTitle;
      EditText edBTitle = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (edBTitle == null) {
        break missingId;
      }

      id = R.id.lvTheme;
      ListView lvTheme = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (lvTheme == null) {
        break missingId;
      }

      id = R.id.lvTitle;
      ListView lvTitle = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (lvTitle == null) {
        break missingId;
      }

      id = R.id.tvBookmark;
      Button tvBookmark = (Button) ViewBindings.findChildViewById(rootView, id);
      if (tvBookmark == null) {
        break missingId;
      }

      // Reached only after all five lookups returned a view.
      return new BookmarkBinding((LinearLayout) rootView, edBTheme, edBTitle, lvTheme, lvTitle,
          tvBookmark);
    }
    // Reached only by a break. For example, a layout lacking both lvTitle and tvBookmark reports
    // only lvTitle, the first one checked, by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
