/*
 * Starts the menu's scroll-in. The content first jumps to a scroll y of minus the layout height,
 * then startScroll runs from there over scrollDuration.
 */
package com.zendavo.app.view;

class MenuScrollRunnable implements Runnable {
    final MenuRelativeLayout layout;

    MenuScrollRunnable(MenuRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // E.g. a height of 300 gives scrollTo(0, -300) followed by startScroll(-300, 300,
        // scrollDuration).
        int to = -layout.getHeight();
        int elasticity = layout.getHeight() ;
        layout.scrollTo(0, to);
        layout.startScroll(to, elasticity,layout.scrollDuration);
    }
}
