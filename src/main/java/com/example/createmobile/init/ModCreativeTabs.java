/*
 * Deferred register for the mod's own creative tab. The tab is titled by a translation key, placed
 * after the combat tab, uses the phone as its icon and lists only the phone.
 */
package com.example.createmobile.init;

import com.example.createmobile.CreateMobileMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, CreateMobileMod.MODID);

    /**
     * The icon and contents use suppliers because ModItems.PHONE is only resolved after item
     * registration, and calling get() earlier would fail.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> PDA_TAB = CREATIVE_MODE_TABS.register("pda_tab",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.createmobile.pda_tab"))
                    .withTabsBefore(CreativeModeTabs.COMBAT)
                    .icon(() -> new ItemStack(ModItems.PHONE.get()))
                    .displayItems((parameters, output) -> {
                        output.accept(ModItems.PHONE.get());
                    }).build());

    /**
     * Must be called with the mod bus during construction, as the mod constructor does, or the tab
     * is never registered.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
