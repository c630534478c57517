/*
 * Writes a live poll's topic, timer and vote number into view_poll's views, redrawing only what
 * changed since the last pass. Setters store the value, set a dirty bit (0x1 for position, 0x2 for
 * poll), announce the change and request a rebind. executeBindings then takes and clears the mask
 * under the lock. Only the root, voteLabel, title and timerLabel are bound. The options, submit
 * button and groups are held by reference and are not written here.
 */
package com.obretro.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obretro.app.R;
import com.obretro.app.data.model.Poll;

public class PollViewBindingImpl extends PollViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids of views with no binding expression, mapped to their slots; slot 0 is the root and
        // slots 1 to 3 hold voteLabel, title and timerLabel, so these slots start at 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv1, 4);
        sViewsWithIds.put(R.id.tv2, 5);
        sViewsWithIds.put(R.id.dropIcon, 6);
        sViewsWithIds.put(R.id.toggle, 7);
        sViewsWithIds.put(R.id.disclaimer, 8);
        sViewsWithIds.put(R.id.guideline1, 9);
        sViewsWithIds.put(R.id.selectMessage, 10);
        sViewsWithIds.put(R.id.divider1, 11);
        sViewsWithIds.put(R.id.optionsContainer, 12);
        sViewsWithIds.put(R.id.submit, 13);
        sViewsWithIds.put(R.id.acceptedView, 14);
        sViewsWithIds.put(R.id.optionsGroup, 15);
        sViewsWithIds.put(R.id.votedGroup, 16);
    }

    /**
     * mapBindings fills 17 slots, indices 0 to 16, from the root's hierarchy.
     */
    public PollViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to its view type in the parent's argument order; for example bindings[14]
     * becomes acceptedView and bindings[3] timerLabel.
     */
    private PollViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.Group) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            );
        // Clears the tags that mapBindings used to find the four bound views.
        this.container.setTag(null);
        this.timerLabel.setTag(null);
        this.title.setTag(null);
        this.voteLabel.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first pass fills all bound views before any setter is
        // called.
        invalidateAll();
    }

    /**
     * 0x4 passes both the 0x5 and 0x6 tests, so replacing the mask still refreshes everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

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
     * 12 and 11 match the property ids used for position and poll below; any other id returns
     * false, and a value of the wrong type fails the cast.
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
     * The field is written before the bit, so the triggered pass reads the new position.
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
     * With no observed fields, changes inside a Poll are not picked up until setPoll or
     * invalidateAll runs again.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copying and clearing under the lock means a setter racing with this pass is rebound next
     * time, not lost.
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
        int positionPlusOne = 0;
        boolean pollHasPredefinedTimer = false;

        // For example, position 0 gives 1 in the label_vote_num text, and a null position also
        // gives 1.
        if ((dirtyFlags & 0x5L) != 0) {

                // read position + 1
                positionPlusOne = androidx.databinding.ViewDataBinding.safeUnbox(position) + 1;


                // read positionGetResources().getString(R.string.label_vote_num, position + 1)
                positionGetResourcesGetStringLabelVoteNumGetResources0 = voteLabel.getResources().getString(R.string.label_vote_num, positionPlusOne);
        }
        // With a null poll, topic and duration stay null and the timer flag stays false, so the
        // title is emptied and the timer label is hidden.
        if ((dirtyFlags & 0x6L) != 0) {

                if (poll != null) {
                    // read poll.predefinedDuration
                    pollPredefinedDuration = poll.getPredefinedDuration();
                    // read poll.topic
                    pollTopic = poll.getTopic();
                    // read poll.hasPredefinedTimer()
                    pollHasPredefinedTimer = poll.hasPredefinedTimer();
                }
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
        // frees its space.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timerLabel, pollPredefinedDuration);
            this.timerLabel.setVisibility(ifElseDataForLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, pollTopic);
        }
        // Only voteLabel depends on position, so a position change alone leaves the title and
        // timer untouched.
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
