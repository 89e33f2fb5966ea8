/*
 * A Dialog subclass that sets up a shared frame layout in its constructor and takes one
 * caller-supplied view as its content. Touching outside the dialog cancels it unless the caller
 * changes that.
 */
package org.garvivo.android.mitarashicatmemo.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import org.garvivo.android.mitarashicatmemo.R;

/**
 * Dialog shell using the Garvivo style; callers put their own view inside LayoutRoot.
 */
public class CustomDialog extends Dialog {

    private LinearLayout contentLayout;

    public CustomDialog(Context context) {
        super(context, R.style.Garvivo_Dialog);
        setContentView(R.layout.garvivo_dialog);

        contentLayout = findViewById(R.id.LayoutRoot);
        setCanceledOnTouchOutside(true);
    }

    public void setDialogContent(View v) {
        // The container is cleared first, so each call replaces the earlier content instead of
        // stacking views.
        contentLayout.removeAllViews();
        contentLayout.addView(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
