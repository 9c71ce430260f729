/*
 * Binds the help_view layout, holding its exit Button and its WebView under a LinearLayout root.
 * inflate builds the layout and calls bind, which finds btnExit and then wvHelp. If either is
 * absent, bind throws a NullPointerException naming the first missing id instead of returning an
 * instance.
 */
package com.lannedor.bethlehem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannedor.bethlehem.app.R;

public final class HelpViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExit;

  /**
   * wvHelp is only located here; nothing in this class loads content into it or configures it.
   */
  @NonNull
  public final WebView wvHelp;

  private HelpViewBinding(@NonNull LinearLayout rootView, @NonNull Button btnExit,
      @NonNull WebView wvHelp) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.wvHelp = wvHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.help_view, parent, false);
    // A true attachToParent needs a non-null parent, because the root is added to it here after an
    // unattached inflate.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.btnExit;
      Button btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.wvHelp;
      WebView wvHelp = ViewBindings.findChildViewById(rootView, id);
      if (wvHelp == null) {
        break missingId;
      }

      // Built only once both lookups succeed; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new HelpViewBinding((LinearLayout) rootView, btnExit, wvHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
