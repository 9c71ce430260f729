/*
 * Gives typed access to the select_version layout, which holds a title button and a ListView.
 * inflate creates the tree and passes the root to bind. bind finds btnVersionTitle and then
 * lvVersionName below the root and wraps them with it. If either is absent, bind throws a
 * NullPointerException carrying that view's resource name.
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

public final class SelectVersionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnVersionTitle;

    /**
     * The list for choosing a version. bind only locates it; it has no adapter and no click
     * handling here.
     */
    @NonNull
    public final ListView lvVersionName;

    private SelectVersionBinding(@NonNull LinearLayout rootView, @NonNull Button btnVersionTitle,
            @NonNull ListView lvVersionName) {
        this.rootView = rootView;
        this.btnVersionTitle = btnVersionTitle;
        this.lvVersionName = lvVersionName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectVersionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false makes the inflater return the root itself. The parent, if given, only shapes the
        // layout params, and addView attaches the root when asked; that path needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.select_version, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectVersionBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below with its id.
        int id;
        // If both views are missing, id still holds btnVersionTitle's id at the break, so the
        // error names btnVersionTitle.
        missingId: {
            id = R.id.btnVersionTitle;
            Button btnVersionTitle = ViewBindings.findChildViewById(rootView, id);
            if (btnVersionTitle == null) {
                break missingId;
            }

            id = R.id.lvVersionName;
            ListView lvVersionName = ViewBindings.findChildViewById(rootView, id);
            if (lvVersionName == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the layout root is not a LinearLayout,
            // even though both children were found.
            return new SelectVersionBinding((LinearLayout) rootView, btnVersionTitle, lvVersionName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
