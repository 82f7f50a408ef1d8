package jp.almevo.nationmod;

import jp.almevo.nationmod.chat.ChatEvents;
import jp.almevo.nationmod.command.NationCommand;
import jp.almevo.nationmod.item.ModCreativeTabs;
import jp.almevo.nationmod.item.ModItems;
import jp.almevo.nationmod.player.PlayerEvents;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * サーバー・クライアント共通のエントリーポイント。
 */
@Mod("nationmod")
public class NationMod {

    /**
     * Attaches the item and creative-tab registers to the mod event bus and hooks the game-bus
     * handlers: chat input, login and the /nation command.
     */
    public NationMod(IEventBus modEventBus) {
        ModItems.ITEMS.register(modEventBus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(modEventBus);

        NeoForge.EVENT_BUS.register(ChatEvents.class);
        NeoForge.EVENT_BUS.register(PlayerEvents.class);
        NeoForge.EVENT_BUS.addListener(this::onRegisterCommands);
    }

    //コマンド登録
    private void onRegisterCommands(RegisterCommandsEvent event) {
        NationCommand.register(event.getDispatcher());
    }
}
