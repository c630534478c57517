/*
 * Keeps an optional empty view in step with the list's adapter. A data observer is registered on
 * whichever adapter is current and calls checkIfEmpty on full changes, inserts and removes.
 * setAdapter and setEmptyView call it as well, so the empty view is VISIBLE while the item count
 * is 0 and GONE otherwise. The class only changes that view's visibility and, through
 * setEmptyMessage, its text.
 */
package com.obretro.app.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.obretro.app.R;

/**
 * RecyclerView that shows an empty view while its adapter has no items.
 */
public class EmptyStateRecyclerView extends RecyclerView {

    @Nullable
    private View emptyView;

    /**
     * Only changes, inserts and removes are handled; item moves and range updates leave the item
     * count as it was, so they need no check.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public EmptyStateRecyclerView(@NonNull Context context) {
        super(context);
    }

    public EmptyStateRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyStateRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The old adapter is read before super.setAdapter replaces it so the observer can be
        // detached; left attached, the old adapter's events would keep re-running the check
        // against the new adapter.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // Runs after the swap so visibility matches the new adapter at once, without waiting for a
        // data event.
        checkIfEmpty();
    }

    @Nullable
    public View getEmptyView() {
        return emptyView;
    }

    public void setEmptyView(@Nullable View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    /**
     * Sets the text of the empty view: the view itself when it is a TextView, else its child with
     * the id message.
     */
    public void setEmptyMessage(String message) {
        if (emptyView instanceof TextView) {
            ((TextView) emptyView).setText(message);
        } else if (emptyView != null) {
            // Without a child of that id the message is dropped without error.
            TextView messageView = emptyView.findViewById(R.id.message);
            if (messageView != null) {
                messageView.setText(message);
            }
        }
    }

    private void checkIfEmpty() {
        // With no empty view or no adapter the check does nothing, so the empty view keeps its
        // current visibility; e.g. setEmptyView before setAdapter leaves it untouched until an
        // adapter arrives.
        if (emptyView != null && getAdapter() != null) {
            emptyView.setVisibility(getAdapter().getItemCount() == 0 ? VISIBLE : GONE);
        }
    }
}
