/*
 * Gives typed access to the views of the search_hymnal layout: eight buttons and four text fields.
 * inflate builds the tree and passes its root to bind. bind finds the twelve views one by one, in
 * declaration order, and wraps them with the LinearLayout root through the private constructor. A
 * failed lookup ends bind with a NullPointerException that names the view, so every field of a
 * returned instance refers to a real view.
 */
package com.lannedor.bethlehem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannedor.bethlehem.app.R;

public final class SearchHymnalBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to LinearLayout. getRoot hands back this same object.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnContentTable;

    @NonNull
    public final Button btnExit;

    @NonNull
    public final Button btnHNumOk;

    @NonNull
    public final Button btnHNumberDel;

    @NonNull
    public final Button btnHNumberImage;

    @NonNull
    public final Button btnHWordDel;

    @NonNull
    public final Button btnHWordOk;

    @NonNull
    public final Button btnSongKind;

    /**
     * edHNumber is a single text field, separate from the three edHWord fields below it. bind
     * requires all four.
     */
    @NonNull
    public final EditText edHNumber;

    @NonNull
    public final EditText edHWord1;

    @NonNull
    public final EditText edHWord2;

    @NonNull
    public final EditText edHWord3;

    /**
     * The constructor only stores references. Its callers must have found them all, which bind
     * guarantees by reaching it only after the last check passes.
     */
    private SearchHymnalBinding(@NonNull LinearLayout rootView, @NonNull Button btnContentTable,
            @NonNull Button btnExit, @NonNull Button btnHNumOk, @NonNull Button btnHNumberDel,
            @NonNull Button btnHNumberImage, @NonNull Button btnHWordDel, @NonNull Button btnHWordOk,
            @NonNull Button btnSongKind, @NonNull EditText edHNumber, @NonNull EditText edHWord1,
            @NonNull EditText edHWord2, @NonNull EditText edHWord3) {
        this.rootView = rootView;
        this.btnContentTable = btnContentTable;
        this.btnExit = btnExit;
        this.btnHNumOk = btnHNumOk;
        this.btnHNumberDel = btnHNumberDel;
        this.btnHNumberImage = btnHNumberImage;
        this.btnHWordDel = btnHWordDel;
        this.btnHWordOk = btnHWordOk;
        this.btnSongKind = btnSongKind;
        this.edHNumber = edHNumber;
        this.edHWord1 = edHWord1;
        this.edHWord2 = edHWord2;
        this.edHWord3 = edHWord3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchHymnalBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the inflated root is left detached and has no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchHymnalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflater returns the root rather than the parent. The
        // parent is still used for layout params, and addView attaches the root only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.search_hymnal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchHymnalBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below with its id.
        int id;
        // Each failed lookup breaks out with id still set to that view's id. If btnHNumberImage is
        // missing, the message names it, and btnHWordDel through edHWord3 are not searched.
        missingId: {
            id = R.id.btnContentTable;
            // findChildViewById searches below rootView. A view with the right id but another
            // class makes the assignment throw ClassCastException.
            Button btnContentTable = ViewBindings.findChildViewById(rootView, id);
            if (btnContentTable == null) {
                break missingId;
            }

            id = R.id.btnExit;
            Button btnExit = ViewBindings.findChildViewById(rootView, id);
            if (btnExit == null) {
                break missingId;
            }

            id = R.id.btnHNumOk;
            Button btnHNumOk = ViewBindings.findChildViewById(rootView, id);
            if (btnHNumOk == null) {
                break missingId;
            }

            id = R.id.btnHNumberDel;
            Button btnHNumberDel = ViewBindings.findChildViewById(rootView, id);
            if (btnHNumberDel == null) {
                break missingId;
            }

            id = R.id.btnHNumberImage;
            Button btnHNumberImage = ViewBindings.findChildViewById(rootView, id);
            if (btnHNumberImage == null) {
                break missingId;
            }

            id = R.id.btnHWordDel;
            Button btnHWordDel = ViewBindings.findChildViewById(rootView, id);
            if (btnHWordDel == null) {
                break missingId;
            }

            id = R.id.btnHWordOk;
            Button btnHWordOk = ViewBindings.findChildViewById(rootView, id);
            if (btnHWordOk == null) {
                break missingId;
            }

            id = R.id.btnSongKind;
            Button btnSongKind = ViewBindings.findChildViewById(rootView, id);
            if (btnSongKind == null) {
                break missingId;
            }

            id = R.id.edHNumber;
            EditText edHNumber = ViewBindings.findChildViewById(rootView, id);
            if (edHNumber == null) {
                break missingId;
            }

            id = R.id.edHWord1;
            EditText edHWord1 = ViewBindings.findChildViewById(rootView, id);
            if (edHWord1 == null) {
                break missingId;
            }

            id = R.id.edHWord2;
            EditText edHWord2 = ViewBindings.findChildViewById(rootView, id);
            if (edHWord2 == null) {
                break missingId;
            }

            id = R.id.edHWord3;
            EditText edHWord3 = ViewBindings.findChildViewById(rootView, id);
            if (edHWord3 == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded. The root is cast here, so a
            // non-LinearLayout root throws ClassCastException.
            return new SearchHymnalBinding((LinearLayout) rootView, btnContentTable, btnExit, btnHNumOk, btnHNumberDel,
                    btnHNumberImage, btnHWordDel, btnHWordOk, btnSongKind, edHNumber, edHWord1, edHWord2, edHWord3);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
