/*
 * Registers the /nation command tree with Brigadier, and each subcommand reads or changes nation
 * state held by NationManager and per-player affiliation and invite state held by
 * PlayerNationManager. Join and accept follow one sequence: check the sender, record the player's
 * nation, stamp the sender's citizenship items, add the member to the Nation, mark both saved-data
 * storages dirty, then refresh the sender's tab list name. Leave runs the same steps with removal
 * and handles leader succession. Color changes update the Nation, mark nation storage dirty and
 * refresh the tab names of its online members. The private helpers parse hex colors and build
 * colored name components, including a per-character rainbow whose hues are fixed when the
 * component is built.
 */
package jp.almevo.nationmod.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.awt.Color;
import java.util.UUID;

import jp.almevo.nationmod.data.NationDataStorage;
import jp.almevo.nationmod.data.PlayerNationDataStorage;
import jp.almevo.nationmod.item.ModItems;
import jp.almevo.nationmod.nation.Nation;
import jp.almevo.nationmod.nation.NationColorMode;
import jp.almevo.nationmod.nation.NationManager;
import jp.almevo.nationmod.player.PlayerNationData;
import jp.almevo.nationmod.player.PlayerNationManager;
import jp.almevo.nationmod.service.NationService;
import jp.almevo.nationmod.util.CitizenshipDataUtil;
import jp.almevo.nationmod.util.PlayerNameUtil;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Has no instance state: command handlers read the managers on every execution instead of caching
 * anything here.
 */
public class NationCommand {

