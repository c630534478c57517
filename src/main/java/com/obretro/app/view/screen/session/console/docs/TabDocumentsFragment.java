/*
 * Sets the span count of the shared documents screen to five.
 */
package com.obretro.app.view.screen.session.console.docs;

public final class TabDocumentsFragment extends AbstractDocumentsFragment {
    @Override
    public final int getSpanCount() {
        return 5;
    }
}
