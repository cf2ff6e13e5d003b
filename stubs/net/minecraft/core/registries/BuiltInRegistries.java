// Stand-in for the host: Minecraft's net.minecraft.core.registries.BuiltInRegistries. Besides the vanilla tabs
// that the mod names, it registers as plain items the vanilla and companion-mod ("create:") ids that the phone
// screen draws with, as if that mod were installed.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);

    static {
        for (String id : new String[]{"minecraft:andesite", "minecraft:copper_ingot", "create:andesite_alloy", "create:cogwheel",
                "create:large_cogwheel", "create:copper_casing", "create:brass_ingot", "create:brass_casing", "create:electron_tube",
                "create:precision_mechanism", "create:creative_motor", "create:andesite_casing", "create:brass_block"}) {
            ITEM.register(ResourceLocation.parse(id), new Item(new Item.Properties()));
        }
        CREATIVE_MODE_TAB.register(CreativeModeTabs.TOOLS_AND_UTILITIES.location(),
                CreativeModeTab.builder().title(Component.translatable("itemGroup.tools")).build());
        CREATIVE_MODE_TAB.register(CreativeModeTabs.COMBAT.location(),
                CreativeModeTab.builder().title(Component.translatable("itemGroup.combat")).build());
    }
}
