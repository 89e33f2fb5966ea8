/*
 * Runs the promotion check. checkInBackground starts a CheckTask on a new thread, which uses
 * fetchText, parseIntOrDefault and the shared prefs. ShowDialogTask later calls showDownloadDialog
 * to show the store offer for the promoted package. The button labels depend on whether
 * AppUtils.isJapanese() is true.
 */
package org.garvivo.android.mitarashicatmemo.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.garvivo.android.mitarashicatmemo.R;

public class PromotionChecker {

    // サーバー上のファイルを確認し、
    // 　IDが前回の処理より大きいこと
    // 　パッケージ名がインストールされていないこと
    // を満たす場合にダイアログを表示し、クリックでストアに遷移

    public PromotionChecker() {
        // This is the AppPreferences singleton, which must be initialized before CheckTask reads
        // from it.
        prefs = AppPreferences.getInstance();
    }

    /**
     * The field is package-private so CheckTask can use it. Its null initializer runs before the
     * constructor body, so the constructor's assignment is the value that remains.
     */
    AppPreferences prefs = null;

    /**
     * Returns the body with surrounding whitespace trimmed, or null on any connection or read
     * failure. The connection is disconnected once the body is read or fails.
     */
    final String fetchText(String address) {
        URL url = null;
        String result = null;
        HttpURLConnection urlConnection = null;

        try {
            url = new URL(address);
            // This is blocking network work, so it must run off the main thread, as it does inside
            // CheckTask.
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoInput(true);
            // No body is written; with output enabled the platform's client would send a POST.
            urlConnection.setDoOutput(false);
            urlConnection.connect();
        } catch (final MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        try {
            InputStream is = urlConnection.getInputStream();
            // readStream adds "\n" after every line, and trim removes the last one along with any
            // other surrounding whitespace; lines "a" and "b" give "a\nb".
            result = readStream(is).trim();
        } catch (IllegalStateException e) {
            return null;
        } catch (IOException e) {
            return null;
        } finally {
            // The disconnect runs after both a successful read and a failed one.
            urlConnection.disconnect();
        }
        return result;
    }

    private static String readStream(InputStream inputStream) throws IOException {
        // The reader decodes with the platform default charset, which is UTF-8 on Android.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        String line = null;
        try {
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line + "\n");
            }
        } finally {
            // Closing the reader also closes the connection's input stream.
            bufferedReader.close();
        }
        return stringBuilder.toString();
    }

    static int parseIntOrDefault(String strValue, int defaultValue) {
        try {
            // Any parse failure, including null or blank input, returns the default; for example,
            // "12" gives 12 and "x" gives defaultValue.
            return Integer.parseInt(strValue);
        } catch (Exception e) {
        }
        return defaultValue;
    }

    final void showDownloadDialog(final Activity activity, String message, final String packageName) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.app_name);
        builder.setIcon(R.drawable.icon);
        // The dialog cannot be cancelled by back or outside touch, so the user must press one of
        // its two buttons.
        builder.setCancelable(false);
        builder.setMessage(message);

        String positiveText = null;
        String negativeText = null;

        if (AppUtils.isJapanese()) {
            positiveText = "ダウンロード";
            negativeText = "キャンセル";
        } else {
            positiveText = "Download";
            negativeText = "Cancel";
        }

        builder.setPositiveButton(positiveText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The store query also carries a referrer built from the app key.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName + "&referrer=peron_" + AppUtils.getAppKey(activity.getApplicationContext())));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                        }
                    }
                });

        // With a null listener, the cancel button only dismisses the dialog.
        builder.setNegativeButton(negativeText,
                null);
        builder.show();
    }

    public void checkInBackground(Activity activity) {
        // Each call starts a new thread that runs the whole check, including the launch-count
        // increment.
        Thread thread = new Thread(new CheckTask(this, activity));
        thread.start();
    }

}