    /**
     * Builds the whole tree in one call. Each executes lambda returns 1 on success and 0 on a
     * handled failure, and Brigadier passes that back as the command result. getPlayerOrException
     * throws when the source is not a player, such as the server console, so player-only branches
     * stop there with an error from the command system.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        dispatcher.register(

                Commands.literal("nation")

                        .executes(c -> {

                            // The bare command only prints a banner pointing to help. Passing
                            // false keeps this feedback from being broadcast to operators, as in
                            // every other branch.
                            c.getSource().sendSuccess(
                                    () -> Component.literal(
                                            "=== NationMod ===\n/nation help"
                                    ),
                                    false
                            );

                            return 1;

                        })

                        .then(Commands.literal("help")

                                .executes(c -> {

                                    // The help text is static and is not generated from the tree
                                    // below, so a change to a subcommand's arguments has to be
                                    // copied here by hand.
                                    c.getSource().sendSuccess(
                                            () -> Component.literal(
                                                    "====== Nation Commands ======\n\n"

                                                            +"/nation create <name>   国家を作成\n"
                                                            +"/nation list            国家一覧\n"
                                                            +"/nation join <nation>   国家へ直接参加\n"
                                                            +"/nation leave           国家から脱退\n"
                                                            +"/nation info            国家情報\n"
                                                            +"/nation my              自分の所属国家\n"
                                                            +"/nation invite          プレイヤーを招待\n"
                                                            +"/nation accept          招待を受諾\n"
                                                            +"/nation deny            招待を拒否\n"
                                                            +"/nation color <#RRGGBB|rainbow>   国家カラーを設定\n"
                                                            +"/nation debug           デバッグ情報(非稼働)\n"

                                            ),
                                            false
                                    );

                                    return 1;

                                })
                        )

                        .then(Commands.literal("create")

                                .then(Commands.argument(
                                        "name",
                                        StringArgumentType.word()
                                )

                                .executes(c -> {

                                    // word() accepts a single unquoted token, so nation names
                                    // cannot contain spaces. Info and join use the same argument
                                    // type, so every name typed into them is looked up the same
                                    // way.
                                    String name =
                                            StringArgumentType.getString(
                                                    c,
                                                    "name"
                                            );

                                    // All creation rules and their feedback live in NationService;
                                    // this branch only maps the returned boolean to the 1 or 0
                                    // result.
                                    boolean success = NationService.createNation(
                                            c.getSource().getPlayerOrException(),
                                            name
                                    );

                                    return success ? 1 : 0;

                                })))

                        .then(Commands.literal("debug")

                                .executes(c -> {

                                    // Debug output shows raw values: founder and leader appear as
                                    // UUIDs, or null, rather than the resolved names that info
                                    // shows.
                                    StringBuilder b = new StringBuilder();

                                    b.append("===== Nation Debug =====\n\n");

                                    b.append("Nation Count :")
                                            .append(NationManager.getNations().size())
                                            .append("\n\n");

                                    for (Nation n : NationManager.getNations()) {

                                        b.append("------------------\n");

                                        b.append("Name    :")
                                                .append(n.getName())
                                                .append("\n");

                                        b.append("Nation ID :")
                                                .append(n.getId())
                                                .append("\n");

                                        b.append("Founder :")
                                                .append(n.getFounder())
                                                .append("\n");

                                        b.append("Leader  :")
                                                .append(n.getLeader())
                                                .append("\n\n");

                                        // Members shows only the list size; a nation with two
                                        // members and no leader ends its block with Leader  :null
                                        // followed by Members :2.
                                        b.append("Members :")
                                                .append(n.getMembers().size())
                                                .append("\n\n");

                                    }

                                    c.getSource().sendSuccess(
                                            () -> Component.literal(
                                                    b.toString()
                                            ),
                                            false
                                    );

                                    return 1;

                                }))

                        .then(Commands.literal("list")

                                .executes(c -> {

                                    StringBuilder b = new StringBuilder();

                                    b.append("===== Nations =====\n\n");

                                    // An empty collection gets one message instead of an empty
                                    // numbered list.
                                    if (NationManager.getNations().isEmpty()) {

                                        b.append("国はまだ存在しません。");

                                    } else {

                                        // Numbering starts at 1 and follows the iteration order of
                                        // getNations, so nations A then B print as 1. A and 2. B.
                                        int i = 1;

                                        for (Nation n : NationManager.getNations()) {
                                            b.append(i)
                                                    .append(". ")
                                                    .append(n.getName())
                                                    .append("\n");
                                            i++;
                                        }

                                    }

                                    c.getSource().sendSuccess(
                                            () -> Component.literal(
                                                    b.toString()
                                            ),
                                            false
                                    );

                                    return 1;

                                }))

                        .then(Commands.literal("info")

                                .then(Commands.argument(
                                        "name",
                                        StringArgumentType.word()
                                )

                                .executes(c -> {

                                    String name =
                                            StringArgumentType.getString(
                                                    c,
                                                    "name"
                                            );

                                    // The name is looked up exactly as typed; a null result ends
                                    // the command with 0 before any message is built.
                                    Nation nation =
                                            NationManager.getNation(name);

                                    if (nation == null) {

                                        c.getSource().sendFailure(
                                                Component.literal(
                                                        "その国家は存在しません。"
                                                )
                                        );

                                        return 0;
                                    }

                                    // The name goes through getNationNameComponent so it shows in
                                    // the nation's solid or rainbow color, while founder and
                                    // leader UUIDs are turned into names by PlayerNameUtil using
                                    // the running server.
                                    Component infoMessage = Component.literal("===== Nation Info =====\n\n")
                                            .append(Component.literal("Name  :"))
                                            .append(getNationNameComponent(nation))
                                            .append(Component.literal("\n"))
                                            .append(Component.literal("Nation ID :" + nation.getId() + "\n"))
                                            .append(Component.literal("Founder  :" + PlayerNameUtil.getPlayerName(c.getSource().getServer(), nation.getFounder()) + "\n"))
                                            .append(Component.literal("Leader  :" + PlayerNameUtil.getPlayerName(c.getSource().getServer(), nation.getLeader()) + "\n"))
                                            .append(Component.literal("Members  :" + nation.getMembers().size()));

                                    // infoMessage is assigned once and is effectively final, so
                                    // the supplier lambda can capture it directly.
                                    c.getSource().sendSuccess(
                                            () -> infoMessage,
                                            false
                                    );

                                    return 1;

                                })))

                        .then(Commands.literal("join")

                                .then(Commands.argument(
                                        "name",
                                        StringArgumentType.word()
                                )

                                .executes(c -> {

                                    String name =
                                            StringArgumentType.getString(
                                                    c,
                                                    "name"
                                            );

                                    Nation nation =
                                            NationManager.getNation(name);

                                    if (nation == null) {

                                        c.getSource().sendFailure(
                                                Component.literal(
                                                        "その国家は存在しません。"
                                                )
                                        );

                                        return 0;
                                    }

                                    // The player is fetched only after the nation check, so a
                                    // missing nation is reported even to a non-player source.
                                    UUID player =
                                            c.getSource()
                                                    .getPlayerOrException()
                                                    .getUUID();

                                    PlayerNationData data =
                                            PlayerNationManager.getPlayer(player);

                                    // A stored nation name blocks the join. A player with no
                                    // record at all (data null) counts as unaffiliated and may
                                    // join.
                                    if (data != null && data.getNationName() != null) {

                                        c.getSource().sendFailure(
                                                Component.literal(
                                                        "あなたは既に国家「"
                                                                + data.getNationName()
                                                                + "」に所属しています。"
                                                )
                                        );

                                        return 0;
                                    }

                                    // Founder and leader are set only when the nation has neither
                                    // a leader nor members, which is the state leave produces when
                                    // its last member goes. This check must run before addMember
                                    // below, because after that call the member list is no longer
                                    // empty.
                                    if (nation.getLeader() == null &&
                                            nation.getMembers().isEmpty()) {

                                        nation.setFounder(player);

                                        nation.setLeader(player);
                                    }

                                    // The player record is written first, and the citizenship
                                    // items are stamped with the same nation name, so the record,
                                    // the items and the member list all carry this nation.
                                    PlayerNationManager.setNation(
                                            player,
                                            name
                                    );

                                    // Only the sender's own inventory is updated, because the
                                    // helper takes the player from the source.
                                    updateCitizenshipItem(c.getSource(), player, name);

                                    nation.addMember(player);

                                    // Both storages are marked dirty because both the nation's
                                    // member list and the player's record changed. Leaving either
                                    // out would drop that change from the next world save.
                                    NationDataStorage.get(
                                            c.getSource().getLevel()
                                    ).setDirty();

                                    PlayerNationDataStorage.get(
                                            c.getSource().getLevel()
                                    ).setDirty();

                                    // The sender's tab list entry is rebuilt after the membership
                                    // change.
                                    c.getSource().getPlayerOrException().refreshTabListName();

                                    c.getSource().sendSuccess(
                                            () -> Component.literal(
                                                    "国「" + name + "」に参加しました！"
                                            ),
                                            false
                                    );

                                    return 1;

                                })))

                        .then(Commands.literal("leave")

                                .executes(c -> {

                                    UUID player =
                                            c.getSource()
                                                    .getPlayerOrException()
                                                    .getUUID();

                                    PlayerNationData data =
                                            PlayerNationManager.getPlayer(player);

                                    // This is the join test turned around: null data or a null
                                    // nation name means there is nothing to leave.
                                    if (data == null || data.getNationName() == null) {

                                        c.getSource().sendFailure(
                                                Component.literal(
                                                        "あなたはどの国家にも属していません。"
                                                )
                                        );

                                        return 0;
                                    }

                                    String nationName = data.getNationName();

                                    Nation nation = NationManager.getNation(nationName);

                                    // If the stored name no longer matches a Nation, the member
                                    // and leader updates are skipped, but the player's record is
                                    // still cleared below, so the player can still leave.
                                    if (nation != null) {

                                        // The member is removed before a successor is chosen, so
                                        // the successor is picked from the members who remain.
                                        nation.removeMember(player);

                                        // Leadership moves only when the leaver was the leader.
                                        // equals is called on the player's UUID, which is never
                                        // null, so a null leader is handled without an exception.
                                        if (player.equals(nation.getLeader())) {
                                            if (nation.getMembers().isEmpty()) {
                                                nation.setLeader(null);
                                            } else {
                                                // The successor is the first remaining member in
                                                // list order: with members [A, B, C] and leader A
                                                // leaving, the list becomes [B, C] and B becomes
                                                // leader. An empty list leaves the nation
                                                // leaderless, and that lets the next join make that
                                                // player founder and leader.
                                                nation.setLeader(nation.getMembers().get(0));
                                            }
                                        }
                                    }

                                    PlayerNationManager.leaveNation(player);

                                    // Citizenship items in the sender's main inventory are reset
                                    // through CitizenshipDataUtil.clear, the counterpart of the
                                    // write done on join and accept.
                                    clearCitizenshipItem(c.getSource());

                                    NationDataStorage.get(
                                            c.getSource().getLevel()
                                    ).setDirty();

                                    PlayerNationDataStorage.get(
                                            c.getSource().getLevel()
                                    ).setDirty();

                                    c.getSource().getPlayerOrException().refreshTabListName();

                                    // nationName was read before leaveNation, so the message still
                                    // names the nation that was left.
                                    c.getSource().sendSuccess(
                                            () -> Component.literal(
                                                    "国「" + nationName + "」から脱退しました。"
                                            ),
                                            false
                                    );

                                    return 1;

                                }))

                        .then(Commands.literal("my")

                                .executes(c -> {

                                    UUID player =
                                            c.getSource()
                                                    .getPlayerOrException()
                                                    .getUUID();

                                    PlayerNationData data =
                                            PlayerNationManager.getPlayer(player);

                                    if (data == null || data.getNationName() == null) {

                                        c.getSource().sendFailure(

                                                Component.literal(
                                                        "あなたはどの国家にも属していません。"
                                                )

                                        );

                                        return 0;
                                    }

                                    String nationName = data.getNationName();

                                    // nation is null here when the stored name matches no nation;
                                    // getNationNameComponent then returns None and the detail
                                    // lines below are skipped.
                                    Nation nation = NationManager.getNation(nationName);

                                    Component myMessage = Component.literal("===== Your Nation =====\n\n")
                                            .append(Component.literal("Nation : "))
                                            .append(getNationNameComponent(nation))
                                            .append(Component.literal("\n"));

                                    if (nation != null) {

                                        // myMessage is typed as Component, so copy() is needed to
                                        // get a mutable component that the detail lines can be
                                        // appended to.
                                        myMessage = myMessage.copy()
                                                .append(Component.literal("Nation ID : " + nation.getId() + "\n"))
                                                .append(Component.literal("Leader : "
                                                        + PlayerNameUtil.getPlayerName(c.getSource().getServer(), nation.getLeader())
                                                        + "\n"))
                                                .append(Component.literal("Members : " + nation.getMembers().size()));

                                    }

                                    // myMessage is reassigned above and so is not effectively
                                    // final; the lambda captures this copy instead.
                                    Component finalMessage = myMessage;

                                    c.getSource().sendSuccess(
                                            () -> finalMessage,
                                            false
                                    );

                                    return 1;

                                }))

                        .then(Commands.literal("invite")

                                .then(Commands.argument(
                                        "player",
                                        EntityArgument.player()
                                )

                                .executes(c -> {

                                    // The variable is named leader, but the only check is that the
                                    // sender belongs to some nation, and the invite is for that
                                    // nation.
                                    UUID leader =
                                            c.getSource()
                                                    .getPlayerOrException()
                                                    .getUUID();

                                    PlayerNationData leaderData =
                                            PlayerNationManager.getPlayer(leader);

                                    if (leaderData == null || leaderData.getNationName() == null) {

                                        c.getSource().sendFailure(
                                                Component.literal(
                                                        "あなたはどの国家にも所属していません。"
                                                )
                                        );

                                        return 0;
                                    }

                                    String nationName = leaderData.getNationName();

                                    // EntityArgument.player() resolves the argument to exactly one
                                    // online player, and the command fails if none matches.
                                    ServerPlayer target =
                                            EntityArgument.getPlayer(c, "player");

                                    UUID targetUUID = target.getUUID();

                                    PlayerNationData targetData =
                                            PlayerNationManager.getPlayer(targetUUID);

                                    // A target who already belongs to a nation cannot be invited;
                                    // a target with no record can.
                                    if (targetData != null && targetData.getNationName() != null) {

                                        c.getSource().sendFailure(
                                                Component.literal(
                                                        "そのプレイヤーは既に国家に所属しています。"
                                                )
                                        );

                                        return 0;
                                    }

                                    // The invite is keyed by the target's UUID and holds only the
                                    // nation name, so accept later finds the nation by that name.
                                    PlayerNationManager.setInvite(
                                            targetUUID,
                                            nationName
                                    );

                                    // Only player storage is marked dirty, because the invite is
                                    // kept on the player side and the Nation is not changed.
                                    PlayerNationDataStorage.get(
                                            c.getSource().getLevel()
                                    ).setDirty();

                                    // The target gets a direct system message, while the sender
                                    // gets the usual command feedback below.
                                    target.sendSystemMessage(
                                            Component.literal(

                                                    "国家「"
                                                            + nationName
                                                            + "」から招待されています。 "
                                                            + "/nation accept で承諾、"
                                                            + "/nation deny で拒否できます。"

                                            )
                                    );

                                    c.getSource().sendSuccess(
                                            () -> Component.literal(

                                                    target.getGameProfile().getName()
                                                            + " を国家「"
                                                            + nationName
                                                            + "」に招待しました。"

                                            ),
                                            false
                                    );

                                    return 1;

                                })))

                        .then(Commands.literal("accept")

                                .executes(c -> {

                                    UUID player =
                                            c.getSource()
                                                    .getPlayerOrException()
                                                    .getUUID();

                                    // The invite check comes first, so a player with no invite
                                    // gets that message even if already in a nation.
                                    String inviteNation =
                                            PlayerNationManager.getInvite(player);

                                    if (inviteNation == null) {

                                        c.getSource().sendFailure(
                                                Component.literal(
                                                        "現在、国家からの招待はありません。"
                                                )
                                        );

                                        return 0;
                                    }

                                    PlayerNationData data =
                                            PlayerNationManager.getPlayer(player);

                                    // On this failure and on the missing-nation failure below, the
                                    // pending invite is cleared before returning, so it is not
                                    // kept for a later accept.
                                    if (data != null && data.getNationName() != null) {

                                        c.getSource().sendFailure(
                                                Component.literal(
                                                        "あなたは既に国家「"
                                                                + data.getNationName()
                                                                + "」に所属しています。"
                                                )
                                        );

                                        PlayerNationManager.clearInvite(player);

                                        return 0;
                                    }

                                    Nation nation =
                                            NationManager.getNation(inviteNation);

                                    if (nation == null) {

                                        c.getSource().sendFailure(
                                                Component.literal(
                                                        "招待元の国家が存在しません。"
                                                )
                                        );

                                        PlayerNationManager.clearInvite(player);

                                        return 0;
                                    }

                                    // Unlike join, accept never sets founder or leader, even when
                                    // the nation is empty and has no leader.
                                    PlayerNationManager.setNation(
                                            player,
                                            inviteNation
                                    );

                                    updateCitizenshipItem(c.getSource(), player, inviteNation);

                                    nation.addMember(player);

                                    // The invite is cleared only after the membership is recorded.
                                    // Both storages are then marked dirty because the player
                                    // record and the member list both changed.
                                    PlayerNationManager.clearInvite(player);

                                    NationDataStorage.get(
                                            c.getSource().getLevel()
                                    ).setDirty();

                                    PlayerNationDataStorage.get(
                                            c.getSource().getLevel()
                                    ).setDirty();

                                    c.getSource().getPlayerOrException().refreshTabListName();

                                    c.getSource().sendSuccess(
                                            () -> Component.literal(
                                                    "国家「"
                                                            + inviteNation
                                                            + "」への招待を承諾しました。"
                                            ),
                                            false
                                    );

                                    return 1;

                                }))

                        .then(Commands.literal("deny")

                                .executes(c -> {

                                    UUID player =
                                            c.getSource()
                                                    .getPlayerOrException()
                                                    .getUUID();

                                    String inviteNation =
                                            PlayerNationManager.getInvite(player);

                                    // With no pending invite there is nothing to deny, and nothing
                                    // is changed or saved.
                                    if (inviteNation == null) {

                                        c.getSource().sendFailure(
                                                Component.literal(
                                                        "現在、国家からの招待はありません。"
                                                )
                                        );

                                        return 0;
                                    }

                                    // Deny changes only the invite, so only player storage needs
                                    // saving.
                                    PlayerNationManager.clearInvite(player);

                                    PlayerNationDataStorage.get(
                                            c.getSource().getLevel()
                                    ).setDirty();

                                    c.getSource().sendSuccess(
                                            () -> Component.literal(
                                                    "国家「"
                                                            + inviteNation
                                                            + "」からの招待を拒否しました。"
                                            ),
                                            false
                                    );

                                    return 1;

                                }))

                        .then(Commands.literal("color")
                                .then(Commands.argument("value", StringArgumentType.greedyString())
                                        .executes(c -> {

                                            // The value argument is a greedyString and takes the
                                            // rest of the input, spaces included. Any member of
                                            // the nation may change its color, since membership is
                                            // the only thing checked.
                                            UUID player = c.getSource().getPlayerOrException().getUUID();
                                            PlayerNationData data = PlayerNationManager.getPlayer(player);

                                            if (data == null || data.getNationName() == null) {
                                                c.getSource().sendFailure(Component.literal("あなたは国家に所属していません。"));
                                                return 0;
                                            }

                                            // A stored name with no matching Nation gets its own
                                            // message, separate from not belonging to a nation at
                                            // all.
                                            Nation nation = NationManager.getNation(data.getNationName());
                                            if (nation == null) {
                                                c.getSource().sendFailure(Component.literal("所属国家のデータが見つかりません。"));
                                                return 0;
                                            }

                                            // The input is trimmed and compared without regard to
                                            // case, so rainbow, RAINBOW and " Rainbow " all choose
                                            // rainbow mode.
                                            String raw = StringArgumentType.getString(c, "value").trim();
                                            if (raw.equalsIgnoreCase("rainbow")) {
                                                nation.setColorMode(NationColorMode.RAINBOW);
                                                // The stored solid color is reset to 0xFFFFFF.
                                                // getNationNameComponent does not read it while the
                                                // mode is RAINBOW.
                                                nation.setColor(0xFFFFFF);
                                                NationDataStorage.get(c.getSource().getLevel()).setDirty();
                                                // Storage is marked dirty before tab names are
                                                // refreshed, and only members who are online get
                                                // refreshed.
                                                refreshNationTabNames(c.getSource(), nation);
                                                c.getSource().sendSuccess(
                                                        () -> Component.literal("国家カラーを ")
                                                                .append(Component.literal("RAINBOW").withStyle(style -> style.withColor(0xFF55FF)))
                                                                .append(Component.literal("に変更しました。")),
                                                        false
                                                );
                                                return 1;
                                            }

                                            // Any other input must be six hex digits with an
                                            // optional leading #; otherwise parseHexColor returns
                                            // null and the failure message below is sent.
                                            Integer color = parseHexColor(raw);

                                            if (color == null) {
                                                c.getSource().sendFailure(Component.literal("色は #RRGGBB または rainbowで指定してください。"));
                                                return 0;
                                            }

                                            // The mode is set to SOLID together with the color, so
                                            // a nation that was in rainbow mode goes back to a
                                            // single color.
                                            nation.setColorMode(NationColorMode.SOLID);
                                            nation.setColor(color);
                                            NationDataStorage.get(c.getSource().getLevel()).setDirty();
                                            refreshNationTabNames(c.getSource(), nation);

                                            // The confirmation repeats the text as the user typed
                                            // it, drawn in the parsed color; for example #ff8800
                                            // is shown in color 0xFF8800.
                                            c.getSource().sendSuccess(
                                                    () -> Component.literal("国家カラーを ")
                                                            .append(coloredText(raw, color))
                                                            .append(Component.literal("に変更しました。")),
                                                    false
                                            );

                                            return 1;

                                        }))));
    }

    /**
     * Writes the given UUID and nation name onto every citizenship stack in the source player's
     * main inventory list; armor and offhand slots are separate lists and are not scanned. A
     * non-player source gives a null player and nothing happens, but both callers have already
     * fetched the player before calling.
     */
    private static void updateCitizenshipItem(CommandSourceStack source, UUID playerId, String nationName) {
        ServerPlayer player = source.getPlayer();
        if (player == null) {
            return;
        }

        for (ItemStack stack : player.getInventory().items) {
            if (stack.is(ModItems.CITIZENSHIP.get())) {
                CitizenshipDataUtil.write(stack, playerId, nationName);
            }
        }
    }

