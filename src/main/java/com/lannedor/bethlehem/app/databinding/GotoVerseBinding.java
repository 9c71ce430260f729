/*
 * Binds the goto_verse layout, giving direct access to one EditText and three ListViews under a
 * LinearLayout root. Either inflate overload inflates R.layout.goto_verse and calls bind, which
 * looks up edVerseInput, lvBook, lvChapter and lvVerse in that order. The first one not found
 * makes bind throw a NullPointerException naming its id, so a built instance never has a null
 * field.
 */
package com.lannedor.bethlehem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannedor.bethlehem.app.R;

public final class GotoVerseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edVerseInput;

  @NonNull
  public final ListView lvBook;

  @NonNull
  public final ListView lvChapter;

  @NonNull
  public final ListView lvVerse;

  /**
   * The constructor is private, so bind is the only way to obtain an instance and all four views
   * are checked before it is built.
   */
  private GotoVerseBinding(@NonNull LinearLayout rootView, @NonNull EditText edVerseInput,
      @NonNull ListView lvBook, @NonNull ListView lvChapter, @NonNull ListView lvVerse) {
    this.rootView = rootView;
    this.edVerseInput = edVerseInput;
    this.lvBook = lvBook;
    this.lvChapter = lvChapter;
    this.lvVerse = lvVerse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GotoVerseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GotoVerseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use it for the root's layout
    // parameters, while the flag below decides whether to attach.
    View root = inflater.inflate(R.layout.goto_verse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GotoVerseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.edVerseInput;
      EditText edVerseInput = ViewBindings.findChildViewById(rootView, id);
      if (edVerseInput == null) {
        break missingId;
      }

      id = R.id.lvBook;
      ListView lvBook = ViewBindings.findChildViewById(rootView, id);
      if (lvBook == null) {
        break missingId;
      }

      id = R.id.lvChapter;
      ListView lvChapter = ViewBindings.findChildViewById(rootView, id);
      if (lvChapter == null) {
        break missingId;
      }

      id = R.id.lvVerse;
      ListView lvVerse = ViewBindings.findChildViewById(rootView, id);
      if (lvVerse == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; otherwise this line throws
      // ClassCastException after all the lookups have succeeded.
      return new GotoVerseBinding((LinearLayout) rootView, edVerseInput, lvBook, lvChapter,
          lvVerse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
