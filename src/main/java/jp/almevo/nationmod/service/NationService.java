/*
 * Holds the server-side rules for founding, joining, leaving and running a nation, all as static
 * methods. Each public method checks its inputs in a fixed order; on the first failed check it
 * sends the acting player a Japanese chat message and returns false. On success it updates the
 * shared in-memory state in NationManager and PlayerNationManager. It then rewrites citizenship
 * items, marks the affected storage dirty and refreshes tab-list names. The player record's nation
 * name and the Nation's member set are changed together so that they keep agreeing.
 */
package jp.almevo.nationmod.service;

import java.util.UUID;

import jp.almevo.nationmod.data.NationDataStorage;
import jp.almevo.nationmod.data.PlayerNationDataStorage;
import jp.almevo.nationmod.item.ModItems;
import jp.almevo.nationmod.nation.Nation;
import jp.almevo.nationmod.nation.NationManager;
import jp.almevo.nationmod.player.PlayerNationData;
import jp.almevo.nationmod.player.PlayerNationManager;
import jp.almevo.nationmod.util.CitizenshipDataUtil;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * 国家の作成・参加・脱退を共通化するサービスクラス
 * 
 */
public class NationService {
    // 国家に所属した時点でインベントリから取り除く、別MOD (warsystemmod) のアイテム
    private static final ResourceLocation POLITICAL_BLOCK_ITEM_ID = ResourceLocation.fromNamespaceAndPath("warsystemmod", "political_block");

    /**
     * The private constructor stops instances from being made, since every member is static.
     */
    private NationService() {}

    /**
     * Founds a nation named after the trimmed input, with the caller's UUID passed to the new
     * Nation. It fails on a null argument, a blank name, a name that already exists, or a caller
     * who already belongs to a nation.
     */
    public static boolean createNation(ServerPlayer player, String nationName) {
        if (player == null || nationName == null) {
            return false;
        }

        // Trimming makes "  Foo " and "Foo" the same name, so the duplicate check and the stored
        // name both use "Foo"; a name made only of spaces becomes empty and is rejected.
        String normalized = nationName.trim();
        if (normalized.isEmpty()) {
            player.sendSystemMessage(Component.literal("国家名を入力してください。"));
            return false;
        }

        if (NationManager.exists(normalized)) {
            player.sendSystemMessage(Component.literal("その国は既に存在しています！"));
            return false;
        }

        UUID uuid = player.getUUID();
        PlayerNationData existing = PlayerNationManager.getPlayer(uuid);
        // A player record whose nation name is null counts as unaffiliated; the join, leave and
        // kick paths use the same rule.
        if (existing != null && existing.getNationName() != null) {
            player.sendSystemMessage(Component.literal("あなたは既に国家「" + existing.getNationName() + "」に所属しています。"));
            return false;
        }

        // The nation is registered before the player is mapped to it, so both sides name each
        // other once the method returns; only after that are items and storage touched.
        Nation newNation = new Nation(normalized, uuid);
        NationManager.addNation(newNation);
        PlayerNationManager.setNation(uuid, normalized);
        updateCitizenshipItem(player, uuid, normalized);
        removePoliticalBlocks(player);
        // Both storages are marked because this call changes a nation record and a player record.
        NationDataStorage.get(player.serverLevel()).setDirty();
        PlayerNationDataStorage.get(player.serverLevel()).setDirty();
        player.refreshTabListName();

        player.sendSystemMessage(Component.literal("国「" + normalized + "」を建国しました！"));
        return true;
    }