    /**
     * Clears the data on every citizenship stack in the main inventory list. Like the write
     * helper, it skips armor and offhand slots and does nothing for a non-player source.
     */
    private static void clearCitizenshipItem(CommandSourceStack source) {
        ServerPlayer player = source.getPlayer();
        if (player == null) {
            return;
        }

        for (ItemStack stack : player.getInventory().items) {
            if (stack.is(ModItems.CITIZENSHIP.get())) {
                CitizenshipDataUtil.clear(stack);
            }
        }
    }

    /**
     * Returns the RGB value for six hex digits with an optional leading #, or null otherwise. For
     * example #FF8800 becomes FF8800, passes the pattern and parses to 16746496 (0xFF8800), while
     * FFF, FF88001 and FF 880 fail the pattern. Six hex digits never go above 0xFFFFFF, so
     * parseInt cannot overflow here.
     */
    private static Integer parseHexColor(String input) {
        if (input == null) {
            return null;
        }

        // Trimming again lets the method accept untrimmed input even though the color command has
        // already trimmed it.
        input = input.trim();
        if (input.startsWith("#")) {
            input = input.substring(1);
        }

        if (!input.matches("^[0-9a-fA-F]{6}$")) {
            return null;
        }

        return Integer.parseInt(input, 16);
    }

