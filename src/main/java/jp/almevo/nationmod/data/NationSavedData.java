/*
 * Persists the nation list held by NationManager into world NBT and rebuilds it on load. The data
 * object itself carries no fields: save reads NationManager.getNations(), and load clears
 * NationManager and refills it through addNation, so the static manager holds the real state and
 * this class only moves it to and from disk. Each nation becomes one compound in a "Nations" list
 * with its id, name, color mode name, color, optional founder and leader, and a "Members" list of
 * compounds each holding one "UUID".
 */
package jp.almevo.nationmod.data;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import jp.almevo.nationmod.nation.Nation;
import jp.almevo.nationmod.nation.NationColorMode;
import jp.almevo.nationmod.nation.NationManager;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.saveddata.SavedData;

public class NationSavedData extends SavedData {

    /**
     * computeIfAbsent uses the no-argument constructor when no file exists and load when one does;
     * both paths clear NationManager first.
     */
    public static final SavedData.Factory<NationSavedData> FACTORY =
            new SavedData.Factory<>(
                    NationSavedData::new,
                    NationSavedData::load
            );

    // =========================
    // SAVE
    // =========================

    public NationSavedData() {

        // Clearing here means a fresh instance, created when no saved file exists, starts the
        // manager with no nations even if it held entries before.
        NationManager.clear();
    }

    @Override
    public CompoundTag save(
            CompoundTag tag,
            HolderLookup.Provider provider
    ) {

        ListTag nationList = new ListTag();

        for (Nation nation : NationManager.getNations()) {

            CompoundTag nationTag = new CompoundTag();

            nationTag.putUUID("Id", nation.getId());

            nationTag.putString("Name", nation.getName());

            nationTag.putString(
                    "ColorMode",
                    nation.getColorMode().name()
            );

            nationTag.putInt("Color", nation.getColor());

            // Founder and leader are written only when set; load reads them back as null when the
            // key is absent.
            if (nation.getFounder() != null) {

                nationTag.putUUID(
                        "Founder",
                        nation.getFounder()
                );
            }

            if (nation.getLeader() != null) {

                nationTag.putUUID(
                        "Leader",
                        nation.getLeader()
                );
            }

            ListTag membersTag = new ListTag();

            // Members are wrapped one per compound, and load reads them back in the same list
            // order.
            for (UUID memberId : nation.getMembers()) {

                CompoundTag memberTag = new CompoundTag();

                memberTag.putUUID(
                        "UUID",
                        memberId
                );

                membersTag.add(memberTag);
            }

            nationTag.put("Members", membersTag);

            nationList.add(nationTag);
        }

        tag.put("Nations", nationList);

        return tag;
    }

    // =========================
    // LOAD
    // =========================

    public static NationSavedData load(
            CompoundTag tag,
            HolderLookup.Provider provider
    ) {

        NationSavedData data = new NationSavedData();

        // The constructor above already cleared the manager; clearing again leaves it empty before
        // the loop either way.
        NationManager.clear();

        // A missing key or a list of another type yields an empty list, which means no nations.
        ListTag nationList =
                tag.getList("Nations", Tag.TAG_COMPOUND);

        for (int i = 0; i < nationList.size(); i++) {

            CompoundTag nationTag =
                    nationList.getCompound(i);

            UUID id =
                    nationTag.getUUID("Id");

            String name =
                    nationTag.getString("Name");

            UUID founder =
                    nationTag.hasUUID("Founder")
                            ? nationTag.getUUID("Founder")
                            : null;

            UUID leader =
                    nationTag.hasUUID("Leader")
                            ? nationTag.getUUID("Leader")
                            : null;

            // Defaults used when a nation tag has no ColorMode or Color: SOLID and 0xFFFFFF, which
            // is white.
            NationColorMode colorMode =
                    NationColorMode.SOLID;

            int color = 0xFFFFFF;

            if (nationTag.contains("ColorMode")) {

                // A stored name that matches no NationColorMode constant, such as a lowercase
                // "solid", makes valueOf throw, and the nation falls back to SOLID instead of
                // failing the whole load.
                try {

                    colorMode =
                            NationColorMode.valueOf(
                                    nationTag.getString("ColorMode")
                            );

                } catch (IllegalArgumentException e) {

                    colorMode =
                            NationColorMode.SOLID;
                }
            }

            if (nationTag.contains("Color")) {

                color =
                        nationTag.getInt("Color");
            }

            List<UUID> members =
                    new ArrayList<>();

            ListTag membersTag =
                    nationTag.getList("Members", Tag.TAG_COMPOUND);

            for (int j = 0; j < membersTag.size(); j++) {

                CompoundTag memberTag =
                        membersTag.getCompound(j);

                members.add(
                        memberTag.getUUID("UUID")
                );
            }

            Nation nation =
                    new Nation(
                            id,
                            name,
                            founder,
                            leader,
                            members,
                            colorMode,
                            color
                    );

            NationManager.addNation(nation);
        }

        return data;
    }
}
