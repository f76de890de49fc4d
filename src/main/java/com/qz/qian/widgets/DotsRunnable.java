/*
 * Each run advances the LoadingDialog's dots by one step through nextDot.
 */
package com.qz.qian.widgets;

class DotsRunnable implements Runnable {
    final LoadingDialog loader;

    DotsRunnable(final LoadingDialog loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        this.loader.nextDot();
    }
}
