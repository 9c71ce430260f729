/*
 * Gives typed access to the views of the note_edit layout. inflate builds the view tree and hands
 * its root to bind. bind looks up each required child by id, in a fixed order, and passes them to
 * the private constructor, which only stores them. The root must be a LinearLayout and also serves
 * as loTotal. When bind returns, every public field refers to a view found under that root, and
 * getRoot returns the root itself.
 */
package com.lannedor.bethlehem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannedor.bethlehem.app.R;

public final class NoteEditBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout. getRoot returns this same object.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnNoteVerse;

    @NonNull
    public final EditText edNoteContent;

    @NonNull
    public final EditText edNoteTheme;

    @NonNull
    public final EditText edNoteTitle;

    @NonNull
    public final LinearLayout loEditText;

    @NonNull
    public final LinearLayout loSub0;

    @NonNull
    public final LinearLayout loSub1;

    @NonNull
    public final LinearLayout loSub2;

    /**
     * This is the same object as rootView, because bind assigns it from the cast root instead of
     * looking it up.
     */
    @NonNull
    public final LinearLayout loTotal;

    @NonNull
    public final Spinner spNoteVersion;

    @NonNull
    public final Spinner spToVerse;

    @NonNull
    public final TextView tvNoteDate;

    /**
     * Private, so an instance exists only after bind has found every view. The constructor stores
     * the references without checking them.
     */
    private NoteEditBinding(@NonNull LinearLayout rootView, @NonNull Button btnNoteVerse,
            @NonNull EditText edNoteContent, @NonNull EditText edNoteTheme, @NonNull EditText edNoteTitle,
            @NonNull LinearLayout loEditText, @NonNull LinearLayout loSub0, @NonNull LinearLayout loSub1,
            @NonNull LinearLayout loSub2, @NonNull LinearLayout loTotal, @NonNull Spinner spNoteVersion,
            @NonNull Spinner spToVerse, @NonNull TextView tvNoteDate) {
        this.rootView = rootView;
        this.btnNoteVerse = btnNoteVerse;
        this.edNoteContent = edNoteContent;
        this.edNoteTheme = edNoteTheme;
        this.edNoteTitle = edNoteTitle;
        this.loEditText = loEditText;
        this.loSub0 = loSub0;
        this.loSub1 = loSub1;
        this.loSub2 = loSub2;
        this.loTotal = loTotal;
        this.spNoteVersion = spNoteVersion;
        this.spToVerse = spToVerse;
        this.tvNoteDate = tvNoteDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoteEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoteEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false to the inflater even when attaching. The parent is still used to build the
        // root's layout params, and attaching happens through addView below. This way the inflated
        // root, not the parent that an attaching inflate would return, is what gets bound.
        View root = inflater.inflate(R.layout.note_edit, parent, false);
        // If attachToParent is true and parent is null, addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoteEditBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below with its id.
        int id;
        // id always holds the last id tried, so after a break it names the first missing view in
        // lookup order. For example, if both edNoteTheme and tvNoteDate are absent, the error
        // names edNoteTheme.
        missingId: {
            id = R.id.btnNoteVerse;
            // findChildViewById searches below rootView, not rootView itself. If a view with this
            // id is of another type, the assignment throws ClassCastException.
            Button btnNoteVerse = ViewBindings.findChildViewById(rootView, id);
            if (btnNoteVerse == null) {
                break missingId;
            }

            id = R.id.edNoteContent;
            EditText edNoteContent = ViewBindings.findChildViewById(rootView, id);
            if (edNoteContent == null) {
                break missingId;
            }

            id = R.id.edNoteTheme;
            EditText edNoteTheme = ViewBindings.findChildViewById(rootView, id);
            if (edNoteTheme == null) {
                break missingId;
            }

            id = R.id.edNoteTitle;
            EditText edNoteTitle = ViewBindings.findChildViewById(rootView, id);
            if (edNoteTitle == null) {
                break missingId;
            }

            id = R.id.loEditText;
            LinearLayout loEditText = ViewBindings.findChildViewById(rootView, id);
            if (loEditText == null) {
                break missingId;
            }

            id = R.id.loSub0;
            LinearLayout loSub0 = ViewBindings.findChildViewById(rootView, id);
            if (loSub0 == null) {
                break missingId;
            }

            id = R.id.loSub1;
            LinearLayout loSub1 = ViewBindings.findChildViewById(rootView, id);
            if (loSub1 == null) {
                break missingId;
            }

            id = R.id.loSub2;
            LinearLayout loSub2 = ViewBindings.findChildViewById(rootView, id);
            if (loSub2 == null) {
                break missingId;
            }

            // loTotal is not looked up; the root is cast instead. A root that is not a
            // LinearLayout throws ClassCastException here, before spNoteVersion, spToVerse and
            // tvNoteDate are checked.
            LinearLayout loTotal = (LinearLayout) rootView;

            id = R.id.spNoteVersion;
            Spinner spNoteVersion = ViewBindings.findChildViewById(rootView, id);
            if (spNoteVersion == null) {
                break missingId;
            }

            id = R.id.spToVerse;
            Spinner spToVerse = ViewBindings.findChildViewById(rootView, id);
            if (spToVerse == null) {
                break missingId;
            }

            id = R.id.tvNoteDate;
            TextView tvNoteDate = ViewBindings.findChildViewById(rootView, id);
            if (tvNoteDate == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned non-null views.
            return new NoteEditBinding((LinearLayout) rootView, btnNoteVerse, edNoteContent, edNoteTheme, edNoteTitle,
                    loEditText, loSub0, loSub1, loSub2, loTotal, spNoteVersion, spToVerse, tvNoteDate);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
