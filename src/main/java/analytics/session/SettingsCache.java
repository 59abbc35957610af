/*
 * Lazily created singleton whose getSnapshot copies the shared static configs map while locked on
 * it; the copy is shallow, so its inner maps stay shared.
 */
package analytics.session;

import java.util.HashMap;
import java.util.Map;

public class SettingsCache {
  public static SettingsCache instance;
  public static final HashMap<String, Map<String, String>> configs = new HashMap();

  public static synchronized SettingsCache getInstance() {
    if (instance == null) {
      instance = new SettingsCache();
    }
    return instance;
  }
  public final synchronized HashMap<String, Map<String, String>> getSnapshot() {
    HashMap<String, Map<String, String>> snapshot;
    synchronized(configs) {
      snapshot = new HashMap(configs);
    }
    return snapshot;
  }
}
