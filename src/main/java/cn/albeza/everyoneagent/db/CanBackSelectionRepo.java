package cn.albeza.everyoneagent.db;

import android.content.Context;
import android.text.TextUtils;

import com.ralmemex.android.util.ObjectSerializer;
import com.ralmemex.android.util.PreferenceUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The devices picked in a list screen, handed to the screen that edits the pick and back: a map
 * of sn to device bean and a map of the checked sns. Both are kept in the app's preferences, so
 * they outlive the screens (and the process) until cleared.
 */
public class CanBackSelectionRepo {

    private static final Map<String, CanBackSelectionRepo> REPOS = new HashMap<>();

    private final String devKey;
    private final String snKey;

    private CanBackSelectionRepo(String name) {
        devKey = "can_back_dev_map" + name;
        snKey = "can_back_sn_map" + name;
    }

    /**
     * The store of that name; every caller uses "", the one shared pick.
     */
    public static synchronized CanBackSelectionRepo getInstance(Context context, String name) {
        CanBackSelectionRepo repo = REPOS.get(name);
        if (repo == null) {
            repo = new CanBackSelectionRepo(name);
            REPOS.put(name, repo);
        }
        return repo;
    }

    /**
     * Saves the devices by sn (DevManageInfo or DevCanBackInfo beans); false when they can't be
     * stored.
     */
    public <T extends Serializable> boolean saveDevMap(Map<String, T> devMap) {
        return save(devKey, devMap);
    }

    /**
     * The saved devices, an empty map when none are saved.
     */
    public <T> Map<String, T> queryDevMap() {
        return query(devKey);
    }

    public void clearDevs() {
        PreferenceUtils.remove(devKey);
    }

    public boolean saveSnMap(Map<String, Object> snMap) {
        return save(snKey, snMap);
    }

    public Map<String, Object> querySnMap() {
        return query(snKey);
    }

    public void clearSns() {
        PreferenceUtils.remove(snKey);
    }

    private boolean save(String key, Map<String, ?> map) {
        String text = ObjectSerializer.serialize(new HashMap<>(map));
        if (text == null) {
            return false;
        }
        PreferenceUtils.putString(key, text);
        return true;
    }

    @SuppressWarnings("unchecked")
    private <T> Map<String, T> query(String key) {
        String text = PreferenceUtils.getString(key);
        Object map = TextUtils.isEmpty(text) ? null : ObjectSerializer.deserialize(text);
        return map == null ? new HashMap<String, T>() : (Map<String, T>) map;
    }
}
