package com.jalvomex.photovideos.activity;

/**
 * Opens the feedback mail from the home screen.
 */
class FeedbackRunnable implements Runnable {
    final MainActivity activity;

    FeedbackRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sendFeedback();
    }
}
