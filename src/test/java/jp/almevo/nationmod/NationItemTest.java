/*
 * Covers the item flows: the nation declaration and the citizenship application each open a chat
 * prompt whose next line is taken as a nation name, the defection guide leaves at once, and the
 * citizenship card prints a summary. Stacks are given with a count of 2 where consumption is
 * checked, so a remaining count of 1 shows that exactly one item was used.
 */
package jp.almevo.nationmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import jp.almevo.nationmod.chat.ChatState;
import jp.almevo.nationmod.chat.NationChatManager;
import jp.almevo.nationmod.item.ModItems;
import jp.almevo.nationmod.player.PlayerNationManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class NationItemTest extends ServerTestSupport {

    @Test
    void declarationThenChatNameFoundsTheNation() {
        ServerPlayer alice = login("Alice");
        ServerPlayer bob = login("Bob");
        ItemStack declarations = give(alice, ModItems.NATION_DECLARATION, 2);
        assertTrue(use(alice, ModItems.NATION_DECLARATION).startsWith("国家名をチャットで入力してください。"));
        // The chat line answering the prompt creates the nation instead of being sent as chat.
        assertEquals("国「Yamato」を建国しました！", chat(alice, "Yamato"));
        assertNotNull(nation("Yamato"));
        assertEquals(1, declarations.getCount());
        // A successful name ends the prompt.
        assertEquals(ChatState.NONE, NationChatManager.getState(alice.getUUID()));
        // The typed name is never broadcast: Bob receives nothing mentioning Yamato.
        assertTrue(bob.getMessages().stream().noneMatch(message -> message.getString().contains("Yamato")));
    }

    @Test
    void applicationThenChatNameJoinsTheNation() {
        ServerPlayer alice = login("Alice");
        ServerPlayer bob = login("Bob");
        command(alice, "nation create Yamato");
        ItemStack applications = give(bob, ModItems.CITIZENSHIP_APPLICATION, 2);
        assertTrue(use(bob, ModItems.CITIZENSHIP_APPLICATION).startsWith("参加したい国家名をチャットで入力してください。"));
        assertEquals("国「Yamato」に参加しました！", chat(bob, "Yamato"));
        assertTrue(nation("Yamato").getMembers().contains(bob.getUUID()));
        assertEquals(1, applications.getCount());
    }

    @Test
    void nameTypedWithoutTheItemInHandUsesNothing() {
        ServerPlayer alice = login("Alice");
        ItemStack declaration = give(alice, ModItems.NATION_DECLARATION, 1);
        use(alice, ModItems.NATION_DECLARATION);
        use(alice, ModItems.CITIZENSHIP);
        // Switching the hand to the citizenship card makes the typed name be refused and nothing
        // is founded, so the declaration must be in hand when the name arrives.
        assertTrue(chat(alice, "Yamato").startsWith("国家宣言を手に持って国家名を入力してください。"));
        assertNull(nation("Yamato"));
        // Using the declaration again opens a fresh prompt, which now succeeds and consumes the
        // only copy.
        use(alice, ModItems.NATION_DECLARATION);
        assertEquals("国「Yamato」を建国しました！", chat(alice, "Yamato"));
        assertEquals(0, declaration.getCount());

        ServerPlayer bob = login("Bob");
        ItemStack application = give(bob, ModItems.CITIZENSHIP_APPLICATION, 1);
        use(bob, ModItems.CITIZENSHIP_APPLICATION);
        use(bob, ModItems.CITIZENSHIP);
        assertTrue(chat(bob, "Yamato").startsWith("公民権申請書を手に持って国家名を入力してください。"));
        // The same hand check applies to the application: Yamato keeps one member and the
        // application is kept.
        assertEquals(1, nation("Yamato").getMembers().size());
        assertEquals(1, application.getCount());
    }

    @Test
    void cancelEndsTheInput() {
        ServerPlayer alice = login("Alice");
        ItemStack declaration = give(alice, ModItems.NATION_DECLARATION, 1);
        use(alice, ModItems.NATION_DECLARATION);
        assertEquals("入力をキャンセルしました。", chat(alice, "CANCEL"));
        // After CANCEL the prompt is gone, so the next line is ordinary chat, echoed as <Alice>
        // Yamato.
        assertEquals("<Alice> Yamato", chat(alice, "Yamato"));
        assertNull(nation("Yamato"));
        assertEquals(1, declaration.getCount());
    }

    @Test
    void defectionGuideLeavesTheNation() {
        ServerPlayer alice = login("Alice");
        command(alice, "nation create Yamato");
        ItemStack guides = give(alice, ModItems.DEFECTION_GUIDE, 2);
        assertEquals("国家「Yamato」から脱退しました。", use(alice, ModItems.DEFECTION_GUIDE));
        assertNull(PlayerNationManager.getPlayer(alice.getUUID()).getNationName());
        // Leaving as the last member keeps the nation, now with no members.
        assertTrue(nation("Yamato").getMembers().isEmpty());
        assertEquals(1, guides.getCount());

        assertEquals("あなたはどの国家にも所属していません。", use(alice, ModItems.DEFECTION_GUIDE));
        // A failed second use reports that the player has no nation and leaves the guide count at
        // 1.
        assertEquals(1, guides.getCount());
    }

    @Test
    void citizenshipShowsTheCard() {
        ServerPlayer alice = login("Alice");
        assertEquals("あなたはまだどの国家にも所属していません。", use(alice, ModItems.CITIZENSHIP));
        command(alice, "nation create Yamato");
        command(login("Bob"), "nation join Yamato");
        // The card lists owner, nation, founder, leader and member count, one field per line.
        assertEquals("===== 市民権 =====\n\n所有者 : Alice\n所属国家 : Yamato\n"
                + "Founder : Alice\nLeader : Alice\nMembers : 2\n", use(alice, ModItems.CITIZENSHIP));
    }
}
