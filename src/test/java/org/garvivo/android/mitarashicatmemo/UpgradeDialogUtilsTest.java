/*
 * Checks that the upgrade dialog shown over MainActivity ignores the back key and is dismissed
 * only by its close button.
 */
package org.garvivo.android.mitarashicatmemo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpgradeDialogUtilsTest {

    @Test
    public void upgradeDialogClosesOnlyByItsCloseButton() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        UpgradeDialogUtils.showUpgradeDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A back press must leave the dialog showing, so the dialog is not cancelable.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.ButtonClose).performClick();
        assertFalse(dialog.isShowing());
    }
}
