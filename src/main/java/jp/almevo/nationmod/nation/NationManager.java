/*
 * Keeps one static registry of nations keyed by name, shared by every caller until clear is
 * called.
 */
package jp.almevo.nationmod.nation;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class NationManager {
    /**
     * Names are exact, case-sensitive keys, so adding a nation under a name already present
     * replaces the earlier one.
     */
    private static final Map<String, Nation> NATIONS = new HashMap<>();

    public static void addNation(Nation nation) {
        NATIONS.put(nation.getName(), nation);
    }

    public static Nation getNation(String name) {
        return NATIONS.get(name);
    }

    /**
     * Returns the map's live view rather than a copy.
     */
    public static Collection<Nation> getNations() {
        return NATIONS.values();
    }

    public static boolean exists(String name) {
        return NATIONS.containsKey(name);
    }

    public static void clear() {
        NATIONS.clear();
    }
}
