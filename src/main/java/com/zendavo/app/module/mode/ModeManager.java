/*
 * A process-wide singleton created eagerly. mode starts at MODE_DEFAULT, and the query methods
 * compare it with the two constants.
 */
package com.zendavo.app.module.mode;

/**
 * The app's look: the default one, or the holiday look (also called the festival or alternate
 * mode) with its own icons and colours.
 */
public class ModeManager {

    public static final int MODE_DEFAULT = 0;
    public static final int MODE_HOLIDAY = 1;

    private static final ModeManager instance = new ModeManager();

    private int mode = MODE_DEFAULT;

    public static ModeManager getInstance() {
        return instance;
    }

    public boolean isDefaultMode() {
        return mode == MODE_DEFAULT;
    }

    /**
     * isAltMode, isHolidayMode and isFestivalMode perform the same check: each is true exactly
     * when mode equals MODE_HOLIDAY.
     */
    public boolean isAltMode() {
        return mode == MODE_HOLIDAY;
    }

    public boolean isHolidayMode() {
        return mode == MODE_HOLIDAY;
    }

    public boolean isFestivalMode() {
        return mode == MODE_HOLIDAY;
    }
}
