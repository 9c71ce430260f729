/*
 * Binds the hymnal_search_view layout: two Buttons, a ScrollView, a TextView and a WebView under a
 * LinearLayout root. Each inflate overload inflates R.layout.hymnal_search_view, adds it to parent
 * only on request, and calls bind. bind resolves the five children by id in declaration order. It
 * stops at the first one not found and throws a NullPointerException carrying that id's resource
 * name, so a returned binding always has every field set.
 */
package com.lannedor.bethlehem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannedor.bethlehem.app.R;

public final class HymnalSearchViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnHymnalChange;

  @NonNull
  public final Button btnSongKindView;

  @NonNull
  public final ScrollView svLyrics;

  @NonNull
  public final TextView tvHNumber;

  /**
   * wvHImage is found by id like the other children; any page loading is left to the caller.
   */
  @NonNull
  public final WebView wvHImage;

  private HymnalSearchViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnHymnalChange, @NonNull Button btnSongKindView,
      @NonNull ScrollView svLyrics, @NonNull TextView tvHNumber, @NonNull WebView wvHImage) {
    this.rootView = rootView;
    this.btnHymnalChange = btnHymnalChange;
    this.btnSongKindView = btnSongKindView;
    this.svLyrics = svLyrics;
    this.tvHNumber = tvHNumber;
    this.wvHImage = wvHImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HymnalSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HymnalSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters from parent. The
    // root is added below only when attachToParent is true, which then needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.hymnal_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HymnalSearchViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.btnHymnalChange;
      Button btnHymnalChange = ViewBindings.findChildViewById(rootView, id);
      if (btnHymnalChange == null) {
        break missingId;
      }

      // If btnHymnalChange was found but this button is not, id now holds R.id.btnSongKindView and
      // the remaining three lookups are skipped.
      id = R.id.btnSongKindView;
      Button btnSongKindView = ViewBindings.findChildViewById(rootView, id);
      if (btnSongKindView == null) {
        break missingId;
      }

      id = R.id.svLyrics;
      ScrollView svLyrics = ViewBindings.findChildViewById(rootView, id);
      if (svLyrics == null) {
        break missingId;
      }

      id = R.id.tvHNumber;
      TextView tvHNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvHNumber == null) {
        break missingId;
      }

      id = R.id.wvHImage;
      WebView wvHImage = ViewBindings.findChildViewById(rootView, id);
      if (wvHImage == null) {
        break missingId;
      }

      return new HymnalSearchViewBinding((LinearLayout) rootView, btnHymnalChange, btnSongKindView,
          svLyrics, tvHNumber, wvHImage);
    }
    // getResourceName turns the failed id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
