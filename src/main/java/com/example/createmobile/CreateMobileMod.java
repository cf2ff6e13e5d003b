/*
 * Mod entry point that wires everything onto the mod event bus when the mod is constructed. The
 * constructor attaches the deferred item and creative-tab registers, then adds listeners for
 * network payload registration, creative-tab contents and common setup. The phone ends up in two
 * tabs: its own tab, whose contents are built in ModCreativeTabs, and the vanilla tools tab
 * through addCreative. A nested client-only subscriber only logs that client setup ran.
 */
package com.example.createmobile;

import com.example.createmobile.init.ModCreativeTabs;
import com.example.createmobile.init.ModItems;
import com.example.createmobile.init.ModNetworking;
import com.mojang.logging.LogUtils;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

import org.slf4j.Logger;

@Mod(CreateMobileMod.MODID)
public class CreateMobileMod {
    public static final String MODID = "createmobile";
    public static final Logger LOGGER = LogUtils.getLogger();

    public CreateMobileMod(IEventBus modEventBus) {
        LOGGER.info("[CreateMobile] >>> Запуск конструктора мода <<<");
        LOGGER.info("[CreateMobile] Регистрация реестра предметов...");
        // The item register and the creative tab register are both attached here.
        ModItems.ITEMS.register(modEventBus);
        ModCreativeTabs.register(modEventBus);

        LOGGER.info("[CreateMobile] Подключение слушателя сетевых пакетов...");
        // registerPayloads carries no @SubscribeEvent, and its class subscribes to the game bus,
        // so it has to be added to the mod bus by hand here.
        modEventBus.addListener(ModNetworking::registerPayloads);

        LOGGER.info("[CreateMobile] Подключение слушателя вкладок креатива...");
        modEventBus.addListener(this::addCreative);

        LOGGER.info("[CreateMobile] Подключение слушателя FMLCommonSetupEvent...");
        modEventBus.addListener(this::commonSetup);

        LOGGER.info("[CreateMobile] >>> Конструктор мода успешно завершен <<<");
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("[CreateMobile] ЭТАП: CommonSetup (Общая инициализация) прошёл успешно.");
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Tab keys are interned ResourceKey constants, so identity comparison matches; every other
        // tab is left untouched.
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            LOGGER.info("[CreateMobile] Добавление телефона во вкладку креатива...");
            // PHONE is a DeferredItem, which is ItemLike, so it can be passed without calling
            // get().
            event.accept(ModItems.PHONE);
        }
    }

    /**
     * Dist.CLIENT keeps this class from being loaded on a dedicated server.
     */
    @EventBusSubscriber(modid = MODID, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            LOGGER.info("[CreateMobile] ЭТАП: ClientSetup (Клиентская часть мода настроена).");
        }
    }
}
