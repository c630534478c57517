/*
 * Verification variant that shows a back button and, once a session arrives, navigates to it
 * through the navigator y_2.t returns for this fragment.
 */
package com.obretro.app.view.screen.meeting.verify;

import a2.y_2;

import com.obretro.app.model.KudoSession;

import routes.VerifyToSessionAction;

public final class VerifyMeetingIdFragment extends AbstractVerifyMeetingIdFragment {
    @Override
    public final void onSessionReceived(KudoSession session) {
        y_2.t(this).navigate(new VerifyToSessionAction(session));
    }

    @Override
    public final boolean showsBackButton() {
        return true;
    }
}
