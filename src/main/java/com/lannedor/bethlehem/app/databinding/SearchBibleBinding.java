/*
 * Gives typed access to the views of the search_bible layout: seven buttons, three text fields and
 * three spinners. inflate builds the tree and passes its root to bind. bind looks up all thirteen
 * views in declaration order and aborts at the first id that is not found. On success, the private
 * constructor stores them together with the LinearLayout root. Callers should reach the views only
 * through these fields after inflate or bind has returned.
 */
package com.lannedor.bethlehem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannedor.bethlehem.app.R;

public final class SearchBibleBinding implements ViewBinding {
    /**
     * The root given to bind. getRoot returns it, and it is never null once an instance exists.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnExit;

    @NonNull
    public final Button btnRangeAll;

    @NonNull
    public final Button btnRangeNew;

    @NonNull
    public final Button btnRangeOld;

    @NonNull
    public final Button btnSearchBibleDel;

    @NonNull
    public final Button btnSearchBibleOk;

    @NonNull
    public final Button btnSearchTitle;

    /**
     * edSearchWord1, edSearchWord2 and edSearchWord3 are three separate text fields. bind requires
     * all three to be present.
     */
    @NonNull
    public final EditText edSearchWord1;

    @NonNull
    public final EditText edSearchWord2;

    @NonNull
    public final EditText edSearchWord3;

    /**
     * spRange1 and spRange2 are two separate spinners, looked up one after the other. Neither has
     * items or a selection set here.
     */
    @NonNull
    public final Spinner spRange1;

    @NonNull
    public final Spinner spRange2;

    @NonNull
    public final Spinner spSearchVersion;

    /**
     * Private, so the only way to an instance is bind, which calls this constructor only after
     * every lookup has succeeded.
     */
    private SearchBibleBinding(@NonNull LinearLayout rootView, @NonNull Button btnExit, @NonNull Button btnRangeAll,
            @NonNull Button btnRangeNew, @NonNull Button btnRangeOld, @NonNull Button btnSearchBibleDel,
            @NonNull Button btnSearchBibleOk, @NonNull Button btnSearchTitle, @NonNull EditText edSearchWord1,
            @NonNull EditText edSearchWord2, @NonNull EditText edSearchWord3, @NonNull Spinner spRange1,
            @NonNull Spinner spRange2, @NonNull Spinner spSearchVersion) {
        this.rootView = rootView;
        this.btnExit = btnExit;
        this.btnRangeAll = btnRangeAll;
        this.btnRangeNew = btnRangeNew;
        this.btnRangeOld = btnRangeOld;
        this.btnSearchBibleDel = btnSearchBibleDel;
        this.btnSearchBibleOk = btnSearchBibleOk;
        this.btnSearchTitle = btnSearchTitle;
        this.edSearchWord1 = edSearchWord1;
        this.edSearchWord2 = edSearchWord2;
        this.edSearchWord3 = edSearchWord3;
        this.spRange1 = spRange1;
        this.spRange2 = spRange2;
        this.spSearchVersion = spSearchVersion;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchBibleBinding inflate(@NonNull LayoutInflater inflater) {
        // A one-argument shortcut: no parent is given, so the root is neither attached nor given
        // parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchBibleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is passed so the inflater returns the new root itself. When attachToParent is
        // true, addView needs a non-null parent, or it throws a NullPointerException.
        View root = inflater.inflate(R.layout.search_bible, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchBibleBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below with its id.
        int id;
        // Lookups run from btnExit to spSearchVersion. If edSearchWord2 and spRange1 are both
        // missing, id holds the id of edSearchWord2 at the break, so only that one is reported.
        missingId: {
            id = R.id.btnExit;
            // findChildViewById searches the views below rootView. A view with this id but a
            // different class makes the assignment throw ClassCastException.
            Button btnExit = ViewBindings.findChildViewById(rootView, id);
            if (btnExit == null) {
                break missingId;
            }

            id = R.id.btnRangeAll;
            Button btnRangeAll = ViewBindings.findChildViewById(rootView, id);
            if (btnRangeAll == null) {
                break missingId;
            }

            id = R.id.btnRangeNew;
            Button btnRangeNew = ViewBindings.findChildViewById(rootView, id);
            if (btnRangeNew == null) {
                break missingId;
            }

            id = R.id.btnRangeOld;
            Button btnRangeOld = ViewBindings.findChildViewById(rootView, id);
            if (btnRangeOld == null) {
                break missingId;
            }

            id = R.id.btnSearchBibleDel;
            Button btnSearchBibleDel = ViewBindings.findChildViewById(rootView, id);
            if (btnSearchBibleDel == null) {
                break missingId;
            }

            id = R.id.btnSearchBibleOk;
            Button btnSearchBibleOk = ViewBindings.findChildViewById(rootView, id);
            if (btnSearchBibleOk == null) {
                break missingId;
            }

            id = R.id.btnSearchTitle;
            Button btnSearchTitle = ViewBindings.findChildViewById(rootView, id);
            if (btnSearchTitle == null) {
                break missingId;
            }

            id = R.id.edSearchWord1;
            EditText edSearchWord1 = ViewBindings.findChildViewById(rootView, id);
            if (edSearchWord1 == null) {
                break missingId;
            }

            id = R.id.edSearchWord2;
            EditText edSearchWord2 = ViewBindings.findChildViewById(rootView, id);
            if (edSearchWord2 == null) {
                break missingId;
            }

            id = R.id.edSearchWord3;
            EditText edSearchWord3 = ViewBindings.findChildViewById(rootView, id);
            if (edSearchWord3 == null) {
                break missingId;
            }

            id = R.id.spRange1;
            Spinner spRange1 = ViewBindings.findChildViewById(rootView, id);
            if (spRange1 == null) {
                break missingId;
            }

            id = R.id.spRange2;
            Spinner spRange2 = ViewBindings.findChildViewById(rootView, id);
            if (spRange2 == null) {
                break missingId;
            }

            id = R.id.spSearchVersion;
            Spinner spSearchVersion = ViewBindings.findChildViewById(rootView, id);
            if (spSearchVersion == null) {
                break missingId;
            }

            // Reached only when all thirteen views were found. The root cast then throws
            // ClassCastException if the layout root is not a LinearLayout.
            return new SearchBibleBinding((LinearLayout) rootView, btnExit, btnRangeAll, btnRangeNew, btnRangeOld,
                    btnSearchBibleDel, btnSearchBibleOk, btnSearchTitle, edSearchWord1, edSearchWord2, edSearchWord3,
                    spRange1, spRange2, spSearchVersion);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
