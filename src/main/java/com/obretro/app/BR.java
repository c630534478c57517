/*
 * Gives each bindable property name a fixed id from 0 to 17, and binding code passes these ids
 * around in place of the names; InnerBrLookup in the mapper spells out the same pairs to turn an
 * id back into its name.
 */
package com.obretro.app;

public class BR {
    public static final int _all = 0;
    public static final int country = 1;
    public static final int data = 2;
    public static final int document = 3;
    public static final int event = 4;
    public static final int hash = 5;
    public static final int info = 6;
    public static final int isActive = 7;
    public static final int isAvailable = 8;
    public static final int isSelected = 9;
    public static final int language = 10;
    public static final int poll = 11;
    public static final int position = 12;
    public static final int recording = 13;
    public static final int session = 14;
    public static final int showTime = 15;
    public static final int speaker = 16;
    public static final int username = 17;
}
