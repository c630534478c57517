/*
 * Sets the span count of the shared gallery screen to two.
 */
package com.obretro.app.view.screen.session.console.live;

public final class GalleryFragment extends AbstractGalleryFragment {
    @Override
    public final int getSpanCount() {
        return 2;
    }
}
