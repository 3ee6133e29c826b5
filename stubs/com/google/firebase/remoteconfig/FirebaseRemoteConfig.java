// Stand-in for Firebase Remote Config (no remote service): the remote values are read from the properties file that
// the system property "remoteconfig.file" names; with none named, a fetch fails as an unreachable service's does.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, Object> defaults = new HashMap<>();
    private final Properties active = new Properties();
    private FirebaseRemoteConfigSettings settings;

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Stored but never read, so fetches are never throttled, while Firebase throttles them by
        // the minimum fetch interval.
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults.clear();
        this.defaults.putAll(defaults);
        return Tasks.forResult(null);
    }

    /** Fetches the remote values from the named file and activates them; fails when no file is named or readable. */
    public synchronized Task<Boolean> fetchAndActivate() {
        String file = System.getProperty("remoteconfig.file");
        if (file == null) {
            return Tasks.forException(new IOException("Remote Config service unreachable"));
        }
        Properties fetched = new Properties();
        try (Reader in = new FileReader(file)) {
            fetched.load(in);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        boolean changed = !fetched.equals(active);
        active.clear();
        active.putAll(fetched);
        return Tasks.forResult(changed);
    }

    /** The active remote value, else the default, as a number; 0 when it has neither (as the real library answers). */
    public synchronized long getLong(String key) {
        if (active.containsKey(key)) {
            // A value that is not a number throws NumberFormatException here, while Firebase falls
            // back to the default or to 0.
            return Long.parseLong(active.getProperty(key).trim());
        }
        Object value = defaults.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }
}
