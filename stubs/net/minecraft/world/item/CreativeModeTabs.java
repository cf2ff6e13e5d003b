// Stand-in for the host: Minecraft's net.minecraft.world.item.CreativeModeTabs (the two vanilla tabs the mod names).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.withDefaultNamespace("tools_and_utilities"));
    public static final ResourceKey<CreativeModeTab> COMBAT = ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.withDefaultNamespace("combat"));

    /** The tabs in display order: each tab that names tabs before it comes right after the last of them. */
    public static List<CreativeModeTab> allTabs() {
        List<CreativeModeTab> tabs = new ArrayList<>();
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            int at = tabs.size();
            for (int i = 0; i < tabs.size(); i++) {
                if (tab.tabsBefore.contains(BuiltInRegistries.CREATIVE_MODE_TAB.getResourceKey(tabs.get(i)).orElseThrow())) at = i + 1;
            }
            tabs.add(at, tab);
        }
        return tabs;
    }
}