    /**
     * Adds the caller to an existing nation, looked up by the trimmed name. It fails if the nation
     * is missing or the caller already belongs to a nation.
     */
    public static boolean joinNation(ServerPlayer player, String nationName) {
        if (player == null || nationName == null) {
            return false;
        }

        String normalized = nationName.trim();
        if (normalized.isEmpty()) {
            player.sendSystemMessage(Component.literal("参加する国家名を入力してください。"));
            return false;
        }

        Nation nation = NationManager.getNation(normalized);
        if (nation == null) {
            player.sendSystemMessage(Component.literal("その国家は存在しません。"));
            return false;
        }

        UUID uuid = player.getUUID();
        PlayerNationData existing = PlayerNationManager.getPlayer(uuid);
        if (existing != null && existing.getNationName() != null) {
            player.sendSystemMessage(Component.literal("あなたは既に国家「" + existing.getNationName() + "」に所属しています。"));
            return false;
        }

        nation.addMember(uuid);
        // A nation whose leader is null takes the joining player as its leader, so the first
        // member to join such a nation gains leader rights.
        if (nation.getLeader() == null) {
            nation.setLeader(uuid);
        }
        PlayerNationManager.setNation(uuid, normalized);
        updateCitizenshipItem(player, uuid, normalized);
        removePoliticalBlocks(player);
        NationDataStorage.get(player.serverLevel()).setDirty();
        PlayerNationDataStorage.get(player.serverLevel()).setDirty();
        player.refreshTabListName();

        player.sendSystemMessage(Component.literal("国「" + normalized + "」に参加しました！"));
        return true;
    }

    /**
     * Clears the caller's membership. If the named nation no longer exists, the player's mapping
     * is still cleared, so a stale name cannot keep them stuck in it.
     */
    public static boolean leaveNation(ServerPlayer player) {
        if (player == null) {
            return false;
        }

        UUID uuid = player.getUUID();
        PlayerNationData data = PlayerNationManager.getPlayer(uuid);
        if (data == null || data.getNationName() == null) {
            player.sendSystemMessage(Component.literal("あなたはどの国家にも所属していません。"));
            return false;
        }

        String nationName = data.getNationName();
        Nation nation = NationManager.getNation(nationName);
        // Nation storage is marked dirty only when a Nation object was actually changed.
        if (nation != null) {
            nation.removeMember(uuid);
            NationDataStorage.get(player.serverLevel()).setDirty();
        }
        // Passing null both clears the player's mapping and blanks the nation name written onto
        // citizenship items below.
        PlayerNationManager.setNation(uuid, null);
        updateCitizenshipItem(player, uuid, null);
        PlayerNationDataStorage.get(player.serverLevel()).setDirty();
        player.refreshTabListName();

        player.sendSystemMessage(Component.literal("国家「" + nationName + "」から脱退しました。"));
        return true;
    }

     /**
      * Lets a nation's leader remove another member. Checks run in this order: not targeting
      * oneself, caller affiliated, nation found, caller is leader, target not leader, target's
      * record names the same nation.
      */
     public static boolean kickMember(ServerPlayer executor, UUID targetPlayerId) {
         if (executor == null || targetPlayerId == null) {
             return false;
         }

         UUID executorId = executor.getUUID();
         if (executorId.equals(targetPlayerId)) {
             executor.sendSystemMessage(Component.literal("自分自身を国家から追放することはできません。"));
             return false;
         }

         PlayerNationData executorData = PlayerNationManager.getPlayer(executorId);
         if (executorData == null || executorData.getNationName() == null) {
             executor.sendSystemMessage(Component.literal("あなたは国家に所属していません。"));
             return false;
         }

         String nationName = executorData.getNationName();
         Nation nation = NationManager.getNation(nationName);
         if (nation == null) {
             executor.sendSystemMessage(Component.literal("所属国家の情報を取得できませんでした。"));
             return false;
         }

         UUID leaderId = nation.getLeader();
         if (leaderId == null || !leaderId.equals(executorId)) {
             executor.sendSystemMessage(Component.literal("国家メンバーを追放できるのはリーダーだけです。"));
             return false;
         }

         if (targetPlayerId.equals(leaderId)) {
             executor.sendSystemMessage(Component.literal("国家リーダーを追放することはできません。"));
             return false;
         }

         PlayerNationData targetData = PlayerNationManager.getPlayer(targetPlayerId);
         if (targetData == null || targetData.getNationName() == null) {
             executor.sendSystemMessage(Component.literal("対象プレイヤーは国家に所属していません。"));
             return false;
         }
         // Membership is judged by the target's player record, not by the nation's member set.
         if (!nationName.equals(targetData.getNationName())) {
             executor.sendSystemMessage(Component.literal("対象プレイヤーはあなたと同じ国家に所属していません。"));
             return false;
         }

         // The target's records are cleared whether or not they are online.
         nation.removeMember(targetPlayerId);
         PlayerNationManager.setNation(targetPlayerId, null);

         // Only an online target can have inventory items rewritten, their name refreshed and a
         // message sent; for an offline target only the stored records change.
         MinecraftServer server = executor.getServer();
         ServerPlayer targetPlayer = server == null ? null : server.getPlayerList().getPlayer(targetPlayerId);
         if (targetPlayer != null) {
             updateCitizenshipItem(targetPlayer, targetPlayerId, null);
             targetPlayer.refreshTabListName();
             targetPlayer.sendSystemMessage(Component.literal("あなたは国家「" + nationName + "」から追放されました。"));
         }

         NationDataStorage.get(executor.serverLevel()).setDirty();
         PlayerNationDataStorage.get(executor.serverLevel()).setDirty();
         executor.sendSystemMessage(Component.literal("対象プレイヤーを国家「" + nationName + "」から追放しました。"));
         return true;
     }

