package org.garvivo.android.mitarashicatmemo.provider;

import android.appwidget.AppWidgetProvider;

/**
 * Memo widget 2; it shows the initial layout that its provider info names.
 */
public class MemoWidgetProvider2 extends AppWidgetProvider {
}
