/*
 * Backs an endless-scrolling list. submitList copies the caller's items and appends a LOADER_VIEW
 * marker, and getItemViewType maps that marker to the item_loading layout. h and onBindViewHolder
 * send that type to the loading footer and every other type to the subclass's createDataViewHolder
 * and bindDataViewHolder. The footer's progress bar and retry button follow the shared state
 * field, which setState changes and applies at once to the last footer holder created.
 */
package com.obretro.app.view.element.endlessrecyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.obretro.app.R;

import java.util.ArrayList;
import java.util.List;

import databinding.ItemLoadingBinding;

import listeners.ClickListener;

public abstract class EndlessRecyclerAdapter extends ListAdapter {
    /**
     * Marker added as the last list entry; getItemViewType recognises it by equals, not by
     * identity.
     */
    private final static String LOADER_VIEW = "LOADER_VIEW";

    /**
     * Starts as LOADING_MORE, so a footer bound before any setState call shows the progress bar.
     */
    public State state = State.LOADING_MORE;
    /**
     * Set by h to the most recently created footer holder so setState can refresh it without a
     * rebind; null until the footer is first created.
     */
    public LoadingViewHolder loadingViewHolder;
    public LoadMoreListener loadMoreListener;

    public EndlessRecyclerAdapter(@NonNull DiffUtil.ItemCallback itemCallback) {
        super(itemCallback);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders get the current state; data holders get the adapter position, where the
        // footer only ever sits at the last index.
        if (holder instanceof LoadingViewHolder) {
            bindLoadingState((LoadingViewHolder) holder);
        } else {
            bindDataViewHolder(holder, position);
        }
    }

    @NonNull
    public abstract RecyclerView.ViewHolder createDataViewHolder(RecyclerView parent, int viewType);

    public abstract void bindDataViewHolder(RecyclerView.ViewHolder holder, int position);

    @NonNull
    @Override
    public final RecyclerView.ViewHolder h(@NonNull RecyclerView parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == R.layout.item_loading) {
            ItemLoadingBinding binding = ItemLoadingBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            // The retry button's listener is given this adapter.
            binding.buttonRetry.setOnClickListener(new ClickListener(1, this));
            LoadingViewHolder loadingViewHolder = new LoadingViewHolder(binding);
            holder = loadingViewHolder;
            this.loadingViewHolder = loadingViewHolder;
        } else {
            holder = createDataViewHolder(parent, viewType);
        }
        return holder;
    }

    // Appends the loader item so the footer row is always shown after the data.
    @Override
    public final void submitList(List temp) {
        // A null list is ignored, so the displayed list stays as it was. Example: three items
        // become a four-entry list with the marker at index 3.
        if (temp != null) {
            List list = new ArrayList<>();
            list.addAll(temp);
            list.add(LOADER_VIEW);
            super.submitList(list);
        }
    }

    public final void setState(@NonNull State state) {
        this.state = state;
        LoadingViewHolder loadingViewHolder = this.loadingViewHolder;
        // If no footer has been created yet, the new state is only stored and is applied when
        // onBindViewHolder binds the footer.
        if (loadingViewHolder != null) {
            bindLoadingState(loadingViewHolder);
        }
    }

    public final void bindLoadingState(LoadingViewHolder holder) {
        switch (state) {
            case LOADING_MORE:
                holder.progressBar.setVisibility(View.VISIBLE);
                // INVISIBLE keeps each view's space, so the footer's height does not change
                // between states.
                holder.retryButton.setVisibility(View.INVISIBLE);
                break;
            case ERROR:
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.retryButton.setVisibility(View.VISIBLE);
                break;
            case FINISHED:
                holder.progressBar.setVisibility(View.INVISIBLE);
                holder.retryButton.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof String && item.equals(LOADER_VIEW)) {
            return R.layout.item_loading;
        }
        // All non-marker items share type 0, which is the viewType createDataViewHolder receives
        // unless a subclass overrides this method.
        return 0;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public enum State {
        LOADING_MORE,
        ERROR,
        FINISHED
    }

    public static final class LoadingViewHolder extends RecyclerView.ViewHolder {
        public final ProgressBar progressBar;
        public final Button retryButton;

        public LoadingViewHolder(@NonNull ItemLoadingBinding itemLoadingBinding) {
            super(itemLoadingBinding.getRoot());
            this.progressBar = itemLoadingBinding.progressBar;
            this.retryButton = itemLoadingBinding.buttonRetry;
        }
    }
}
