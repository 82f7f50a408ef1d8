/*
 * Records one player's nation and a single pending invite, each stored by nation name and null
 * when absent.
 */
package jp.almevo.nationmod.player;

import java.util.UUID;

public class PlayerNationData {
    private final UUID playerId;
    private String nationName;
    /**
     * Holds only one invite, so setting a new one overwrites the previous one.
     */
    private String pendingInviteNation;

    public PlayerNationData(UUID playerId) {
        this.playerId = playerId;
        this.nationName = null;
        this.pendingInviteNation = null;
    }

    public UUID getPlayerId() {
        return playerId;
    }

    public String getNationName() {
        return nationName;
    }

    public void setNationName(String nationName) {
        this.nationName = nationName;
    }

    public String getPendingInviteNation() {
        return pendingInviteNation;
    }

    public void setPendingInviteNation(String nation) {
        this.pendingInviteNation = nation;
    }
}