     /**
      * Hands the leader role to another member of the caller's nation. The target must pass both
      * the player-record check and the member-set check.
      */
     public static boolean transferLeader(ServerPlayer executor, UUID targetPlayerId) {
         if (executor == null || targetPlayerId == null) {
             return false;
         }

         UUID executorId = executor.getUUID();
         if (executorId.equals(targetPlayerId)) {
             executor.sendSystemMessage(Component.literal("自分自身へリーダー権限を委任することはできません。"));
             return false;
         }

         PlayerNationData executorData = PlayerNationManager.getPlayer(executorId);
         if (executorData == null || executorData.getNationName() == null) {
             executor.sendSystemMessage(Component.literal("あなたは国家に所属していません。"));
             return false;
         }

         String nationName = executorData.getNationName();
         Nation nation = NationManager.getNation(nationName);
         if (nation == null) {
             executor.sendSystemMessage(Component.literal("所属国家の情報を取得できませんでした。"));
             return false;
         }

         UUID currentLeaderId = nation.getLeader();
         if (currentLeaderId == null || !currentLeaderId.equals(executorId)) {
             executor.sendSystemMessage(Component.literal("リーダー権限を委任できるのは現在のリーダーだけです。"));
             return false;
         }

         PlayerNationData targetData = PlayerNationManager.getPlayer(targetPlayerId);
         if (targetData == null || targetData.getNationName() == null) {
             executor.sendSystemMessage(Component.literal("対象プレイヤーは国家に所属していません。"));
             return false;
         }
         if (!nationName.equals(targetData.getNationName())) {
             executor.sendSystemMessage(Component.literal("対象プレイヤーはあなたと同じ国家に所属していません。"));
             return false;
         }

         // This catches a target whose player record names this nation while the Nation's member
         // set does not contain them.
         if (!nation.getMembers().contains(targetPlayerId)) {
             executor.sendSystemMessage(Component.literal("対象プレイヤーは国家メンバー一覧に存在しません。"));
             return false;
         }

         // Only nation storage is marked dirty, because no player record changes here.
         nation.setLeader(targetPlayerId);
         NationDataStorage.get(executor.serverLevel()).setDirty();
         // Both the old and the new leader's tab names are refreshed, since leader status may
         // change how each is shown.
         executor.refreshTabListName();

         MinecraftServer server = executor.getServer();
         ServerPlayer targetPlayer = server == null ? null : server.getPlayerList().getPlayer(targetPlayerId);
         if (targetPlayer != null) {
             targetPlayer.refreshTabListName();
             targetPlayer.sendSystemMessage(Component.literal("あなたは国家「" + nationName + "」のリーダーに任命されました。"));
         }

         executor.sendSystemMessage(Component.literal("国家「" + nationName + "」のリーダー権限を対象プレイヤーへ委任しました。"));
         return true;
     }