    /**
     * Applies one 24-bit color to the whole text.
     */
    private static Component coloredText(String text, int rgb) {
        return Component.literal(text).withStyle(style -> style.withColor(rgb));
    }

    /**
     * Chooses how a nation's name is drawn: None for a null nation, one hue per character in
     * RAINBOW mode, otherwise the name in its stored solid color.
     */
    private static Component getNationNameComponent(Nation nation) {
        if (nation == null) {
            return Component.literal("None");
        }

        if (nation.getColorMode() == NationColorMode.RAINBOW) {
            return buildRainbowText(nation.getName());
        }

        return coloredText(nation.getName(), nation.getColor());
    }

    /**
     * Builds one child component per character, each with its own hue; an empty name yields an
     * empty component. The base hue comes from the clock, so the colors are fixed when the message
     * is built and do not animate afterwards.
     */
    private static Component buildRainbowText(String text) {
        Component result = Component.empty();

        for (int i = 0; i < text.length(); i++) {
            // hue cycles over 5 seconds and is offset per character
            float hue = (System.currentTimeMillis() % 5000L) / 5000.0f;
            // Each character moves the hue by 0.08 and wraps at 1.0. With the clock 2500 ms into
            // the cycle, the base hue is 0.5 and the character at index 3 gets 0.74; index 7 gets
            // 1.06, which wraps to 0.06.
            hue = (hue + (i * 0.08f)) % 1.0f;
            // HSBtoRGB returns a packed int with the alpha byte set to 0xFF; masking with 0xFFFFFF
            // keeps only the RGB part passed to withColor.
            int rgb = Color.HSBtoRGB(hue, 1.0f, 1.0f) & 0xFFFFFF;
            // result is typed as Component, so each pass copies it to get a mutable component
            // before appending the next character.
            result = result.copy().append(
                    Component.literal(String.valueOf(text.charAt(i)))
                            .withStyle(style -> style.withColor(rgb))
            );
        }

        return result;
    }

    /**
     * Each member UUID is looked up in the server's online player list; offline members come back
     * null and are skipped.
     */
    private static void refreshNationTabNames(CommandSourceStack source, Nation nation) {
        for (UUID memberId : nation.getMembers()) {
            ServerPlayer member = source.getServer().getPlayerList().getPlayer(memberId);
            if (member != null) {
                member.refreshTabListName();
            }
        }
    }

}
