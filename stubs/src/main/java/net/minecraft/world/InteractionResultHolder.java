// Stand-in for Minecraft 1.21.1's InteractionResultHolder (stubs/): not the real game, only what nationmod calls.
package net.minecraft.world;

public record InteractionResultHolder<T>(boolean success, T object) {

    public static <T> InteractionResultHolder<T> success(T object) {
        return new InteractionResultHolder<>(true, object);
    }

    public static <T> InteractionResultHolder<T> sidedSuccess(T object, boolean isClientSide) {
        return success(object);
    }
}
