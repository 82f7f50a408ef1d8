/*
 * Rewrites a player's tab-list name to "<Nation> PlayerName" when that player belongs to a nation
 * that still exists. onTabListName finds the player's record in PlayerNationManager, looks the
 * nation up by name in NationManager, and prefixes what buildNationPrefix returns; any missing
 * link leaves the default display name. Solid nations get one colored prefix, rainbow nations a
 * per-character hue gradient.
 */
package jp.almevo.nationmod.event;

import java.awt.Color;

import jp.almevo.nationmod.nation.Nation;
import jp.almevo.nationmod.nation.NationColorMode;
import jp.almevo.nationmod.nation.NationManager;
import jp.almevo.nationmod.player.PlayerNationData;
import jp.almevo.nationmod.player.PlayerNationManager;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(
        modid = "nationmod"
)
public class TabListEvents {

    @SubscribeEvent
    public static void onTabListName(
            PlayerEvent.TabListNameFormat event
    ) {

        Player player = event.getEntity();

        PlayerNationData playerData =
                PlayerNationManager.getPlayer(
                        player.getUUID()
                );

        // No record, no nation name, or a name NationManager no longer knows all return without
        // setting a display name, so the default is shown.
        if (playerData == null) return;

        if (playerData.getNationName() == null) return;

        Nation nation =
                NationManager.getNation(
                        playerData.getNationName()
                );

        if (nation == null) return;

        Component prefix =
                buildNationPrefix(nation);

        Component playerName =
                Component.literal(
                        player.getGameProfile().getName()
                );

        // Component has no append, so copy() yields a MutableComponent to build on.
        event.setDisplayName(
                prefix.copy()
                        .append(
                                Component.literal(" ")
                        )
                        .append(playerName)
        );
    }

    private static Component buildNationPrefix(
            Nation nation
    ) {

        String text =
                "<" + nation.getName() + ">";

        if (nation.getColorMode() ==
                NationColorMode.RAINBOW) {

            return buildRainbowText(text);
        }

        return Component
                .literal(text)
                .withStyle(style ->
                        style.withColor(
                                nation.getColor()
                        )
                );
    }

    private static Component buildRainbowText(
            String text
    ) {

        Component result =
                Component.empty();

        for (int i = 0; i < text.length(); i++) {

            // Hue cycles once every 5000 ms and each character is shifted by 0.08, wrapped into
            // 0..1. Example: 2500 ms into the cycle the hue is 0.5, so the character at index 3
            // gets 0.5 + 0.24 = 0.74. Colors are fixed when the event runs and change only when
            // the name is formatted again.
            float hue =
                    (System.currentTimeMillis() % 5000L)
                            / 5000F;

            hue =
                    (hue + (i * 0.08F)) % 1F;

            // HSBtoRGB returns ARGB with alpha set; the mask keeps only the RGB bits the style
            // color takes.
            int rgb =
                    Color.HSBtoRGB(
                            hue,
                            1F,
                            1F
                    ) & 0xFFFFFF;

            result =
                    result.copy()
                            .append(
                                    Component.literal(
                                                    String.valueOf(text.charAt(i))
                                            )
                                            .withStyle(style ->
                                                    style.withColor(rgb)
                                            )
                            );
        }

        return result;
    }
}
