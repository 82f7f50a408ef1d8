/*
 * Stores an owner UUID and a nation name under the keys OwnerUUID and NationName in an ItemStack's
 * custom data component. Each method reads a copy of the tag, which is empty if the component is
 * absent; write and clear edit that copy and set it back, so other custom keys survive.
 */
package jp.almevo.nationmod.util;

import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * 戸籍オーナーのUUIDと所属国家名を ItemStack のカスタムデータ（DataComponent）に
 * 読み書きするためのユーティリティクラス。
 */
public class CitizenshipDataUtil {

    /**
     * ItemStack のカスタムデータにオーナーUUIDと国家名を書き込む。
     * ownerUUIDがnullの場合はUUIDタグを削除し、nationNameがnull/空の場合は国家名タグを削除する。
     */
    public static void write(ItemStack stack, UUID ownerUUID, String nationName) {
        // The stored component is not edited in place, so without the set at the end no change is
        // kept.
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        if (ownerUUID != null) {
            tag.putUUID("OwnerUUID", ownerUUID);
        } else {
            tag.remove("OwnerUUID");
        }
        // A blank name such as "  " removes the key instead of storing it.
        if (nationName != null && !nationName.isBlank()) {
            tag.putString("NationName", nationName);
        } else {
            tag.remove("NationName");
        }
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    /**
     * ItemStack から所属国家名を取得する。タグが存在しない場合やnull/空の場合はnullを返す。
     */
    public static String getNationName(ItemStack stack) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        if (!tag.contains("NationName")) return null;
        String name = tag.getString("NationName");
        // A blank value already stored on the stack also comes back as null.
        return name.isBlank() ? null : name;
    }

    /**
     * ItemStack のカスタムデータからオーナーUUIDを取得する。
     * タグが存在しない場合はnullを返す。
     */
    public static UUID getOwnerUUID(ItemStack stack) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        // A key that is missing or not stored as a UUID yields null.
        if (!tag.hasUUID("OwnerUUID")) return null;
        return tag.getUUID("OwnerUUID");
    }

    /**
     * ItemStack のカスタムデータからオーナーUUIDと国家名の両方を削除する。
     */
    public static void clear(ItemStack stack) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        tag.remove("OwnerUUID");
        tag.remove("NationName");
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }
}
