package org.garvivo.android.mitarashicatmemo.provider;

import android.appwidget.AppWidgetProvider;

/**
 * Memo widget; it shows the initial layout that its provider info names.
 */
public class MemoWidgetProvider extends AppWidgetProvider {
}
