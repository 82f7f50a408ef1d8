/*
 * Checks what outlives a login or a server restart: nation data, player records, pending invites
 * and the single citizenship card, plus the tab-list prefix and the creative tab. A restart saves
 * the world and opens a new server on the same folder, so players must log in again, and the old
 * ServerPlayer objects serve only for their UUIDs.
 */
package jp.almevo.nationmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import jp.almevo.nationmod.item.ModCreativeTabs;
import jp.almevo.nationmod.item.ModItems;
import jp.almevo.nationmod.nation.Nation;
import jp.almevo.nationmod.nation.NationColorMode;
import jp.almevo.nationmod.player.PlayerNationManager;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class WorldTest extends ServerTestSupport {

    @Test
    void loginLoadsTheDataAndGivesOneCitizenship() {
        ServerPlayer alice = login("Alice");
        command(alice, "nation create Yamato");
        restartServer();
        // The re-login yields a new player object, and Alice's nation is read back from saved
        // data.
        alice = login("Alice");
        assertEquals("Yamato", PlayerNationManager.getPlayer(alice.getUUID()).getNationName());
        assertEquals(1, alice.getInventory().countItem(ModItems.CITIZENSHIP.get()));
        server.logout("Alice");
        // Logging out and in again does not hand out a second card.
        assertEquals(1, login("Alice").getInventory().countItem(ModItems.CITIZENSHIP.get()));
    }

    @Test
    void tabListNameShowsTheNationPrefix() {
        ServerPlayer alice = login("Alice");
        // No nation means no custom tab name at all.
        assertNull(tabName(alice));
        command(alice, "nation create Yamato");
        assertEquals("{#FFFFFF <Yamato> Alice}", tabName(alice));
    }

    @Test
    void nationsAndPlayersSurviveARestart() {
        ServerPlayer alice = login("Alice");
        ServerPlayer bob = login("Bob");
        login("Carol");
        command(alice, "nation create Yamato");
        command(bob, "nation join Yamato");
        command(alice, "nation color rainbow");
        command(alice, "nation invite Carol");
        ServerPlayer dave = login("Dave");
        command(dave, "nation create Edo");
        command(dave, "nation color #12AB34");
        Nation before = nation("Yamato");

        restartServer();
        ServerPlayer carol = login("Carol");
        Nation after = nation("Yamato");
        assertEquals(before.getId(), after.getId());
        assertEquals(List.of(alice.getUUID(), bob.getUUID()), after.getMembers());
        assertEquals(alice.getUUID(), after.getFounder());
        assertEquals(alice.getUUID(), after.getLeader());
        assertEquals(NationColorMode.RAINBOW, after.getColorMode());
        // Each nation keeps its own colour mode and value: Yamato stays rainbow, and Edo stays
        // solid with 0x12AB34.
        assertEquals(NationColorMode.SOLID, nation("Edo").getColorMode());
        assertEquals(0x12AB34, nation("Edo").getColor());
        assertEquals("Yamato", PlayerNationManager.getPlayer(bob.getUUID()).getNationName());
        // A pending invite is saved too: Carol logged in before the restart and can still accept
        // it afterwards.
        assertEquals("Yamato", PlayerNationManager.getInvite(carol.getUUID()));
        assertEquals("国家「Yamato」への招待を承諾しました。", command(carol, "nation accept"));
    }

    @Test
    void creativeTabHoldsTheFourItems() {
        assertEquals("Nations", ModCreativeTabs.NATION_TAB.get().getDisplayName().getString());
        // The tab lists the four mod items in exactly this order.
        assertEquals(List.of(ModItems.CITIZENSHIP.get(), ModItems.NATION_DECLARATION.get(),
                ModItems.CITIZENSHIP_APPLICATION.get(), ModItems.DEFECTION_GUIDE.get()),
                ModCreativeTabs.NATION_TAB.get().getDisplayItems());
    }
}
