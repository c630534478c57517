/*
 * Defines three constants, AUDIO, CAPTION and SPEAKING, naming section kinds.
 */
package com.obretro.app.view.screen.session.console.live;

public enum LanguageItem$SectionType {
    AUDIO,
    CAPTION,
    SPEAKING;
}
