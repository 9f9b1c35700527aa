/*
 * Creates the mod's single network channel and registers its only message. Client and server each
 * accept a connection only when the other side reports exactly version "1", and any other string
 * is refused. register is called from common setup and must run once before messages are sent. Ids
 * count from 0, so SuppressionPacket gets id 0 and the closing log reports a total of 1.
 */
package ru.pi.supressingtagz.network;

import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.slf4j.Logger;

import ru.pi.supressingtagz.SupressingTAGZ;
import ru.pi.supressingtagz.network.packet.SuppressionPacket;

public class NetworkHandler {
    public static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(SupressingTAGZ.MODID, "network"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version)
    );

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String NETWORK_TAG = "NetworkHandler";

    public static void register() {
        LOGGER.info("[{}] Starting packet registration", NETWORK_TAG);
        int id = 0;

        CHANNEL.registerMessage(
                id++,
                SuppressionPacket.class,
                SuppressionPacket::encode,
                SuppressionPacket::decode,
                SuppressionPacket::handle
        );
        LOGGER.info("[{}] Registered SuppressionPacket with ID: {}", NETWORK_TAG, id - 1);


        LOGGER.info("[{}] Completed packet registration. Total packets: {}", NETWORK_TAG, id);

    }
}
