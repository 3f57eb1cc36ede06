/*
 * Stateless; AppGlobals keeps the one instance. Its handler closes every screen in the shared
 * activity stack.
 */
package com.tortezo.datouduobao.plugins;

/**
 * Actions of the shop's shared title bar buttons.
 */
public class ConfigManager {

    /**
     * The right-hand close button leaves the shop: every open shop screen is finished.
     */
    public void onTitleRightClick() {
        AppGlobals.getActivityStack().finishAll();
    }
}
