/*
 * Holds one poll as the screen shows it: the poll, the ids of the answers the user picked, a
 * submit state and an optional duration text, plus three display values worked out once in the
 * constructor from the poll's voteType and eligible flag. copy builds a new instance and takes
 * each chosen field from an existing one. equals and hashCode cover the four constructor inputs
 * only. The nested diff callback matches items by poll id and treats contents as unchanged when
 * the submit state and the set of selected ids agree.
 */
package com.obretro.app.view.screen.session.console.poll;

import androidx.recyclerview.widget.DiffUtil;

import com.obretro.app.R;

import java.util.List;

import model.Poll;

import qb.e_2;

public final class PollUI {
    /**
     * One shared instance, so list adapters can reuse it instead of creating their own.
     */
    public static final PollUIDiffCallback diffCallback = new PollUIDiffCallback();
    public final Poll poll;
    /**
     * A string resource id, or -1 when voteType is neither "ballot" nor "nominative".
     */
    public final int anonymityMessageRes;
    public final int eligibilityMessageRes;
    public final String statusColor;
    /**
     * equals and hashCode read these two non-final fields, so reassigning them changes both
     * results.
     */
    public List<String> selectedAnswersId;
    public SubmitState submitState;
    public final String pollDuration;

    public PollUI(Poll poll, List<String> selectedAnswersId, SubmitState submitState, String pollDuration) {
        e_2.f("selectedAnswersId", selectedAnswersId);
        this.poll = poll;
        this.selectedAnswersId = selectedAnswersId;
        this.submitState = submitState;
        this.pollDuration = pollDuration;
        // Example: voteType "ballot" gives message_anonymous_vote, "nominative" gives
        // message_identifiable_vote, and any other value (including null) gives -1.
        this.anonymityMessageRes =
                e_2.a(poll.voteType, "ballot") ?
                        R.string.message_anonymous_vote :
                        e_2.a(poll.voteType, "nominative") ? R.string.message_identifiable_vote : -1;
        this.eligibilityMessageRes =
                poll.eligible ? R.string.label_num_of_select : R.string.message_not_eligible_vote;
        // Eligible polls get #979797 and the rest get #F1375A, together with the matching
        // eligibility message above.
        this.statusColor = poll.eligible ? "#979797" : "#F1375A";
    }

    // Bits 1, 2 and 4 of mask take the poll, answers and state from ui; bit 8 keeps ui's duration, otherwise it is cleared.
    public static PollUI copy(PollUI ui, Poll poll, List list, SubmitState submitState, int mask) {
        // Example: mask 3 keeps ui's poll and answers, uses the submitState argument and leaves
        // the duration null; mask 15 yields an instance equal to ui.
        if ((mask & 1) != 0) {
            poll = ui.poll;
        }
        if ((mask & 2) != 0) {
            list = ui.selectedAnswersId;
        }
        if ((mask & 4) != 0) {
            submitState = ui.submitState;
        }
        String pollDuration = (mask & 8) != 0 ? ui.pollDuration : null;
        e_2.f("poll", poll);
        e_2.f("selectedAnswersId", list);
        e_2.f("submitState", submitState);
        return new PollUI(poll, list, submitState, pollDuration);
    }

    /**
     * The three derived display fields are not compared; only poll, selected ids, submit state and
     * duration are.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PollUI)) {
            return false;
        }
        PollUI otherUI = (PollUI)other;
        if (!e_2.a(poll, otherUI.poll)) {
            return false;
        }
        if (!e_2.a(selectedAnswersId, otherUI.selectedAnswersId)) {
            return false;
        }
        if (submitState != otherUI.submitState) {
            return false;
        }
        return e_2.a(pollDuration, otherUI.pollDuration);
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier chain over the same four fields as equals, with a null duration
        // adding 0.
        int result = poll.hashCode() * 31;
        result = (selectedAnswersId.hashCode() + result) * 31;
        result = (submitState.hashCode() + result) * 31;
        return result + (pollDuration == null ? 0 : pollDuration.hashCode());
    }

    @Override
    public final String toString() {
        return "PollUI(poll=" + poll + ", selectedAnswersId=" + selectedAnswersId + ", submitState=" + submitState
                + ", pollDuration=" + pollDuration + ")";
    }

    public static final class PollUIDiffCallback extends DiffUtil.ItemCallback<Object> {
        PollUIDiffCallback() {
        }

        @Override
        public final boolean areContentsTheSame(Object oldItem, Object newItem) {
            if (oldItem instanceof PollUI && newItem instanceof PollUI) {
                PollUI oldUI = (PollUI)oldItem;
                // The two-way containsAll ignores order and duplicates: ["a","b"] matches
                // ["b","a"], and ["a","a"] matches ["a"]. Changes to the poll's own content or the
                // duration alone are not reported as a content change.
                return oldUI.submitState == ((PollUI)newItem).submitState
                        && oldUI.selectedAnswersId.containsAll(((PollUI)newItem).selectedAnswersId)
                        && ((PollUI)newItem).selectedAnswersId.containsAll(oldUI.selectedAnswersId);
            } else return false;
        }

        @Override
        public final boolean areItemsTheSame(Object oldItem, Object newItem) {
            if (oldItem instanceof PollUI && newItem instanceof PollUI) {
                // Identity is the poll id alone, so an updated copy of the same poll counts as the
                // same item.
                return e_2.a(((PollUI)oldItem).poll.id, ((PollUI)newItem).poll.id);
            } else {
                return false;
            }
        }
    }

    public enum SubmitState {
        NONE, LOADING, ERROR, SUBMITTED;
    }

}
