/*
 * Gives typed access to the three buttons and the RecyclerView of the recyclerview_main layout.
 * inflate creates the tree and passes its root to bind. bind looks up btnExit, btnSaveOrder,
 * btnTitle and recyclerView in that order, stopping at the first id not found, and then wraps them
 * with the LinearLayout root. getRoot returns that root.
 */
package com.lannedor.bethlehem.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannedor.bethlehem.app.R;

public final class RecyclerviewMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnExit;

    @NonNull
    public final Button btnSaveOrder;

    @NonNull
    public final Button btnTitle;

    /**
     * The list view for this screen. bind only locates it; no adapter or layout manager is set
     * here.
     */
    @NonNull
    public final RecyclerView recyclerView;

    private RecyclerviewMainBinding(@NonNull LinearLayout rootView, @NonNull Button btnExit,
            @NonNull Button btnSaveOrder, @NonNull Button btnTitle, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.btnExit = btnExit;
        this.btnSaveOrder = btnSaveOrder;
        this.btnTitle = btnTitle;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerviewMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerviewMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets false so its return value is the new root rather than the parent. The
        // parent still supplies layout params, and addView attaches the root when asked.
        View root = inflater.inflate(R.layout.recyclerview_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerviewMainBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below with its id.
        int id;
        // For example, if btnSaveOrder is absent, the lookup stops there with id set to its id,
        // and btnTitle and recyclerView are never searched.
        missingId: {
            id = R.id.btnExit;
            Button btnExit = ViewBindings.findChildViewById(rootView, id);
            if (btnExit == null) {
                break missingId;
            }

            id = R.id.btnSaveOrder;
            Button btnSaveOrder = ViewBindings.findChildViewById(rootView, id);
            if (btnSaveOrder == null) {
                break missingId;
            }

            id = R.id.btnTitle;
            Button btnTitle = ViewBindings.findChildViewById(rootView, id);
            if (btnTitle == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root is cast only here, after all four views were found. A root of another type
            // throws ClassCastException.
            return new RecyclerviewMainBinding((LinearLayout) rootView, btnExit, btnSaveOrder, btnTitle, recyclerView);
        }
        // The message carries the resource name of the first view not found, not its raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
