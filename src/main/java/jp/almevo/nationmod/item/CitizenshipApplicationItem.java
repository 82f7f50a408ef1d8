/*
 * Right-clicking the item on the server puts the player's chat into the JOIN state via
 * NationChatManager and asks, in Japanese, for the name of the nation to join, with cancel as the
 * way out.
 */
package jp.almevo.nationmod.item;

import jp.almevo.nationmod.chat.ChatState;
import jp.almevo.nationmod.chat.NationChatManager;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class CitizenshipApplicationItem extends Item {

    public CitizenshipApplicationItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {

        ItemStack itemStack = player.getItemInHand(hand);

        if (!level.isClientSide) {

            NationChatManager.setState(player.getUUID(), ChatState.JOIN);

            player.sendSystemMessage(
                    Component.literal(
                            "参加したい国家名をチャットで入力してください。\n"
                                    + "キャンセルする場合は cancel と入力してください。"
                    )
            );
        }

        // The stack is returned unchanged, so the item is not used up; sidedSuccess reports
        // success on the client and consume on the server.
        return InteractionResultHolder.sidedSuccess(itemStack, level.isClientSide);
    }
}
