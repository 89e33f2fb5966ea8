/*
 * Checks per-memo settings in AppPreferences. Each of nine values set for memo 3 reads back, memo
 * 4 still reads defaults, and removing each value from memo 3 makes it read the default again.
 */
package org.garvivo.android.mitarashicatmemo.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    /**
     * Reads the nine memo values in one fixed order, so whole memos can be compared as lists.
     */
    private static List<Object> memo(AppPreferences prefs, int no) {
        return Arrays.asList(prefs.getMemoContents(no), prefs.isMemoAlarm(no), prefs.isMemoAlarmSound(no),
                prefs.getMemoAlarmTime(no), prefs.getMemoTextColorIndex(no), prefs.getMemoTextSize(no),
                prefs.getMemoOpacity(no), prefs.getMemoCharacter(no), prefs.getMemoSticky(no));
    }

    @Test
    public void memoValuesAreKeptPerMemoAndReadAsDefaultsOnceRemoved() {
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.init(RuntimeEnvironment.getApplication());
        // Defaults in helper order: empty text, alarm off, sound on, time 0, color index 0, size
        // 1, opacity 100, character 0, sticky 0.
        List<Object> defaults = Arrays.asList("", false, true, 0L, 0, 1, 100, 0, 0);

        prefs.setMemoContents(3, "buy milk");
        prefs.setMemoAlarm(3, true);
        prefs.setMemoAlarmSound(3, false);
        prefs.setMemoAlarmTime(3, 1234L);
        prefs.setMemoTextColorIndex(3, 2);
        // Size 0 differs from its default of 1, so reading 0 proves the stored value is used
        // rather than the default.
        prefs.setMemoTextSize(3, 0);
        prefs.setMemoOpacity(3, 40);
        prefs.setMemoCharacter(3, 5);
        prefs.setMemoSticky(3, 1);
        assertEquals(Arrays.asList("buy milk", true, false, 1234L, 2, 0, 40, 5, 1), memo(prefs, 3));
        // Memo 4 was never written, so its defaults show that values are kept separately for each
        // memo number.
        assertEquals(defaults, memo(prefs, 4));

        prefs.removeMemoContents(3);
        prefs.removeMemoAlarm(3);
        prefs.removeMemoAlarmSound(3);
        prefs.removeMemoAlarmTime(3);
        prefs.removeMemoTextColorIndex(3);
        prefs.removeMemoTextSize(3);
        prefs.removeMemoOpacity(3);
        prefs.removeMemoCharacter(3);
        prefs.removeMemoSticky(3);
        assertEquals(defaults, memo(prefs, 3));
    }
}
