/*
 * Declares the mod's four items in the nationmod item register; each supplier builds its item with
 * default properties when registration runs, and callers reach the instance through get().
 */
package jp.almevo.nationmod.item;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {

    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("nationmod");

    /**
     * Typed as DeferredItem<Item>, so callers see a plain Item; the subclass such as
     * CitizenshipItem supplies the use behavior.
     */
    public static final DeferredItem<Item> CITIZENSHIP =
            ITEMS.register(
                    "citizenship",
                    () -> new CitizenshipItem(
                            new Item.Properties()
                    )
            );

    public static final DeferredItem<Item> NATION_DECLARATION =
            ITEMS.register(
                    "nation_declaration",
                    () -> new NationDeclarationItem(
                            new Item.Properties()
                    )
            );

    public static final DeferredItem<Item> CITIZENSHIP_APPLICATION =
            ITEMS.register(
                    "citizenship_application",
                    () -> new CitizenshipApplicationItem(
                            new Item.Properties()
                    )
            );

    /**
     * Ids like "defection_guide" become the item's registry name, so changing one breaks
     * references to it in saved worlds and assets.
     */
    public static final DeferredItem<Item> DEFECTION_GUIDE =
            ITEMS.register(
                    "defection_guide",
                    () -> new DefectionGuideItem(
                            new Item.Properties()
                    )
            );
}
