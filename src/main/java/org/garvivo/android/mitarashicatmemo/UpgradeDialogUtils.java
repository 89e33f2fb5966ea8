/*
 * Shows a single informational dialog built from the dialog_upgrade layout, which only its close
 * button can dismiss.
 */
package org.garvivo.android.mitarashicatmemo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import org.garvivo.android.mitarashicatmemo.common.CustomDialog;

public class UpgradeDialogUtils {

    @SuppressLint("InflateParams")
    public static void showUpgradeDialog(Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.dialog_upgrade, null);
        final CustomDialog dialog = new CustomDialog(activity);
        dialog.setDialogContent(layout);
        // setCancelable(false) blocks both the back button and the outside-touch cancel that
        // CustomDialog enables, so ButtonClose is the only way out.
        dialog.setCancelable(false);

        View buttonClose = layout.findViewById(R.id.ButtonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }
}
