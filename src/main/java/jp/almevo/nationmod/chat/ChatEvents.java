/*
 * Handles server chat for players who are waiting to type a nation name, turning their next
 * message into a create or join attempt. The per-player mode comes from NationChatManager. This
 * handler checks that the required paper is in either hand, calls NationService, consumes one
 * paper on success and clears the mode. A failure keeps the mode, so the player can simply type
 * again.
 */
package jp.almevo.nationmod.chat;

import jp.almevo.nationmod.item.ModItems;
import jp.almevo.nationmod.service.NationService;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.ServerChatEvent;

public class ChatEvents {

    //チャットイベントをキャプチャ
    @SubscribeEvent
    public static void onChat(ServerChatEvent event) {

        ServerPlayer player = event.getPlayer();

        ChatState state = NationChatManager.getState(player.getUUID());

        // Players who are not waiting for input chat normally, and nothing below runs for them.
        if (state == ChatState.NONE) return;

        String message = event.getRawText().trim();
        // Cancelled before any checks, so every message typed while waiting, including cancel and
        // rejected names, is kept out of public chat.
        event.setCanceled(true);

        //キャンセル
        if (message.equalsIgnoreCase("cancel")) {
            NationChatManager.clear(player.getUUID());
            player.sendSystemMessage(Component.literal("入力をキャンセルしました。"));
            return;
        }

        switch (state) {
            case CREATE -> {
                //国家宣言を手に持っていなければ作成しない
                if (!player.getMainHandItem().is(ModItems.NATION_DECLARATION.get()) && !player.getOffhandItem().is(ModItems.NATION_DECLARATION.get())) {
                    player.sendSystemMessage(Component.literal("国家宣言を手に持って国家名を入力してください。\nキャンセルする場合は cancel と入力してください。"));
                    // The waiting state is kept, so the next message is taken as another try.
                    return;
                }
                //国作成ロジック実行
                boolean success = NationService.createNation(player, message);
                if (!success) {
                    player.sendSystemMessage(Component.literal("別の国家名を入力してください。\nキャンセルする場合は cancel と入力してください。"));
                    // On failure the state stays CREATE and nothing is consumed; NationService
                    // decides what counts as failure.
                    return; //国家宣言を消費せず失敗
                } else {
                    //成功なら「国家宣言」を消費
                    if (player.getMainHandItem().is(ModItems.NATION_DECLARATION.get())) {
                        // The main hand is preferred, so if both hands hold a declaration, only
                        // the main-hand stack loses one item.
                        player.getMainHandItem().shrink(1);
                    } else if (player.getOffhandItem().is(ModItems.NATION_DECLARATION.get())) {
                        player.getOffhandItem().shrink(1);
                    }
                }
                //状態初期化
                NationChatManager.clear(player.getUUID());
            }

            case JOIN -> {
                //公民権申請書を手に持っていなければ参加しない
                if (!player.getMainHandItem().is(ModItems.CITIZENSHIP_APPLICATION.get()) && !player.getOffhandItem().is(ModItems.CITIZENSHIP_APPLICATION.get())) {
                    player.sendSystemMessage(Component.literal("公民権申請書を手に持って国家名を入力してください。\nキャンセルする場合は cancel と入力してください。"));
                    return;
                }
                //国参加ロジック実行
                boolean success = NationService.joinNation(player, message);
                if (!success) {
                    player.sendSystemMessage(Component.literal("別の国家名を入力してください。\nキャンセルする場合は cancel と入力してください。"));
                    // The state stays JOIN and the application is kept, so the player can enter
                    // another name.
                    return; //申請書消費せず失敗
                } else {
                    //成功なら「公民権申請書」を消費
                    if (player.getMainHandItem().is(ModItems.CITIZENSHIP_APPLICATION.get())) {
                        // Same main-hand-first rule as creation: exactly one application is
                        // consumed.
                        player.getMainHandItem().shrink(1);
                    } else if (player.getOffhandItem().is(ModItems.CITIZENSHIP_APPLICATION.get())) {
                        player.getOffhandItem().shrink(1);
                    }
                }
                //状態初期化
                NationChatManager.clear(player.getUUID());
            }

            // In principle only NONE could reach here, and it already returned above.
            default -> {
            }
        }
    }
}
