/*
 * Using the item on the server switches the player's chat to the CREATE state in NationChatManager
 * and asks, in Japanese, for a nation name, telling them to type cancel to back out.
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

public class NationDeclarationItem extends Item {

    public NationDeclarationItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {

        ItemStack itemStack = player.getItemInHand(hand);

        if (!level.isClientSide) {

            // Only the state is set here; the typed nation name is handled by whatever reads
            // NationChatManager's state for this UUID.
            NationChatManager.setState(player.getUUID(), ChatState.CREATE);

            player.sendSystemMessage(Component.literal(
                    "国家名をチャットで入力してください。\n\n" +
                            "キャンセルする場合は\n" +
                            "cancel\n" +
                            "と入力してください。"
            ));
        }

        return InteractionResultHolder.sidedSuccess(itemStack, level.isClientSide);
    }
}
