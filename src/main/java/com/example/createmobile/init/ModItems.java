/*
 * Deferred item register holding one item: the phone, a PhoneItem limited to stacks of one. The
 * mod constructor attaches ITEMS to the mod bus.
 */
package com.example.createmobile.init;

import com.example.createmobile.CreateMobileMod;
import com.example.createmobile.item.PhoneItem;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(CreateMobileMod.MODID);

    public static final DeferredItem<Item> PHONE = ITEMS.register("phone",
            () -> new PhoneItem(new Item.Properties().stacksTo(1)));
}
