/*
 * Live fragment that reports itself as not speaker-only to its base.
 */
package com.obretro.app.view.screen.session.console.live;

public final class TabLiveFragment extends AbstractLiveFragment {
    @Override
    public final boolean isSpeakerOnly() {
        return false;
    }
}
