/*
 * Plain record of one nation's values at the moment NationApi copied them, with the member list
 * being that copy.
 */
package jp.almevo.nationmod.api;

import java.util.List;
import java.util.UUID;

import jp.almevo.nationmod.nation.NationColorMode;

public record NationSnapshot(
        UUID id,
        String name,
        UUID founderId,
        UUID leaderId,
        List<UUID> members,
        NationColorMode colorMode,
        int color
) {
}