     /**
      * Sets the nation's display color; only the current leader may do this.
      */
     public static boolean setNationColor(ServerPlayer executor, int color) {
         if (executor == null) {
             return false;
         }

         UUID executorId = executor.getUUID();
         PlayerNationData executorData = PlayerNationManager.getPlayer(executorId);
         if (executorData == null || executorData.getNationName() == null) {
             executor.sendSystemMessage(Component.literal("あなたは国家に所属していません。"));
             return false;
         }

         String nationName = executorData.getNationName();
         Nation nation = NationManager.getNation(nationName);
         if (nation == null) {
             executor.sendSystemMessage(Component.literal("所属国家の情報を取得できませんでした。"));
             return false;
         }

         UUID leaderId = nation.getLeader();
         if (leaderId == null || !leaderId.equals(executorId)) {
             executor.sendSystemMessage(Component.literal("国家カラーを変更できるのはリーダーだけです。"));
             return false;
         }

         // RGB の 24 ビットだけを残す
         int normalizedColor = color & 0xFFFFFF;
         // For example, 0xFF123456 is stored as 0x123456, and -1 becomes 0xFFFFFF.
         nation.setColor(normalizedColor);
         NationDataStorage.get(executor.serverLevel()).setDirty();

         MinecraftServer server = executor.getServer();
         if (server != null) {
             // Only online members are refreshed, because offline members are not in the player
             // list and are skipped.
             for (UUID memberId : nation.getMembers()) {
                 ServerPlayer memberPlayer = server.getPlayerList().getPlayer(memberId);
                 if (memberPlayer != null) {
                     memberPlayer.refreshTabListName();
                 }
             }
         }

         // The %06X format pads to six hex digits, so 0x00FF00 prints as "#00FF00".
         executor.sendSystemMessage(Component.literal("国家「" + nationName + "」のカラーを "
                 + String.format("#%06X", normalizedColor) + " に変更しました。"));
         return true;
     }

    /**
     * Writes the UUID and nation name (or null to clear it) into every citizenship stack in the
     * main inventory and offhand. Armor slots are not scanned.
     */
    private static void updateCitizenshipItem(ServerPlayer player, UUID uuid, String nationName) {
        for (ItemStack stack : player.getInventory().items) {
            if (stack.is(ModItems.CITIZENSHIP.get())) {
                CitizenshipDataUtil.write(stack, uuid, nationName);
            }
        }
        for (ItemStack stack : player.getInventory().offhand) {
            if (stack.is(ModItems.CITIZENSHIP.get())) {
                CitizenshipDataUtil.write(stack, uuid, nationName);
            }
        }
        // Marks the inventory as changed so that the rewritten stacks count as modified.
        player.getInventory().setChanged();
    }

    /**
     * Deletes every stack of the other mod's political block from the main inventory and offhand.
     * It is called only when creating or joining a nation.
     */
    private static void removePoliticalBlocks(ServerPlayer player) {
        if (player == null) {
            return;
        }

        // If that mod is not loaded, the key is absent and nothing is removed; without this check,
        // get would fall back to the registry's default item.
        if (!BuiltInRegistries.ITEM.containsKey(POLITICAL_BLOCK_ITEM_ID)) {
            return;
        }

        Item politicalBlockItem = BuiltInRegistries.ITEM.get(POLITICAL_BLOCK_ITEM_ID);

        for (ItemStack stack : player.getInventory().items) {
            if (stack.is(politicalBlockItem)) {
                // A count of zero makes the stack empty, which removes the whole stack rather than
                // one item.
                stack.setCount(0);
            }
        }
        for (ItemStack stack : player.getInventory().offhand) {
            if (stack.is(politicalBlockItem)) {
                stack.setCount(0);
            }
        }
        player.getInventory().setChanged();
    }
}
