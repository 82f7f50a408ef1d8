/*
 * Read-only lookup layer that turns live Nation objects from NationManager into NationSnapshot
 * records for other mods. Player queries first fetch the player's record from PlayerNationManager,
 * then resolve its stored nation name through the name lookup. The yes/no checks for membership,
 * same nation and leadership are all built on that one player-to-snapshot path. Each call builds
 * fresh snapshots with a copied member list, so later membership changes do not show in snapshots
 * already returned. The class holds no state of its own.
 */
package jp.almevo.nationmod.api;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import jp.almevo.nationmod.nation.Nation;
import jp.almevo.nationmod.nation.NationManager;
import jp.almevo.nationmod.player.PlayerNationData;
import jp.almevo.nationmod.player.PlayerNationManager;

/**
 * 他Mod向けの読み取り専用APIです。
 */
public final class NationApi {

    private NationApi() {
    }

    /**
     * 国IDから国スナップショットを取得します。
     *
     * @param nationId 取得対象の国ID。
     * @return 国IDに一致する国スナップショット。
     */
    public static Optional<NationSnapshot> getNation(UUID nationId) {
        // Linear scan over every registered nation comparing ids; since equals is called on the
        // stored id, a null nationId matches nothing and gives empty.
        for (Nation nation : NationManager.getNations()) {
            if (nation.getId().equals(nationId)) {
                return Optional.of(toSnapshot(nation));
            }
        }
        return Optional.empty();
    }

    /**
     * 国名から国スナップショットを取得します。
     *
     * @param nationName 取得対象の国名。
     * @return 国名に一致する国スナップショット。
     */
    public static Optional<NationSnapshot> getNation(String nationName) {
        // The manager's name lookup signals a miss with null, which is turned into Optional.empty
        // here.
        Nation nation = NationManager.getNation(nationName);
        if (nation == null) {
            return Optional.empty();
        }
        return Optional.of(toSnapshot(nation));
    }

    /**
     * プレイヤーが所属する国のスナップショットを取得します。
     *
     * @param playerId 取得対象のプレイヤーUUID。
     * @return 所属国がある場合は国スナップショット。
     */
    public static Optional<NationSnapshot> getNationByPlayer(UUID playerId) {
        PlayerNationData data = PlayerNationManager.getPlayer(playerId);
        // No player record, or a record without a nation name, means no nation; because the nation
        // is found by its stored name, a name that no longer matches any registered nation also
        // gives empty.
        if (data == null || data.getNationName() == null) {
            return Optional.empty();
        }
        return getNation(data.getNationName());
    }

    /**
     * プレイヤーが国に所属しているかを確認します。
     *
     * @param playerId 確認対象のプレイヤーUUID。
     * @return 国に所属している場合はtrue。
     */
    public static boolean isPlayerInNation(UUID playerId) {
        return getNationByPlayer(playerId).isPresent();
    }

    /**
     * 2人のプレイヤーが同じ国に所属しているかを確認します。
     *
     * @param firstPlayerId 比較対象の1人目のプレイヤーUUID。
     * @param secondPlayerId 比較対象の2人目のプレイヤーUUID。
     * @return 同じ国に所属している場合はtrue。
     */
    public static boolean arePlayersInSameNation(UUID firstPlayerId, UUID secondPlayerId) {
        Optional<NationSnapshot> firstNation = getNationByPlayer(firstPlayerId);
        Optional<NationSnapshot> secondNation = getNationByPlayer(secondPlayerId);
        // Two players who both have no nation are reported as not in the same nation; the match is
        // by nation id, not by name.
        if (firstNation.isEmpty() || secondNation.isEmpty()) {
            return false;
        }
        return firstNation.get().id().equals(secondNation.get().id());
    }

    /**
     * プレイヤーが国のリーダーかを確認します。
     *
     * @param playerId 確認対象のプレイヤーUUID。
     * @return 所属国のリーダーである場合はtrue。
     */
    public static boolean isLeader(UUID playerId) {
        Optional<NationSnapshot> nation = getNationByPlayer(playerId);
        // Leadership is checked only against the player's own nation; a null leaderId simply makes
        // equals return false.
        return nation.isPresent() && playerId.equals(nation.get().leaderId());
    }

    /**
     * 登録されている全国のスナップショットを取得します。
     *
     * @return 登録されている全国スナップショットの一覧。
     */
    public static List<NationSnapshot> getAllNations() {
        // Snapshots come in the manager's iteration order, and Stream.toList returns an
        // unmodifiable list.
        return NationManager.getNations().stream()
                .map(NationApi::toSnapshot)
                .toList();
    }

    /**
     * List.copyOf gives an unmodifiable copy of the members, detaching the snapshot from later
     * membership changes; it throws if the member list contains null.
     */
    private static NationSnapshot toSnapshot(Nation nation) {
        return new NationSnapshot(
                nation.getId(),
                nation.getName(),
                nation.getFounder(),
                nation.getLeader(),
                List.copyOf(nation.getMembers()),
                nation.getColorMode(),
                nation.getColor()
        );
    }
}
