/*
 * Registers one creative tab in the nationmod namespace, titled from a translation key, showing
 * the citizenship item as its icon and listing the four mod items. As with any DeferredRegister,
 * the tab is only registered once CREATIVE_MODE_TABS is attached to the mod event bus.
 */
package jp.almevo.nationmod.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {

    /**
     * Entries are created lazily when the registry fires, which is why the icon and item list use
     * suppliers and get() rather than item instances.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(
                    Registries.CREATIVE_MODE_TAB,
                    "nationmod"
            );

    // 国家関連アイテムのタブ
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> NATION_TAB =
            CREATIVE_MODE_TABS.register(
                    "nation_tab",
                    () -> CreativeModeTab.builder()
                            .title(
                                    Component.translatable(
                                            "creativetab.nationmod.nation_tab"
                                    )
                            )
                            .icon(
                                    () -> new ItemStack(
                                            ModItems.CITIZENSHIP.get()
                                    )
                            )
                            .displayItems((parameters, output) -> {

                                // ここへ MOD 内で登録した全アイテムを入れる
                                output.accept(ModItems.CITIZENSHIP.get());
                                // Each item in ModItems needs its own accept line here to appear
                                // in the tab, and the order of these lines is the display order.
                                output.accept(ModItems.NATION_DECLARATION.get());
                                output.accept(ModItems.CITIZENSHIP_APPLICATION.get());
                                output.accept(ModItems.DEFECTION_GUIDE.get());
                            })

                            .build()
            );

    private ModCreativeTabs() {
    }
}
