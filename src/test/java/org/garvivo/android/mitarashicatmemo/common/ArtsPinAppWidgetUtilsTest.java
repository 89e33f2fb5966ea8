/*
 * Robolectric tests for pinning a widget from the ArtsPinAppWidgetUtils select dialog. A shared
 * helper starts MainActivity, sets the AppWidgetManager shadow's pin support, raises the pin badge
 * preference, taps the second widget and runs the main looper. It checks that the dialog closed
 * and the badge cleared, then returns how many MemoWidgetProvider2 widgets are bound. With pin
 * support one widget is bound and the success toast appears; without it none is bound and no toast
 * shows. A third test reads the manifest through PackageManager.
 */
package org.garvivo.android.mitarashicatmemo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.garvivo.android.mitarashicatmemo.MainActivity;
import org.garvivo.android.mitarashicatmemo.R;
import org.garvivo.android.mitarashicatmemo.provider.MemoWidgetProvider;
import org.garvivo.android.mitarashicatmemo.provider.MemoWidgetProvider2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArtsPinAppWidgetUtilsTest {

    private int pinWidget2(boolean supported) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppWidgetManager manager = AppWidgetManager.getInstance(activity);
        shadowOf(manager).setRequestPinAppWidgetSupported(supported);
        // The badge is set true first, so the assertion below proves the tap clears it even when
        // pinning is unsupported.
        AppPreferences.getInstance().setPinAppWidgetBadge(true);

        ArtsPinAppWidgetUtils.showSelectDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.LayoutWidget2).performClick();
        // Drains the main looper so that anything the tap posted, including the toast checked by
        // callers, has run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertFalse(AppPreferences.getInstance().getBoolean("pref_pin_app_widget_badge", true));
        return manager.getAppWidgetIds(new ComponentName(activity, MemoWidgetProvider2.class)).length;
    }

    @Test
    public void pinningWidget2BindsItAndToastsSuccess() {
        assertEquals(1, pinWidget2(true));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pin_app_widget_success),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void manifestDeclaresTheWidgetsAndTheSuccessReceiver() {
        // Robolectric binds and delivers without them; a launcher finds providers and an explicit
        // broadcast's receiver only through the manifest.
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.getPackageName());
        List<String> providers = new ArrayList<>();
        for (ResolveInfo info : pm.queryBroadcastReceivers(update, PackageManager.GET_META_DATA)) {
            // Each provider's widget meta-data must name the memo_widget_info resource.
            assertEquals(R.xml.memo_widget_info, info.activityInfo.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
            providers.add(info.activityInfo.name);
        }
        // Comparing lists checks both that exactly these two providers are found and the order in
        // which they are returned.
        assertEquals(Arrays.asList(MemoWidgetProvider.class.getName(), MemoWidgetProvider2.class.getName()), providers);
        // Resolving an explicit intent for PinWidgetReceiver must find exactly one receiver, which
        // shows it is declared.
        assertEquals(1, pm.queryBroadcastReceivers(new Intent(context, ArtsPinAppWidgetUtils.PinWidgetReceiver.class), 0).size());
    }

    @Test
    public void noWidgetIsBoundWithoutPinSupport() {
        assertEquals(0, pinWidget2(false));
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
