/*
 * A process-wide singleton over one private SharedPreferences file that holds app settings, game
 * and promotion counters, and per-memo fields. init must be called with a context before any
 * getter or setter, because all of them use the pref field it fills. Typed put, get and remove
 * helpers do the storage, and named accessors fix each key and its default. Per-memo keys add the
 * memo number to a prefix, so each memo's values live under their own keys.
 */
package org.garvivo.android.mitarashicatmemo.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

/**
 * CommitPrefEdits is suppressed because saveEditor finishes each edit rather than the method that
 * makes it. NewApi covers apply(), which is guarded at runtime by useApply.
 */
@SuppressLint({"CommitPrefEdits", "NewApi"})
public class AppPreferences {

    // The instance is created eagerly when the class loads, and getInstance only returns it.
    private static AppPreferences instance = new AppPreferences();

    protected AppPreferences() {
    }

    public static synchronized AppPreferences getInstance() {
        return instance;
    }

    private static String prefName = "PREF_GARVIVO";
    // This is evaluated once at class load. apply() exists from Gingerbread on, and older versions
    // use commit().
    private static boolean useApply = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    private SharedPreferences pref;

    public boolean isSoundEnabled() {
        // Sound counts as enabled until a value is stored.
        return getBoolean("pref_key_sound_enable", true);
    }

    public void setSoundEnabled(boolean enable) {
        putBoolean("pref_key_sound_enable", enable);
    }

