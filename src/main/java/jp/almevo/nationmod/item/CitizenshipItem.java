/*
 * Using the item on the server stamps it with the user's UUID and current nation name through
 * CitizenshipDataUtil, then prints a Japanese citizenship card built from what the stack now
 * holds. The nation is found by name in NationManager to add founder, leader and member count, and
 * player UUIDs are turned into names with PlayerNameUtil. A player with no nation gets a message
 * and the stack is left unwritten.
 */
package jp.almevo.nationmod.item;

import java.util.UUID;

import jp.almevo.nationmod.nation.Nation;
import jp.almevo.nationmod.nation.NationManager;
import jp.almevo.nationmod.player.PlayerNationData;
import jp.almevo.nationmod.player.PlayerNationManager;
import jp.almevo.nationmod.util.CitizenshipDataUtil;
import jp.almevo.nationmod.util.PlayerNameUtil;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class CitizenshipItem extends Item {

    public CitizenshipItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(
            Level level,
            Player player,
            InteractionHand usedHand
    ) {

        ItemStack stack = player.getItemInHand(usedHand);

        if (!level.isClientSide) {

            PlayerNationData playerData =
                    PlayerNationManager
                            .getPlayer(player.getUUID());

            // A missing record and a record with no nation name are treated alike: the message
            // says the player belongs to no nation yet, and nothing is written to the stack.
            if (
                    playerData == null ||
                    playerData.getNationName() == null
            ) {

                player.sendSystemMessage(
                        Component.literal(
                                "あなたはまだどの国家にも所属していません。"
                        )
                );

                return InteractionResultHolder.success(stack);
            }

            String nationName =
                    playerData.getNationName();

            // アイテムに所有者と国家名を書き込む
            CitizenshipDataUtil.write(
                    stack,
                    player.getUUID(),
                    nationName
            );

            // 書き込んだデータを読み出す
            String savedNationName =
                    CitizenshipDataUtil.getNationName(stack);

            // Reading back from the stack instead of reusing nationName means the card shows what
            // was actually stored on the item.
            UUID ownerId =
                    CitizenshipDataUtil.getOwnerUUID(stack);

            // May be null if the stored name matches no nation; then only the owner and nation
            // lines are printed.
            Nation nation =
                    NationManager.getNation(savedNationName);

            StringBuilder builder = new StringBuilder();

            builder.append("===== 市民権 =====\n\n");

            builder.append("所有者 : ")
                    .append(
                            PlayerNameUtil.getPlayerName(
                                    player.getServer(),
                                    ownerId
                            )
                    )
                    .append("\n");

            // The "None" branch covers a stack that yields no nation name even after the write.
            builder.append("所属国家 : ")
                    .append(
                            savedNationName == null
                                    ? "None"
                                    : savedNationName
                    )
                    .append("\n");

            if (nation != null) {

                builder.append("Founder : ")
                        .append(
                                PlayerNameUtil.getPlayerName(
                                        player.getServer(),
                                        nation.getFounder()
                                )
                        )
                        .append("\n");

                builder.append("Leader : ")
                        .append(
                                PlayerNameUtil.getPlayerName(
                                        player.getServer(),
                                        nation.getLeader()
                                )
                        )
                        .append("\n");

                // Only the member count is shown, taken from the size of the nation's member list.
                builder.append("Members : ")
                        .append(
                                nation.getMembers().size()
                        )
                        .append("\n");
            }

            player.sendSystemMessage(
                    Component.literal(
                            builder.toString()
                    )
            );
        }

        // success is returned on both sides, whether or not the player had a nation, and the stack
        // is never consumed.
        return InteractionResultHolder.success(stack);
    }
}
