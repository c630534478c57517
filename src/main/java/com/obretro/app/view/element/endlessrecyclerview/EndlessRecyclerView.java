/*
 * RecyclerView that attaches an EndlessScrollListener built around itself when it is constructed.
 * It keeps previousTotalItem and loadMoreMessage across state save and restore by storing them in
 * a Bundle together with the superclass state.
 */
package com.obretro.app.view.element.endlessrecyclerview;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import scrolling.EndlessScrollListener;

public final class EndlessRecyclerView extends RecyclerView {
    public int previousTotalItem;
    public boolean loadMoreMessage;
    public OnBottomReachedListener bottomReachedListener;

    public EndlessRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        h(new EndlessScrollListener(this));
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Missing keys fall back to true and 0. The superclass sees only its own state,
            // unwrapped from superState, and a state that is not a Bundle is passed on unchanged.
            loadMoreMessage = bundle.getBoolean("loadMoreMessage", true);
            previousTotalItem = bundle.getInt("previousTotalItem", 0);
            state = bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        // These key names must match the ones read in onRestoreInstanceState.
        Bundle state = new Bundle();
        state.putInt("previousTotalItem", previousTotalItem);
        state.putBoolean("loadMoreMessage", loadMoreMessage);
        state.putParcelable("superState", super.onSaveInstanceState());
        return state;
    }

    public final OnBottomReachedListener getBottomReachedListener() {
        return bottomReachedListener;
    }

    public final void setBottomReachedListener(OnBottomReachedListener bottomReachedListener) {
        this.bottomReachedListener = bottomReachedListener;
    }

    public interface OnBottomReachedListener {
        void onBottomReached();
    }
}
