/*
 * Binds the views of the activity_main layout to typed fields, so callers can reach its buttons,
 * its list and the list's container without repeated lookups. Callers either inflate the layout
 * through one of the two inflate methods or pass an already inflated root to bind. Both routes end
 * in bind, which looks up every required child by id and only then calls the private constructor.
 * A finished binding holds final references to the view tree it was built from and never queries
 * that tree again. If any required child is absent, bind throws instead of returning a partial
 * binding.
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

/**
 * Instances come only from bind, since the constructor is private, so every field is assigned once
 * and is non-null because of the checks bind makes first.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and handed out only through getRoot. Bind casts it to
   * LinearLayout, so a root of any other type fails before a binding exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAbout;

  @NonNull
  public final Button btnActionCommentary;

  @NonNull
  public final Button btnActionCompare;

  @NonNull
  public final Button btnActionHebGreek;

  @NonNull
  public final Button btnActionNext;

  @NonNull
  public final Button btnActionPrior;

  @NonNull
  public final Button btnActionSelectVerse;

  @NonNull
  public final Button btnActionVersion;

  @NonNull
  public final Button btnConfig;

  @NonNull
  public final Button btnFileScan;

  @NonNull
  public final Button btnHisNext;

  @NonNull
  public final Button btnHisPrior;

  @NonNull
  public final Button btnHymnal;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final ListView listView;

  /**
   * A container found by its own id among the root's descendants, distinct from the root itself.
   */
  @NonNull
  public final LinearLayout listviewLayout;

  /**
   * Parameter order is positional and must match the argument order in bind's final call. Fourteen
   * of these parameters are Buttons, so swapping two of them would still compile and silently wire
   * the wrong button to a field.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAbout,
      @NonNull Button btnActionCommentary,
      @NonNull Button btnActionCompare,
      @NonNull Button btnActionHebGreek,
      @NonNull Button btnActionNext, @NonNull Button btnActionPrior,
      @NonNull Button btnActionSelectVerse, @NonNull Button btnActionVersion,
      @NonNull Button btnConfig, @NonNull Button btnFileScan, @NonNull Button btnHisNext,
      @NonNull Button btnHisPrior, @NonNull Button btnHymnal, @NonNull Button btnSearch,
      @NonNull ListView listView, @NonNull LinearLayout listviewLayout) {
    this.rootView = rootView;
    this.btnAbout = btnAbout;
    this.btnActionCommentary = btnActionCommentary;
    this.btnActionCompare = btnActionCompare;
    this.btnActionHebGreek = btnActionHebGreek;
    this.btnActionNext = btnActionNext;
    this.btnActionPrior = btnActionPrior;
    this.btnActionSelectVerse = btnActionSelectVerse;
    this.btnActionVersion = btnActionVersion;
    this.btnConfig = btnConfig;
    this.btnFileScan = btnFileScan;
    this.btnHisNext = btnHisNext;
    this.btnHisPrior = btnHisPrior;
    this.btnHymnal = btnHymnal;
    this.btnSearch = btnSearch;
    this.listView = listView;
    this.listviewLayout = listviewLayout;
  }

  /**
   * Satisfies ViewBinding by returning the root captured at bind time. The narrower LinearLayout
   * return type lets callers use it without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for a standalone view: with no parent, the layout gets no parent layout
   * params and is not attached anywhere.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attachment, so the parent only supplies layout params and
    // the returned view is the layout root rather than the parent. Attaching happens separately
    // below, and addView is called on parent, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree contains the expected ids, including one inflated elsewhere.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View view) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId:
    {
      // Lookups run in a fixed order, and each cast assumes the id names a view of that type. A
      // view of another type under the id throws ClassCastException rather than reaching the null
      // check.
      id = R.id.btnAbout;
      Button button = (Button) ViewBindings.findChildViewById(view, id);
      if (button == null) {
        break missingId;
      }
      id = R.id.btnActionCommentary;

      Button btn = (Button) ViewBindings.findChildViewById(view, id);
      if (btn == null) {
        break missingId;
      }
      id = R.id.btnActionCompare;
      Button btnAC = (Button) ViewBindings.findChildViewById(view, id);
      if (btnAC == null) {
        break missingId;
      }
      id = R.id.btnActionHebGreek;
      Button btnAHG = (Button) ViewBindings.findChildViewById(view, id);
      if (btnAHG == null) {
        break missingId;
      }
      id = R.id.btnActionNext;
      Button btnAN = (Button) ViewBindings.findChildViewById(view, id);
      if (btnAN == null) {
        break missingId;
      }
      id = R.id.btnActionPrior;
      Button btnAP = (Button) ViewBindings.findChildViewById(view, id);
      if (btnAP == null) {
        break missingId;
      }
      id = R.id.btnActionSelectVerse;
      Button btnASV = (Button) ViewBindings.findChildViewById(view, id);
      if (btnASV == null) {
        break missingId;
      }
      id = R.id.btnActionVersion;
      Button btnAV = (Button) ViewBindings.findChildViewById(view, id);
      if (btnAV == null) {
        break missingId;
      }
      id = R.id.btnConfig;
      Button btnC = (Button) ViewBindings.findChildViewById(view, id);
      if (btnC == null) {
        break missingId;
      }
      id = R.id.btnFileScan;
      Button btnFS = (Button) ViewBindings.findChildViewById(view, id);
      if (btnFS == null) {
        break missingId;
      }
      id = R.id.btnHisNext;
      Button btnHsN = (Button) ViewBindings.findChildViewById(view, id);
      if (btnHsN == null) {
        break missingId;
      }
      id = R.id.btnHisPrior;
      Button btnHsP = (Button) ViewBindings.findChildViewById(view, id);
      if (btnHsP == null) {
        break missingId;
      }
      id = R.id.btnHymnal;
      Button btnHym = (Button) ViewBindings.findChildViewById(view, id);
      if (btnHym == null) {
        break missingId;
      }
      id = R.id.btnSearch;
      Button btnS = (Button) ViewBindings.findChildViewById(view, id);
      if (btnS == null) {
        break missingId;
      }
      id = R.id.listView;
      ListView listView = (ListView) ViewBindings.findChildViewById(view, id);
      if (listView == null) {
        break missingId;
      }
      id = R.id.listviewLayout;
      LinearLayout listviewLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (listviewLayout == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The short local names map to fields by
      // position, for example btnAC becomes btnActionCompare and btnHsP becomes btnHisPrior.
      return new ActivityMainBinding((LinearLayout) view,
              button, btn, btnAC,
              btnAHG, btnAN, btnAP,
              btnASV, btnAV, btnC, btnFS, btnHsN,
              btnHsP, btnHym, btnS, listView, listviewLayout);
    }
    // Reached only by a break. If btnAbout and btnActionCommentary are found but btnActionCompare
    // is not, id still holds R.id.btnActionCompare and the message ends with that id's full
    // resource name. Only the first missing view is reported, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }
}
