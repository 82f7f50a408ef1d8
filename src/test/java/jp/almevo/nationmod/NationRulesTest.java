/*
 * Pins the refusals: each case checks the reply and that no nation, membership, invite, colour or
 * item count changed. Chat prompts that refuse a name stay open for another try, while refused
 * commands and service calls leave the data as it was. The last tests cover use from the offhand,
 * removal of another mod's block on founding and joining, and blank names in citizenship data.
 */
package jp.almevo.nationmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import jp.almevo.nationmod.chat.ChatState;
import jp.almevo.nationmod.chat.NationChatManager;
import jp.almevo.nationmod.item.ModItems;
import jp.almevo.nationmod.player.PlayerNationManager;
import jp.almevo.nationmod.service.NationService;
import jp.almevo.nationmod.util.CitizenshipDataUtil;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class NationRulesTest extends ServerTestSupport {

    @Test
    void createRefusesABlankTakenOrSecondNameAndKeepsTheChatInputOpen() {
        ServerPlayer alice = login("Alice");
        ServerPlayer bob = login("Bob");
        command(alice, "nation create Yamato");
        ItemStack declaration = give(bob, ModItems.NATION_DECLARATION, 1);
        use(bob, ModItems.NATION_DECLARATION);
        // A name of only spaces is treated as empty, and the player is asked for another.
        assertTrue(chat(bob, "   ").startsWith("国家名を入力してください。\n別の国家名を入力してください。"));
        assertTrue(chat(bob, "Yamato").startsWith("その国は既に存在しています！"));
        // Neither refusal spends the declaration, and the prompt stays in CREATE, so the next line
        // is tried again.
        assertEquals(1, declaration.getCount());
        assertEquals(ChatState.CREATE, NationChatManager.getState(bob.getUUID()));
        // Surrounding spaces are trimmed, so " Edo " founds Edo.
        assertEquals("国「Edo」を建国しました！", chat(bob, " Edo "));
        assertEquals(0, declaration.getCount());

        // A player already in a nation cannot found a second one, and Kyoto is not created.
        assertEquals("あなたは既に国家「Yamato」に所属しています。", command(alice, "nation create Kyoto"));
        assertNull(nation("Kyoto"));
    }

    @Test
    void joinRefusesAMissingNationOrASecondOne() {
        ServerPlayer alice = login("Alice");
        ServerPlayer bob = login("Bob");
        command(alice, "nation create Yamato");
        command(bob, "nation create Edo");
        assertEquals("その国家は存在しません。", command(alice, "nation join Nowhere"));
        // Joining while already a member is refused, and Edo's member list is unchanged.
        assertEquals("あなたは既に国家「Yamato」に所属しています。", command(alice, "nation join Edo"));
        assertEquals(List.of(bob.getUUID()), nation("Edo").getMembers());

        ServerPlayer carol = login("Carol");
        ItemStack application = give(carol, ModItems.CITIZENSHIP_APPLICATION, 1);
        use(carol, ModItems.CITIZENSHIP_APPLICATION);
        // The application prompt rejects an unknown nation the same way and keeps the application.
        assertTrue(chat(carol, "Nowhere").startsWith("その国家は存在しません。"));
        assertEquals(1, application.getCount());
        // cancel works in lower case as well as CANCEL.
        assertEquals("入力をキャンセルしました。", chat(carol, "cancel"));
    }

    @Test
    void leaveWithoutANationIsRefused() {
        ServerPlayer alice = login("Alice");
        assertEquals("あなたはどの国家にも属していません。", command(alice, "nation leave"));
        assertEquals("あなたはどの国家にも属していません。", command(alice, "nation my"));
    }

    @Test
    void invitesAreRefusedWithoutANationOrAnInviteOrToAMember() {
        ServerPlayer alice = login("Alice");
        ServerPlayer bob = login("Bob");
        // Invites need the inviter to be in a nation; accept and deny need a pending invite.
        assertEquals("あなたはどの国家にも所属していません。", command(alice, "nation invite Bob"));
        assertEquals("現在、国家からの招待はありません。", command(bob, "nation accept"));
        assertEquals("現在、国家からの招待はありません。", command(bob, "nation deny"));
        command(alice, "nation create Yamato");
        // An unknown name is refused with the player-not-found error.
        assertEquals("No player was found: Nobody", command(alice, "nation invite Nobody"));

        command(alice, "nation invite Bob");
        command(bob, "nation create Edo");
        assertEquals("あなたは既に国家「Edo」に所属しています。", command(bob, "nation accept"));
        // Accepting after founding another nation is refused, yet the invite is still removed.
        assertNull(PlayerNationManager.getInvite(bob.getUUID()));
        assertEquals("そのプレイヤーは既に国家に所属しています。", command(alice, "nation invite Bob"));
    }

    @Test
    void colorRefusesABadValueOrNoNation() {
        ServerPlayer alice = login("Alice");
        assertEquals("あなたは国家に所属していません。", command(alice, "nation color #00FF00"));
        command(alice, "nation create Yamato");
        // Rejected forms: a non-hex digit, five digits without #, and a colour name.
        for (String bad : List.of("#GG0000", "00FF0", "red")) {
            assertEquals("色は #RRGGBB または rainbowで指定してください。", command(alice, "nation color " + bad));
        }
        // After every refusal the colour is still the default 0xFFFFFF.
        assertEquals(0xFFFFFF, nation("Yamato").getColor());
    }

    @Test
    void kickAndTransferAreRefusedToANonLeaderToOneselfAndAcrossNations() {
        ServerPlayer alice = login("Alice");
        ServerPlayer bob = login("Bob");
        ServerPlayer carol = login("Carol");
        command(alice, "nation create Yamato");
        command(bob, "nation join Yamato");
        command(carol, "nation create Edo");

        // Bob is a member but not the leader, so kick, transfer and recolour all fail for him,
        // including a transfer to himself.
        assertFalse(NationService.kickMember(bob, alice.getUUID()));
        assertFalse(NationService.transferLeader(bob, bob.getUUID()));
        assertFalse(NationService.transferLeader(bob, alice.getUUID()));
        assertEquals("リーダー権限を委任できるのは現在のリーダーだけです。", lastMessage(bob));
        assertFalse(NationService.setNationColor(bob, 0x123456));
        // As leader, Alice still cannot kick herself, kick or promote a player of another nation,
        // or kick an unknown UUID.
        assertFalse(NationService.kickMember(alice, alice.getUUID()));
        assertFalse(NationService.kickMember(alice, carol.getUUID()));
        assertFalse(NationService.transferLeader(alice, carol.getUUID()));
        assertEquals("対象プレイヤーはあなたと同じ国家に所属していません。", lastMessage(alice));
        assertFalse(NationService.kickMember(alice, UUID.randomUUID()));

        // No refused call changed the leader or the member list.
        assertEquals(alice.getUUID(), nation("Yamato").getLeader());
        assertEquals(List.of(alice.getUUID(), bob.getUUID()), nation("Yamato").getMembers());
    }

    @Test
    void theItemIsTakenFromTheOffhandWhenTheMainHandHoldsSomethingElse() {
        ServerPlayer alice = login("Alice");
        ItemStack declaration = new ItemStack(ModItems.NATION_DECLARATION.get(), 2);
        alice.getInventory().offhand.set(0, declaration);
        use(alice, ModItems.NATION_DECLARATION);
        chat(alice, "Yamato");
        // The stack consumed is the offhand one, going from 2 to 1, while the main-hand stack
        // keeps its count of 1.
        assertEquals(1, declaration.getCount());
        assertEquals(1, alice.getMainHandItem().getCount());
    }

    @Test
    void politicalBlocksAreRemovedOnCreateAndJoin() {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("warsystemmod", "political_block");
        // The item registry outlives a single test, so the block is registered only if an earlier
        // test has not already done so.
        if (!BuiltInRegistries.ITEM.containsKey(id)) {
            BuiltInRegistries.ITEM.register(id, new Item(new Item.Properties()));
        }
        Item politicalBlock = BuiltInRegistries.ITEM.get(id);
        ServerPlayer alice = login("Alice");
        ServerPlayer bob = login("Bob");
        alice.addItem(new ItemStack(politicalBlock, 5));
        // Alice holds 5 in her inventory and 3 in the offhand; Bob holds 1.
        alice.getInventory().offhand.set(0, new ItemStack(politicalBlock, 3));
        bob.addItem(new ItemStack(politicalBlock, 1));

        command(alice, "nation create Yamato");
        give(bob, ModItems.CITIZENSHIP_APPLICATION, 1);
        use(bob, ModItems.CITIZENSHIP_APPLICATION);
        chat(bob, "Yamato");
        // Founding and joining both strip every such block, the offhand included, while Alice
        // keeps her single citizenship card.
        assertEquals(0, alice.getInventory().countItem(politicalBlock));
        assertEquals(0, bob.getInventory().countItem(politicalBlock));
        assertEquals(1, alice.getInventory().countItem(ModItems.CITIZENSHIP.get()));
    }

    @Test
    void citizenshipDataTreatsABlankNationNameAsNone() {
        ItemStack stack = new ItemStack(ModItems.CITIZENSHIP.get());
        UUID owner = UUID.randomUUID();
        CitizenshipDataUtil.write(stack, owner, "Yamato");
        CitizenshipDataUtil.write(stack, owner, "  ");
        // Writing a blank name after a real one clears the name but keeps the owner; clear then
        // removes the owner as well.
        assertNull(CitizenshipDataUtil.getNationName(stack));
        assertEquals(owner, CitizenshipDataUtil.getOwnerUUID(stack));
        CitizenshipDataUtil.clear(stack);
        assertNull(CitizenshipDataUtil.getOwnerUUID(stack));
    }
}
