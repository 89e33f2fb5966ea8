/*
 * A background job that decides on each run whether to show a promotion dialog built from a
 * "###"-separated text file. It only counts the first three runs. After that it fetches the text
 * again when more than a day has passed since the last fetch, and otherwise reuses the cached
 * copy. A promotion is offered only when its ID is larger than the last recorded one and its
 * package is not installed. The dialog is then handed to MainThread.post through ShowDialogTask.
 */
package org.garvivo.android.mitarashicatmemo.common;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Runs off the main thread; it fills promotionText and promotionPackageName before ShowDialogTask
 * reads them.
 */
class CheckTask implements Runnable {
    final PromotionChecker checker;
    final Activity activity;

    String promotionText = "";
    String promotionPackageName = "";

    CheckTask(PromotionChecker checker, Activity activity) {
        this.checker = checker;
        this.activity = activity;
    }

    private boolean handlePromotionText(String text, Activity activity) {

        if (text == null) {
            return false;
        }

        // The text must have exactly six fields: field 0 is the ID, field 1 the package name,
        // field 4 the Japanese text and field 5 the other-language text. Fields 2 and 3 are not
        // read. For example, "7###p###a###b###ja###en" offers package p.
        String[] result = TextUtils.split(text, "###");

        if (result != null && result.length == 6) {
            // A non-numeric ID becomes -1. The stored ID starts at 0 and only grows, so such an
            // entry is always skipped.
            int id = PromotionChecker.parseIntOrDefault(result[0], -1);
            int prevId = checker.prefs.getInt("pref_peroned_id", 0);

            if (id > prevId) {
                // The ID is recorded before the install check, so a promotion for an app that is
                // already installed is used up and never offered again.
                checker.prefs.putInt("pref_peroned_id", id);

                if (!AppUtils.isPackageInstalled(activity, result[1])) {
                    if (AppUtils.isJapanese()) {
                        promotionText = result[4];
                    } else {
                        promotionText = result[5];
                    }
                    promotionPackageName = result[1];

                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void run() {
        boolean gotPeron = false;
        // 3回起動するまでは処理を行わない
        if (checker.prefs.getInt("pref_peron_launch_count", 0) < 3) {
            int count = checker.prefs.getInt("pref_peron_launch_count", 0);
            count++;
            checker.prefs.putInt("pref_peron_launch_count", count);
        } else {
            // 1日以上経過したら情報を更新
            long time = checker.prefs.getLong("pref_peron_get_time", 0);
            long timeNow = System.currentTimeMillis();
            // The absolute difference also works when the clock has been set back. On the first
            // check the stored time is 0, so a fetch always happens.
            long timeDifference = Math.abs(time - timeNow);

            String result = "";
            if (timeDifference > 24 * 60 * 60 * 1000) {
                // 最終アクセス日を更新
                checker.prefs.putLong("pref_peron_get_time", timeNow);

                String packageName = activity.getPackageName();
                int idx = packageName.lastIndexOf(".");
                // The key is the last dot-separated segment of the package name; for example,
                // "a.b.c" gives "c".
                String key = packageName.substring(idx + 1);

                String defaultUrl = "https://notification.example/lite/notification_ad/" + key + ".txt";
                // A URL stored under "pref_peron_url" replaces the default built from the key.
                String address = checker.prefs.getString("pref_peron_url", defaultUrl);

                // keyに該当するURLデータ取得
                result = checker.fetchText(address);
                // 最新のデータを保存
                checker.prefs.putString("pref_peron", result);
            } else {
                // 前回のデータを利用
                result = checker.prefs.getString("pref_peron", "");
            }
            gotPeron = handlePromotionText(result, activity);
        }

        if (gotPeron) {
            // promotionText and promotionPackageName were filled by handlePromotionText just above
            // this call.
            MainThread.post(new ShowDialogTask(this));
        }
    }
}
