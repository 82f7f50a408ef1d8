package jp.almevo.nationmod.item;

import jp.almevo.nationmod.service.NationService;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class DefectionGuideItem extends Item {

    public DefectionGuideItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {

        ItemStack itemStack = player.getItemInHand(hand);

        // Only the server leaves the nation. The guide is used up on success; on failure the
        // player is told why and the stack stays.
        if (!level.isClientSide && player instanceof ServerPlayer serverPlayer) {

            //成功なら「亡命の手引き」を消費
            if (NationService.leaveNation(serverPlayer)) {
                itemStack.shrink(1);
            }
        }

        return InteractionResultHolder.sidedSuccess(itemStack, level.isClientSide);
    }
}
