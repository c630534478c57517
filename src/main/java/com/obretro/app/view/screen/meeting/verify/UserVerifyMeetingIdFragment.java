/*
 * Verification variant without a back button that, on receiving a session, navigates to it through
 * the navigator found from Z().Z() rather than from this fragment.
 */
package com.obretro.app.view.screen.meeting.verify;

import a2.y_2;

import com.obretro.app.model.KudoSession;

import directions.UserVerifyToSessionAction;

public final class UserVerifyMeetingIdFragment extends AbstractVerifyMeetingIdFragment {
    @Override
    public final void onSessionReceived(KudoSession session) {
        y_2.t(Z().Z()).navigate(new UserVerifyToSessionAction(session));
    }

    @Override
    public final boolean showsBackButton() {
        return false;
    }
}
