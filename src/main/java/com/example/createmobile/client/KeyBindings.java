/*
 * Declares seven phone control key mappings under one shared category and registers them with the
 * client when key mappings are collected. Defaults are the arrow keys, space, R and L. Players can
 * rebind them in the controls menu. The mappings are public static constants, created once when
 * the class loads.
 */
package com.example.createmobile.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

@EventBusSubscriber(modid = "createmobile", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class KeyBindings {

    /**
     * Translation key that groups all seven mappings under one heading in the controls menu.
     */
    public static final String CATEGORY = "key.categories.createmobile";

    /**
     * The four direction mappings default to the arrow keys.
     */
    public static final KeyMapping PHONE_UP = new KeyMapping("key.createmobile.up", InputConstants.Type.KEYSYM, InputConstants.KEY_UP, CATEGORY);
    public static final KeyMapping PHONE_DOWN = new KeyMapping("key.createmobile.down", InputConstants.Type.KEYSYM, InputConstants.KEY_DOWN, CATEGORY);
    public static final KeyMapping PHONE_LEFT = new KeyMapping("key.createmobile.left", InputConstants.Type.KEYSYM, InputConstants.KEY_LEFT, CATEGORY);
    public static final KeyMapping PHONE_RIGHT = new KeyMapping("key.createmobile.right", InputConstants.Type.KEYSYM, InputConstants.KEY_RIGHT, CATEGORY);
    public static final KeyMapping PHONE_ACTION = new KeyMapping("key.createmobile.action", InputConstants.Type.KEYSYM, InputConstants.KEY_SPACE, CATEGORY);

    /**
     * Restart and mode switch default to R and L.
     */
    public static final KeyMapping PHONE_RESTART = new KeyMapping("key.createmobile.restart", InputConstants.Type.KEYSYM, InputConstants.KEY_R, CATEGORY);
    public static final KeyMapping PHONE_SWITCH_MODE = new KeyMapping("key.createmobile.switch_mode", InputConstants.Type.KEYSYM, InputConstants.KEY_L, CATEGORY);

    /**
     * A mapping that is left out of this list never shows up in the controls menu and is never
     * updated by the client.
     */
    @SubscribeEvent
    public static void registerKeyBindings(final RegisterKeyMappingsEvent event) {
        event.register(PHONE_UP);
        event.register(PHONE_DOWN);
        event.register(PHONE_LEFT);
        event.register(PHONE_RIGHT);
        event.register(PHONE_ACTION);
        event.register(PHONE_RESTART);
        event.register(PHONE_SWITCH_MODE);
    }
}
