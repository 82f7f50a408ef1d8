/*
 * Drives the public read API and the service calls against a running server, with nations built
 * through the same chat commands players use. The first test builds two nations plus one player
 * without a nation and checks every lookup, including the misses. The second runs kick, leadership
 * transfer and recolour in sequence on one nation, so each step sees the state the one before
 * left.
 */
package jp.almevo.nationmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import jp.almevo.nationmod.api.NationApi;
import jp.almevo.nationmod.api.NationSnapshot;
import jp.almevo.nationmod.nation.NationColorMode;
import jp.almevo.nationmod.service.NationService;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class NationApiTest extends ServerTestSupport {

    @Test
    void apiGivesAReadOnlyViewOfNationsAndPlayers() {
        ServerPlayer alice = login("Alice");
        ServerPlayer bob = login("Bob");
        ServerPlayer carol = login("Carol");
        ServerPlayer dave = login("Dave");
        command(alice, "nation create Yamato");
        command(bob, "nation join Yamato");
        command(carol, "nation create Edo");

        NationSnapshot yamato = NationApi.getNation("Yamato").orElseThrow();
        // A new nation starts with the creator as both founder and leader, solid colour mode and
        // colour 0xFFFFFF, and lists its members in join order.
        assertEquals(new NationSnapshot(nation("Yamato").getId(), "Yamato", alice.getUUID(), alice.getUUID(),
                List.of(alice.getUUID(), bob.getUUID()), NationColorMode.SOLID, 0xFFFFFF), yamato);
        assertEquals(Optional.of(yamato), NationApi.getNation(yamato.id()));
        assertEquals(Optional.empty(), NationApi.getNation(UUID.randomUUID()));
        assertEquals(Optional.empty(), NationApi.getNation("Nowhere"));
        assertEquals(Optional.of(yamato), NationApi.getNationByPlayer(bob.getUUID()));
        assertTrue(NationApi.isPlayerInNation(carol.getUUID()));
        assertFalse(NationApi.isPlayerInNation(dave.getUUID()));
        assertTrue(NationApi.arePlayersInSameNation(alice.getUUID(), bob.getUUID()));
        assertFalse(NationApi.arePlayersInSameNation(alice.getUUID(), carol.getUUID()));
        // Having no nation is never a match, even when a player is compared with themselves.
        assertFalse(NationApi.arePlayersInSameNation(dave.getUUID(), dave.getUUID()));
        assertTrue(NationApi.isLeader(alice.getUUID()));
        assertFalse(NationApi.isLeader(bob.getUUID()));
        assertEquals(2, NationApi.getAllNations().size());
    }

    @Test
    void serviceKicksTransfersAndRecolours() {
        ServerPlayer alice = login("Alice");
        ServerPlayer bob = login("Bob");
        ServerPlayer carol = login("Carol");
        command(alice, "nation create Yamato");
        command(bob, "nation join Yamato");
        command(carol, "nation join Yamato");

        assertTrue(NationService.kickMember(alice, carol.getUUID()));
        assertEquals("あなたは国家「Yamato」から追放されました。", lastMessage(carol));
        assertFalse(NationApi.isPlayerInNation(carol.getUUID()));
        // A kicked player is told why and loses the tab-list prefix, so tabName goes back to null.
        assertNull(tabName(carol));

        assertTrue(NationService.transferLeader(alice, bob.getUUID()));
        assertTrue(NationApi.isLeader(bob.getUUID()));
        // Transfer changes only the leader; the member order stays Alice, Bob.
        assertEquals(List.of(alice.getUUID(), bob.getUUID()), nation("Yamato").getMembers());

        assertTrue(NationService.setNationColor(bob, 0xFF123456));
        // 0xFF123456 is stored as 0x123456 because the top byte is dropped, and the new colour
        // reaches Alice's tab name even though Bob made the change.
        assertEquals(0x123456, nation("Yamato").getColor());
        assertEquals("{#123456 <Yamato> Alice}", tabName(alice));
    }
}
