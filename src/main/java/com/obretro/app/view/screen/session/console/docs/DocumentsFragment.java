/*
 * Sets the span count of the shared documents screen to two.
 */
package com.obretro.app.view.screen.session.console.docs;

public final class DocumentsFragment extends AbstractDocumentsFragment {
    @Override
    public final int getSpanCount() {
        return 2;
    }
}
