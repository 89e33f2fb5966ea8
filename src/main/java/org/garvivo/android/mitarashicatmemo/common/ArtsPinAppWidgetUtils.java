/*
 * Lets the user pick one of two home-screen memo widgets from a dialog and asks the launcher to
 * pin it. The request carries a broadcast PendingIntent, which the launcher fires once the widget
 * is pinned so that PinWidgetReceiver can show a success toast. The receiver lives in a static
 * field and is registered through the application context.
 */
package org.garvivo.android.mitarashicatmemo.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import org.garvivo.android.mitarashicatmemo.R;
import org.garvivo.android.mitarashicatmemo.provider.MemoWidgetProvider;
import org.garvivo.android.mitarashicatmemo.provider.MemoWidgetProvider2;

public class ArtsPinAppWidgetUtils {

    /**
     * Holds the receiver that the first pin request registered; later requests reuse it.
     */
    private static PinWidgetReceiver pinWidgetReceiver = null;

    // アプリから呼び出せるウィジェット固定リクエスト
    private static void requestPinWidget(Context context, Class<? extends AppWidgetProvider> cls) {

        AppWidgetManager appWidgetManager = context.getSystemService(AppWidgetManager.class);

        // The method returns quietly when there is no widget service or the launcher cannot pin
        // widgets, so the user gets no feedback in those cases.
        if (appWidgetManager == null) {
            return;
        }

        if (!appWidgetManager.isRequestPinAppWidgetSupported()) {
            return;
        }

        ComponentName myProvider = new ComponentName(context, cls);

        // The action is prefixed with the package name, and the same string is used for the
        // registered filter and the callback intent so that the broadcast matches.
        String pinnedActionName = context.getPackageName() + ".ACTION_PIN_APP_WIDGET";
        IntentFilter filter = new IntentFilter(pinnedActionName);
        // The receiver is registered on the first request only, so repeated requests add none.
        if (pinWidgetReceiver == null) {
            pinWidgetReceiver = new PinWidgetReceiver();
            context.registerReceiver(pinWidgetReceiver, filter);
        }

        Intent receiverIntent = new Intent(context, PinWidgetReceiver.class);
        receiverIntent.setAction(pinnedActionName);
        // Request code 0 and the same intent for both widgets give one PendingIntent shared by
        // both choices. FLAG_IMMUTABLE stops the launcher from changing its contents.
        PendingIntent successCallback = PendingIntent.getBroadcast(context, 0, receiverIntent, PendingIntent.FLAG_IMMUTABLE);
        // Extras are null. The launcher shows its own confirmation, and the success callback fires
        // only if the widget is actually pinned.
        appWidgetManager.requestPinAppWidget(myProvider, null, successCallback);
    }

    public static class PinWidgetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, R.string.pin_app_widget_success, Toast.LENGTH_LONG).show();
        }
    }

    public static void showSelectDialog(Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.dialog_select_pin_app_widget, null);
        final CustomDialog dialog = new CustomDialog(activity);
        dialog.setDialogContent(layout);

        View buttonAlinco = layout.findViewById(R.id.LayoutWidget1);
        buttonAlinco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPinWidget(activity.getApplicationContext(), MemoWidgetProvider.class);
                // The pin badge is cleared as soon as a widget is chosen, whether or not pinning
                // later succeeds.
                AppPreferences.getInstance().setPinAppWidgetBadge(false);

                dialog.cancel();
            }
        });
        View buttonSirone = layout.findViewById(R.id.LayoutWidget2);
        buttonSirone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This does the same as the first choice, but for the second widget provider.
                requestPinWidget(activity.getApplicationContext(), MemoWidgetProvider2.class);
                AppPreferences.getInstance().setPinAppWidgetBadge(false);

                dialog.cancel();
            }
        });
        dialog.show();
    }

}
