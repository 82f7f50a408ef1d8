// Stand-in for Minecraft 1.21.1's CreativeModeTab (stubs/): not the real game, only what nationmod and the stand-in host call.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Component title, Supplier<ItemStack> icon, DisplayItemsGenerator generator) {
        this.title = title;
        this.icon = icon;
        this.generator = generator;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Component getDisplayName() {
        return title;
    }

    /**
     * Calls the supplier on every call, where Minecraft builds the icon once and caches it.
     */
    public ItemStack getIconItem() {
        return icon.get();
    }

    /** Runs the tab's generator and returns the items it lists, in order. */
    public List<Item> getDisplayItems() {
        List<Item> items = new ArrayList<>();
        // Reruns the generator on each call and collects Items, not ItemStacks as in Minecraft,
        // which caches the display contents until they are rebuilt.
        generator.accept(new ItemDisplayParameters(), items::add);
        return items;
    }

    public static class ItemDisplayParameters {
    }

    @FunctionalInterface
    public interface Output {
        void accept(Item item);
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public static class Builder {
        private Component title = Component.empty();
        private Supplier<ItemStack> icon = () -> ItemStack.EMPTY;
        private DisplayItemsGenerator generator = (parameters, output) -> {
        };

        public Builder title(Component title) {
            this.title = title;
            return this;
        }

        public Builder icon(Supplier<ItemStack> icon) {
            this.icon = icon;
            return this;
        }

        public Builder displayItems(DisplayItemsGenerator generator) {
            this.generator = generator;
            return this;
        }

        public CreativeModeTab build() {
            return new CreativeModeTab(title, icon, generator);
        }
    }
}
