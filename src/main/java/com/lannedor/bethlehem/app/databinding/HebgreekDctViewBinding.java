/*
 * Binds the hebgreek_dct_view layout: an EditText, a ScrollView and two TextViews under a
 * LinearLayout root. The inflate overloads inflate R.layout.hebgreek_dct_view and hand the root to
 * bind. bind finds edStrongCode, svScroll, tvHGtext1 and tvHGtext2 in that order and stops at the
 * first missing one with a NullPointerException naming its id. Instances come only from bind, so
 * all four fields are always set.
 */
package com.lannedor.bethlehem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannedor.bethlehem.app.R;

public final class HebgreekDctViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edStrongCode;

  /**
   * svScroll is looked up by id like the text fields; bind does not check whether the TextViews
   * sit inside it.
   */
  @NonNull
  public final ScrollView svScroll;

  @NonNull
  public final TextView tvHGtext1;

  @NonNull
  public final TextView tvHGtext2;

  private HebgreekDctViewBinding(@NonNull LinearLayout rootView, @NonNull EditText edStrongCode,
      @NonNull ScrollView svScroll, @NonNull TextView tvHGtext1, @NonNull TextView tvHGtext2) {
    this.rootView = rootView;
    this.edStrongCode = edStrongCode;
    this.svScroll = svScroll;
    this.tvHGtext1 = tvHGtext1;
    this.tvHGtext2 = tvHGtext2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HebgreekDctViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): nothing is attached and no parent supplies layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HebgreekDctViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hebgreek_dct_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HebgreekDctViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.edStrongCode;
      EditText edStrongCode = ViewBindings.findChildViewById(rootView, id);
      if (edStrongCode == null) {
        break missingId;
      }

      id = R.id.svScroll;
      ScrollView svScroll = ViewBindings.findChildViewById(rootView, id);
      if (svScroll == null) {
        break missingId;
      }

      id = R.id.tvHGtext1;
      TextView tvHGtext1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHGtext1 == null) {
        break missingId;
      }

      id = R.id.tvHGtext2;
      // For example, if only tvHGtext2 is missing, the first three lookups succeed, id is left as
      // R.id.tvHGtext2 and the message names it.
      TextView tvHGtext2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHGtext2 == null) {
        break missingId;
      }

      return new HebgreekDctViewBinding((LinearLayout) rootView, edStrongCode, svScroll, tvHGtext1,
          tvHGtext2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
