/*
 * Gives typed access to the search_result layout, which holds an exit button and a ListView.
 * inflate builds the tree and passes its root to bind. bind finds btnExit and then lvSearchResult
 * under that root, and keeps both with the LinearLayout root. A missing view ends bind with a
 * NullPointerException that names it.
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

public final class SearchResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnExit;

    /**
     * The results list. bind only finds it; no adapter is attached here.
     */
    @NonNull
    public final ListView lvSearchResult;

    private SearchResultBinding(@NonNull LinearLayout rootView, @NonNull Button btnExit,
            @NonNull ListView lvSearchResult) {
        this.rootView = rootView;
        this.btnExit = btnExit;
        this.lvSearchResult = lvSearchResult;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the returned view as the new root. The parent supplies layout params, and
        // addView attaches the root, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.search_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchResultBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below with its id.
        int id;
        // When btnExit is missing, id still holds its id, so the error names btnExit and
        // lvSearchResult is never searched.
        missingId: {
            id = R.id.btnExit;
            Button btnExit = ViewBindings.findChildViewById(rootView, id);
            if (btnExit == null) {
                break missingId;
            }

            id = R.id.lvSearchResult;
            ListView lvSearchResult = ViewBindings.findChildViewById(rootView, id);
            if (lvSearchResult == null) {
                break missingId;
            }

            // The root is cast only after both lookups pass. A root other than a LinearLayout
            // throws ClassCastException.
            return new SearchResultBinding((LinearLayout) rootView, btnExit, lvSearchResult);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