    public void init(Context context) {
        // Calling init again only fetches the same named file again.
        pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public void putInt(String key, int val) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, val);
        saveEditor(editor);
    }

    public boolean isNotificationEnabled() {
        // This app-level flag uses the key "notification", shared with setNotificationEnabled, and
        // defaults to false. It is stored apart from the system notification setting that
        // PermissionUtils checks.
        return getBoolean("notification", false);
    }

    public void putLong(String key, long val) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, val);
        saveEditor(editor);
    }

    public boolean isVibrationEnabled() {
        return getBoolean("pref_key_vibration", false);
    }

    public void putString(String key, String val) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, val);
        saveEditor(editor);
    }

    public boolean isFirstGameGacha() {
        return getBoolean("pref_is_first_game_gacha", true);
    }

    public void putBoolean(String key, boolean val) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, val);
        // Each put opens and finishes its own edit, so several values written in a row are saved
        // as separate edits.
        saveEditor(editor);
    }

    public boolean isGachaNotificationEnabled() {
        return getBoolean("pref_key_gacha_notification", true);
    }

    public boolean isKisekaeBadge() {
        return getBoolean("pref_is_kisekae_badge", false);
    }

    public boolean isSharedApp() {
        // The key must match setSharedApp character for character, since both use
        // "pref_is_shareded_app".
        return getBoolean("pref_is_shareded_app", false);
    }

    public int getInt(String key, int defVal) {
        return pref.getInt(key, defVal);
    }

    public long getLong(String key, long defVal) {
        return pref.getLong(key, defVal);
    }

    public String getString(String key, String defStr) {
        return pref.getString(key, defStr);
    }

    // Reading a key that was stored with a different type throws ClassCastException from
    // SharedPreferences. The same holds for the other typed getters.
    public boolean getBoolean(String key, boolean defBool) {
        return pref.getBoolean(key, defBool);
    }

    public void removeKey(String key) {
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(key);
        saveEditor(editor);
    }

    private void saveEditor(SharedPreferences.Editor editor) {
        if (useApply) {
            // apply() updates memory at once and writes to disk in the background, so a getter
            // that follows already sees the new value. commit() writes synchronously instead.
            editor.apply(); // Async
        } else {
            editor.commit();
        }
    }

    public void setMemoAlarm(int no, boolean val) {
        // The memo number is added with no separator; for example, memo 3 uses "pref_memo_alarm3".
        putBoolean("pref_memo_alarm" + no, val);
    }

    public boolean isMemoAlarm(int no) {
        return getBoolean("pref_memo_alarm" + no, false);
    }

    public void removeMemoAlarm(int no) {
        removeKey("pref_memo_alarm" + no);
    }

    public void setMemoAlarmSound(int no, boolean val) {
        putBoolean("pref_memo_alarm_sound" + no, val);
    }

    public boolean isMemoAlarmSound(int no) {
        // The alarm sound counts as on for any memo that never stored a value.
        return getBoolean("pref_memo_alarm_sound" + no, true);
    }

    public void removeMemoAlarmSound(int no) {
        removeKey("pref_memo_alarm_sound" + no);
    }

    public void setMemoContents(int no, String val) {
        putString("pref_memo_conotents" + no, val);
    }

    public String getMemoContents(int no) {
        // A memo with no stored contents reads as an empty string.
        return getString("pref_memo_conotents" + no, "");
    }

    public void removeMemoContents(int no) {
        removeKey("pref_memo_conotents" + no);
    }

    public void setMemoAlarmTime(int no, long val) {
        putLong("pref_memo_alarm_time" + no, val);
    }

    public long getMemoAlarmTime(int no) {
        // A value of 0 means no alarm time has been stored for this memo.
        return getLong("pref_memo_alarm_time" + no, 0);
    }

    public void removeMemoAlarmTime(int no) {
        removeKey("pref_memo_alarm_time" + no);
    }

    public void setMemoTextColorIndex(int no, int val) {
        putInt("pref_memo_text_color_index" + no, val);
    }

    public int getMemoTextColorIndex(int no) {
        return getInt("pref_memo_text_color_index" + no, 0);
    }

    public void removeMemoTextColorIndex(int no) {
        removeKey("pref_memo_text_color_index" + no);
    }

    public void setMemoTextSize(int no, int val) {
        putInt("pref_memo_text_size" + no, val);
    }

    public int getMemoTextSize(int no) {
        // This defaults to 1, while the per-memo color index, character and sticky values default
        // to 0.
        return getInt("pref_memo_text_size" + no, 1);
    }

    public void removeMemoTextSize(int no) {
        removeKey("pref_memo_text_size" + no);
    }

    public void setMemoOpacity(int no, int val) {
        putInt("pref_memo_opacity" + no, val);
    }

    public int getMemoOpacity(int no) {
        // Opacity defaults to 100 when never set.
        return getInt("pref_memo_opacity" + no, 100);
    }

    public void removeMemoOpacity(int no) {
        removeKey("pref_memo_opacity" + no);
    }

    public void setMemoCharacter(int no, int val) {
        putInt("pref_memo_character" + no, val);
    }

    public int getMemoCharacter(int no) {
        return getInt("pref_memo_character" + no, 0);
    }

    public void removeMemoCharacter(int no) {
        removeKey("pref_memo_character" + no);
    }

    public void setMemoSticky(int no, int val) {
        putInt("pref_memo_sticky" + no, val);
    }

    public int getMemoSticky(int no) {
        return getInt("pref_memo_sticky" + no, 0);
    }

    public void removeMemoSticky(int no) {
        removeKey("pref_memo_sticky" + no);
    }

    public void setBonusStamp(String val) {
        putString("pref_4bouns_stamp", val);
    }

    public void setContinuouslyLose(int val) {
        putInt("pref_continuously_lose", val);
    }

    public void setHowtoSetupEnabled(boolean enable) {
        putBoolean("pref_enable_howto_setup", enable);
    }

    public void setNotificationEnabled(boolean enable) {
        putBoolean("notification", enable);
    }

    public void setVibrationEnabled(boolean enable) {
        putBoolean("pref_key_vibration", enable);
    }

    public boolean isHowtoSetupEnabled() {
        // This stays true until setHowtoSetupEnabled(false) is stored.
        return getBoolean("pref_enable_howto_setup", true);
    }

    public void setFirstGameGacha(boolean is) {
        putBoolean("pref_is_first_game_gacha", is);
    }

    public String getBonusStamp() {
        return getString("pref_4bouns_stamp", "");
    }

    public void setGachaNotification(boolean enable) {
        putBoolean("pref_key_gacha_notification", enable);
    }

    public int getContinuouslyLose() {
        return getInt("pref_continuously_lose", 0);
    }

    public void setGameGachaStar(int star) {
        putInt("pref_game_gacha_star", star);
    }

    public int getGameGachaStar() {
        // The value is 4 until a star count is stored.
        return getInt("pref_game_gacha_star", 4);
    }

    public void setKisekaeBadge(boolean show) {
        putBoolean("pref_is_kisekae_badge", show);
    }

    public String getInstallReferrer() {
        // This class has no named setter for the referrer, so the value stays "organic" unless
        // something writes this key through putString.
        return getString("pref_install_referrer", "organic");
    }

    public void setLastLaunchTime(long time) {
        putLong("pref_last_launch_time", time);
    }

    public void setLastRewardVideoTime(long time) {
        // The key must match getLastRewardVideoTime character for character, since both use
        // "pref_last_reward_videwo_time".
        putLong("pref_last_reward_videwo_time", time);
    }

    public long getLastLaunchTime() {
        return getLong("pref_last_launch_time", 0L);
    }

    public void setLastShowComicNewDay(int day) {
        putInt("pref_last_show_comic_new_day", day);
    }

    public long getLastRewardVideoTime() {
        return getLong("pref_last_reward_videwo_time", 0L);
    }

    public void setLaunchNum(int val) {
        putInt("launch_num", val);
    }

    public int getLastShowComicNewDay() {
        return getInt("pref_last_show_comic_new_day", 0);
    }

    public void setLocalPushStartTime(long time) {
        putLong("pref_key_local_push_start_time", time);
    }

    public int getLaunchNum() {
        return getInt("launch_num", 0);
    }

    public void setLocalPushStatus(int status) {
        putInt("pref_local_push_status", status);
    }

    public long getLocalPushStartTime() {
        return getLong("pref_key_local_push_start_time", 0L);
    }

    public void setWallpaper(int color) {
        putInt("pref_key_wallpaper", color);
    }

    public int getLocalPushStatus() {
        return getInt("pref_local_push_status", 0);
    }

    public void setMainBack(int val) {
        putInt("pref_main_back", val);
    }

    public int getWallpaper() {
        return getInt("pref_key_wallpaper", 0);
    }

    public void setMainMenuButtonBack(int val) {
        putInt("pref_main_menu_button_back", val);
    }

    public int getMainBack() {
        // The main background value defaults to 2.
        return getInt("pref_main_back", 2);
    }

    public int getMainMenuButtonBack() {
        return getInt("pref_main_menu_button_back", 0);
    }

    public void setPinAppWidgetBadge(boolean enable) {
        // No named getter exists; the value is read back through getBoolean with this key.
        putBoolean("pref_pin_app_widget_badge", enable);
    }

    public void setRecoverTimeForStar(long time) {
        putLong("pref_recover_time_for_star", time);
    }

    public long getRecoverTimeForStar() {
        return getLong("pref_recover_time_for_star", 0);
    }

    public void setSharedApp(boolean is) {
        putBoolean("pref_is_shareded_app", is);
    }

}
