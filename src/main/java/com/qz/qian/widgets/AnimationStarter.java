/*
 * Runnable that starts a LoadingPopup's frame animation once it is posted to a view's queue.
 */
package com.qz.qian.widgets;

class AnimationStarter implements Runnable {

    final LoadingPopup loadingDialog;

    AnimationStarter(LoadingPopup loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void run() {
        loadingDialog.frameAnimation.start();
    }
}
