/*
 * Shared colours: the ARGB fill of the progress strip and full alpha.
 */
package com.zendavo.app.live.music.musicbar;

public class PlayerColors {

    public static final int PROGRESS_COLOR = 0xFFFF3682;

    public static final int ALPHA_OPAQUE = 0xFF;

}
