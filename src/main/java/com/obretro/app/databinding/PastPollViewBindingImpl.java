/*
 * Fills a past-poll row's views from the bound Poll and position, and tracks which inputs changed
 * in a bit mask so a rebind touches only the affected views. Each setter stores its value, sets a
 * dirty bit, announces the property change and requests a rebind. executeBindings later takes and
 * clears the mask under the lock and writes text and visibility to the views that depend on the
 * set bits. Bit 0x1 is the position, 0x2 the poll, and 0x4 a full rebind, which passes both the
 * 0x5 and 0x6 tests so every bound view is refreshed.
 */
package com.obretro.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obretro.app.R;
import com.obretro.app.data.model.Poll;

public class PastPollViewBindingImpl extends PastPollViewBinding {

    /**
     * No included sub-layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that carry no binding expression to their slot in the bindings array; slot
     * 0 is the root and slots 1 to 6 hold the expression views, so these slots start at 7.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.resultsLabel, 7);
        sViewsWithIds.put(R.id.toggler, 8);
        sViewsWithIds.put(R.id.guideline1, 9);
        sViewsWithIds.put(R.id.divider1, 10);
        sViewsWithIds.put(R.id.iv1, 11);
        sViewsWithIds.put(R.id.voting_count_container, 12);
        sViewsWithIds.put(R.id.label_eligible, 13);
        sViewsWithIds.put(R.id.label_voted, 14);
        sViewsWithIds.put(R.id.label_not_voted, 15);
        sViewsWithIds.put(R.id.resultsContainer, 16);
        sViewsWithIds.put(R.id.resultsGroup, 17);
    }

    /**
     * mapBindings walks the root's hierarchy and fills an array of 18 slots, indices 0 to 17, one
     * per view listed in the constructor below.
     */
    public PastPollViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to its view type in the parent constructor's argument order; for example
     * bindings[1] becomes voteLabel and bindings[4] labelEligibleCount.
     */
    private PastPollViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[12]
            );
        // Clears the tags that mapBindings used to find views 0 to 6, leaving those tags free for
        // other use.
        this.container.setTag(null);
        this.labelEligibleCount.setTag(null);
        this.labelNotVotedCount.setTag(null);
        this.labelVotedCount.setTag(null);
        this.timerLabel.setTag(null);
        this.title.setTag(null);
        this.voteLabel.setTag(null);
        // Links this binding to the root view so that a later bind(view) on the same root can
        // return it.
        setRootTag(root);
        // Sets the full-rebind bit so the first pass fills every bound view even if no setter has
        // been called yet.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs because 0x4 already passes both the position and poll tests, so any
     * bits set earlier are covered.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True from any setter call or invalidateAll until executeBindings takes the mask and clears
     * it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 12 and 11 are the ids this class passes to notifyPropertyChanged for position and poll; any
     * other id returns false so the caller can tell the variable is not part of this layout, and a
     * value of the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setPosition((Integer) variable);
        }
        else if (11 == variableId) {
            setPoll((Poll) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the dirty bit, so the pass that the rebind request triggers
     * reads the new value.
     */
    @Override
    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * Same order as setPosition, with bit 0x2 and property id 11; a null poll is allowed.
     */
    @Override
    public void setPoll(@Nullable Poll Poll) {
        this.mPoll = Poll;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * With no observed fields, nothing inside a Poll is watched; a change to the Poll's data only
     * shows after setPoll or invalidateAll is called again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The mask is copied and cleared under the lock, so a setter that runs during the pass sets
     * its bit for the next pass and the change is kept.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer position = mPosition;
        java.lang.String positionGetResourcesGetStringLabelVoteNumGetResources0 = null;
        com.obretro.app.data.model.Poll poll = mPoll;
        java.lang.String pollPredefinedDuration = null;
        int ifElseDataForLabel = 0;
        java.lang.String pollTopic = null;
        java.lang.String pollGetNotVotedCountString = null;
        java.lang.String pollEligibleUserCountString = null;
        int pollNotVotedCount = 0;
        boolean pollHasPredefinedTimer = false;
        int pollEligibleUserCount = 0;
        int positionPlusOne = 0;
        java.lang.String pollGetParticipatedUsersCountString = null;
        int pollParticipatedUsersCount = 0;

        // 0x5 means position changed or full rebind. For example, position 2 gives positionPlusOne
        // 3, which label_vote_num formats, and a null position gives 1.
        if ((dirtyFlags & 0x5L) != 0) {

                // read position + 1
                positionPlusOne = androidx.databinding.ViewDataBinding.safeUnbox(position) + 1;


                // read positionGetResources().getString(R.string.label_vote_num, position + 1)
                positionGetResourcesGetStringLabelVoteNumGetResources0 = voteLabel.getResources().getString(R.string.label_vote_num, positionPlusOne);
        }
        // 0x6 means poll changed or full rebind. With a null poll the counts stay 0 and are shown
        // as "0", while topic and duration stay null and the timer flag stays false.
        if ((dirtyFlags & 0x6L) != 0) {

                if (poll != null) {
                    // read poll.predefinedDuration
                    pollPredefinedDuration = poll.getPredefinedDuration();
                    // read poll.topic
                    pollTopic = poll.getTopic();
                    // read poll.notVotedCount
                    pollNotVotedCount = poll.getNotVotedCount();
                    // read poll.eligibleUserCount
                    pollEligibleUserCount = poll.getEligibleUserCount();
                    // read poll.participatedUsersCount
                    pollParticipatedUsersCount = poll.getParticipatedUsersCount();
                    // read poll.hasPredefinedTimer()
                    pollHasPredefinedTimer = poll.hasPredefinedTimer();
                }


                // read poll.getNotVotedCount()
                pollGetNotVotedCountString = java.lang.String.valueOf(pollNotVotedCount);
                // read poll.getEligibleUserCount()
                pollEligibleUserCountString = java.lang.String.valueOf(pollEligibleUserCount);
                // read poll.getParticipatedUsersCount()
                pollGetParticipatedUsersCountString = java.lang.String.valueOf(pollParticipatedUsersCount);
            // These bits are set only in the local copy, never in mDirtyFlags, and record which
            // timer branch was taken.
            if((dirtyFlags & 0x6L) != 0) {
                if(pollHasPredefinedTimer) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read poll.hasPredefinedTimer() ? View.VISIBLE : View.GONE
                ifElseDataForLabel = ((pollHasPredefinedTimer) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // A poll with no predefined timer gets the timer label set to GONE, which hides it and
        // also frees its layout space; the duration text is still written.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelEligibleCount, pollEligibleUserCountString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelNotVotedCount, pollGetNotVotedCountString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelVotedCount, pollGetParticipatedUsersCountString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timerLabel, pollPredefinedDuration);
            this.timerLabel.setVisibility(ifElseDataForLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, pollTopic);
        }
        // Only this label depends on position, so a position change alone skips every poll-driven
        // write above.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.voteLabel, positionGetResourcesGetStringLabelVoteNumGetResources0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): position
        flag 1 (0x2L): poll
        flag 2 (0x4L): full rebind
        flag 3 (0x8L): poll.hasPredefinedTimer() false
        flag 4 (0x10L): poll.hasPredefinedTimer() true
    flag mapping end*/
}
