// Stand-in for Minecraft 1.21.1's GameProfileCache (stubs/): not the real game, only what nationmod and the stand-in host call.
package net.minecraft.server.players;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

public class GameProfileCache {
    private final Map<UUID, GameProfile> profiles = new HashMap<>();

    public void add(GameProfile profile) {
        profiles.put(profile.getId(), profile);
    }

    public Optional<GameProfile> get(UUID id) {
        return Optional.ofNullable(profiles.get(id));
    }
}
