/*
 * Loads the mod once for the class and checks the phone item through the item registry. It also
 * checks the phone through the launcher's tabs and keys commands, whose printed text must match
 * exactly, including line breaks and two-space indents.
 */
package com.example.createmobile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;

import com.example.createmobile.init.ModItems;
import com.example.createmobile.item.PhoneItem;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModLoadTest {
    @TempDir
    static Path world;
    static Launcher launcher;

    @BeforeAll
    static void load() throws Exception {
        ModLoader.load();
        launcher = new Launcher(world);
    }

    @Test
    void phoneIsRegistered() {
        // The item is looked up by its id, so orElseThrow fails the test with
        // NoSuchElementException if nothing is registered under createmobile:phone.
        Item phone = BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse("createmobile:phone")).orElseThrow();
        assertInstanceOf(PhoneItem.class, phone);
        assertEquals(1, phone.getDefaultMaxStackSize());
        // The registry and ModItems.PHONE must hand back the very same instance.
        assertSame(phone, ModItems.PHONE.get());
    }

    @Test
    void phoneIsInToolsAndItsOwnTabAfterCombat() throws Exception {
        // Tabs print in CreativeModeTabs.allTabs order. The phone is listed under tools, the
        // combat tab lists nothing, and the mod's tab follows combat with the phone as both its
        // icon and its only entry.
        assertEquals("""
                itemGroup.tools (minecraft:tools_and_utilities)
                  createmobile:phone
                itemGroup.combat (minecraft:combat)
                Create Mobile (createmobile:pda_tab), icon createmobile:phone
                  createmobile:phone
                """, launcher.run("tabs"));
    }

    @Test
    void phoneControlsAreRegistered() throws Exception {
        // The launcher groups mappings by category, so all seven controls must sit under the one
        // Phone heading, with letter keys shown as their own character.
        assertEquals("""
                Phone:
                  Up: Up
                  Down: Down
                  Left: Left
                  Right: Right
                  Drop: Space
                  Restart: R
                  Switch Mode: L
                """, launcher.run("keys"));
    }
}
