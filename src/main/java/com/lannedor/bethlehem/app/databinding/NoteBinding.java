/*
 * Binds the note layout: two ListViews, lvTheme and lvTitle, under a LinearLayout root. inflate
 * creates the layout from R.layout.note and passes it to bind, which finds lvTheme first and
 * lvTitle second. The first missing one makes bind throw a NullPointerException naming its id, so
 * an instance always has both lists.
 */
package com.lannedor.bethlehem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannedor.bethlehem.app.R;

public final class NoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvTheme;

  @NonNull
  public final ListView lvTitle;

  /**
   * The constructor is private, so bind is the only place instances are created, after both lists
   * were found.
   */
  private NoteBinding(@NonNull LinearLayout rootView, @NonNull ListView lvTheme,
      @NonNull ListView lvTitle) {
    this.rootView = rootView;
    this.lvTheme = lvTheme;
    this.lvTitle = lvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.lvTheme;
      ListView lvTheme = ViewBindings.findChildViewById(rootView, id);
      if (lvTheme == null) {
        break missingId;
      }

      id = R.id.lvTitle;
      ListView lvTitle = ViewBindings.findChildViewById(rootView, id);
      if (lvTitle == null) {
        break missingId;
      }

      return new NoteBinding((LinearLayout) rootView, lvTheme, lvTitle);
    }
    // Reached only through the break, with id left at whichever list was not found; when lvTheme
    // is missing, lvTitle is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
