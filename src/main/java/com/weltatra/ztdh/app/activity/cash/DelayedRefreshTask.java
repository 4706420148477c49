/*
 * A Runnable that onBindResponse posts with a delay. When it runs, it calls refreshUserInfo(true)
 * on the activity.
 */
package com.weltatra.ztdh.app.activity.cash;

class DelayedRefreshTask implements Runnable {
    private final TXActivity activity;

    public DelayedRefreshTask(TXActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshUserInfo(true);
    }
}
