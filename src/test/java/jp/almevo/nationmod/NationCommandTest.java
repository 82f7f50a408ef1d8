/*
 * Runs each /nation subcommand on its success path and checks both the reply text and the state it
 * leaves: nation data, the player record, the citizenship card and the tab-list name. Each test
 * starts on a fresh server and world, so every nation is built inside the test that uses it; the
 * refusals are tested in NationRulesTest.
 */
package jp.almevo.nationmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import jp.almevo.nationmod.nation.Nation;
import jp.almevo.nationmod.nation.NationColorMode;
import jp.almevo.nationmod.player.PlayerNationManager;
import jp.almevo.nationmod.util.CitizenshipDataUtil;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class NationCommandTest extends ServerTestSupport {

    @Test
    void nationAndHelpShowTheCommands() {
        ServerPlayer alice = login("Alice");
        // The bare command starts with the help header, and help includes the create usage line.
        assertTrue(command(alice, "nation").startsWith("=== NationMod ==="));
        assertTrue(command(alice, "nation help").contains("/nation create <name>   国家を作成"));
    }

    @Test
    void createFoundsTheNationAndWritesTheCitizenship() {
        ServerPlayer alice = login("Alice");
        assertEquals("国「Yamato」を建国しました！", command(alice, "nation create Yamato"));
        Nation yamato = nation("Yamato");
        assertEquals(alice.getUUID(), yamato.getFounder());
        assertEquals(alice.getUUID(), yamato.getLeader());
        assertEquals(List.of(alice.getUUID()), yamato.getMembers());
        // Slot 0 holds the citizenship card the player has from login, and create writes the
        // nation name onto it.
        assertEquals("Yamato", CitizenshipDataUtil.getNationName(alice.getInventory().items.get(0)));
    }

    @Test
    void listShowsEveryNation() {
        ServerPlayer alice = login("Alice");
        // With no nations the list ends in the empty notice rather than printing nothing.
        assertTrue(command(alice, "nation list").endsWith("国はまだ存在しません。"));
        command(alice, "nation create Yamato");
        command(login("Bob"), "nation create Edo");
        String list = command(alice, "nation list");
        // Entries appear as a number, a dot and the name on their own line; their order is not
        // asserted.
        assertTrue(list.contains(". Yamato\n") && list.contains(". Edo\n"), list);
    }

    @Test
    void infoShowsTheNation() {
        ServerPlayer alice = login("Alice");
        command(alice, "nation create Yamato");
        command(alice, "nation color #00FF00");
        String info = command(login("Bob"), "nation info Yamato");
        // The info reply renders the name in the nation's colour, shown here as {#00FF00 Yamato},
        // and resolves founder and leader UUIDs to names.
        assertTrue(info.contains("Name  :{#00FF00 Yamato}\n"), info);
        assertTrue(info.contains("Founder  :Alice\nLeader  :Alice\nMembers  :1"), info);
    }

    @Test
    void joinAddsTheMember() {
        ServerPlayer alice = login("Alice");
        ServerPlayer bob = login("Bob");
        command(alice, "nation create Yamato");
        assertEquals("国「Yamato」に参加しました！", command(bob, "nation join Yamato"));
        assertEquals(List.of(alice.getUUID(), bob.getUUID()), nation("Yamato").getMembers());
        assertEquals("Yamato", PlayerNationManager.getPlayer(bob.getUUID()).getNationName());
        // A joiner's tab name gets the nation prefix in the default white.
        assertEquals("{#FFFFFF <Yamato> Bob}", tabName(bob));
    }

    @Test
    void leavePassesTheLeaderToTheNextMember() {
        ServerPlayer alice = login("Alice");
        ServerPlayer bob = login("Bob");
        command(alice, "nation create Yamato");
        command(bob, "nation join Yamato");
        assertEquals("国「Yamato」から脱退しました。", command(alice, "nation leave"));
        // When the leader leaves, the next remaining member, Bob, becomes leader and Alice drops
        // out of the member list.
        assertEquals(bob.getUUID(), nation("Yamato").getLeader());
        assertEquals(List.of(bob.getUUID()), nation("Yamato").getMembers());
        assertNull(CitizenshipDataUtil.getNationName(alice.getInventory().items.get(0)));
        // Leaving also clears the nation from the citizenship card and removes the tab prefix.
        assertNull(tabName(alice));
    }

    @Test
    void myShowsTheOwnNation() {
        ServerPlayer alice = login("Alice");
        command(alice, "nation create Yamato");
        command(login("Bob"), "nation join Yamato");
        String my = command(alice, "nation my");
        assertTrue(my.contains("Nation : {#FFFFFF Yamato}\n"), my);
        assertTrue(my.contains("Leader : Alice\nMembers : 2"), my);
    }

    @Test
    void inviteThenAcceptOrDeny() {
        ServerPlayer alice = login("Alice");
        ServerPlayer bob = login("Bob");
        ServerPlayer carol = login("Carol");
        command(alice, "nation create Yamato");
        assertEquals("Bob を国家「Yamato」に招待しました。", command(alice, "nation invite Bob"));
        // The invitee is notified as soon as the invite is sent, before any answer.
        assertTrue(lastMessage(bob).startsWith("国家「Yamato」から招待されています。"));
        assertEquals("国家「Yamato」への招待を承諾しました。", command(bob, "nation accept"));
        assertTrue(nation("Yamato").getMembers().contains(bob.getUUID()));
        // Accepting joins the nation and removes the pending invite.
        assertNull(PlayerNationManager.getInvite(bob.getUUID()));
        assertEquals("{#FFFFFF <Yamato> Bob}", tabName(bob));

        command(alice, "nation invite Carol");
        assertEquals("国家「Yamato」からの招待を拒否しました。", command(carol, "nation deny"));
        assertNull(PlayerNationManager.getInvite(carol.getUUID()));
        // Denying clears the invite and leaves Carol without a nation.
        assertNull(PlayerNationManager.getPlayer(carol.getUUID()).getNationName());
    }

    @Test
    void colorSetsTheNationColourAndRefreshesEveryMember() {
        ServerPlayer alice = login("Alice");
        ServerPlayer bob = login("Bob");
        command(alice, "nation create Yamato");
        command(bob, "nation join Yamato");
        // The confirmation prints the new value in that colour, and Bob's tab name picks it up
        // too, so a colour change refreshes members other than the caller.
        assertEquals("国家カラーを {#00FF00 #00FF00}に変更しました。", command(alice, "nation color #00FF00"));
        assertEquals(0x00FF00, nation("Yamato").getColor());
        assertEquals("{#00FF00 <Yamato> Bob}", tabName(bob));

        // Rainbow mode is reported as RAINBOW in #FF55FF.
        assertEquals("国家カラーを {#FF55FF RAINBOW}に変更しました。", command(alice, "nation color rainbow"));
        assertEquals(NationColorMode.RAINBOW, nation("Yamato").getColorMode());
        for (ServerPlayer member : List.of(alice, bob)) {
            String tab = tabName(member);
            // A rainbow tab name is split into at least eight coloured runs rather than one; the
            // exact colours are not pinned.
            assertTrue(tab.startsWith("{#") && tab.chars().filter(c -> c == '{').count() >= 8, tab);
        }
    }

    @Test
    void debugShowsEveryNation() {
        ServerPlayer alice = login("Alice");
        command(alice, "nation create Yamato");
        String debug = command(alice, "nation debug");
        // Debug dumps raw fields for each nation, headed by the nation count.
        assertTrue(debug.contains("Nation Count :1\n"), debug);
        assertTrue(debug.contains("Name    :Yamato\n") && debug.contains("Members :1"), debug);
    }
}
