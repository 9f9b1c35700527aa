/*
 * Registers a setup listener on the mod event bus when the mod is constructed. When common setup
 * fires, the listener registers the network channel's packets, which must happen before any
 * suppression packet is sent.
 */
package ru.pi.supressingtagz;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import ru.pi.supressingtagz.network.NetworkHandler;

@Mod("supressingtagz")
public class SupressingTAGZ {
    public static final String MODID = "supressingtagz";

    public SupressingTAGZ() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.addListener(this::setup);
    }

    private void setup(final FMLCommonSetupEvent event) {
        NetworkHandler.register();
    }
}
