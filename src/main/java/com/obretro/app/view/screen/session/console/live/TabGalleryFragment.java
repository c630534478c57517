/*
 * Gallery fragment that reports a span count of three to its base class.
 */
package com.obretro.app.view.screen.session.console.live;

public final class TabGalleryFragment extends AbstractGalleryFragment {
    @Override
    public final int getSpanCount() {
        return 3;
    }
}
