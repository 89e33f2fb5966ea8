/*
 * A Runnable handed to MainThread.post by CheckTask that shows the promotion dialog using the text
 * and package name CheckTask found.
 */
package org.garvivo.android.mitarashicatmemo.common;

class ShowDialogTask implements Runnable {
    final CheckTask task;

    ShowDialogTask(CheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.checker.showDownloadDialog(
                task.activity,
                task.promotionText,
                task.promotionPackageName);
    }
}
