/*
 * Turns bullet impacts on blocks into suppression for nearby players on the server. Each hit
 * collects server players in a 14-block cube around the impact and skips the shooter. It grades
 * the rest by straight-line distance into three levels, sends each player the level's ordinal, and
 * records level and expiry time in a map keyed by player UUID. The query methods read that map and
 * drop an entry once its expiry has passed.
 */
package ru.pi.supressingtagz.server;

import com.tacz.guns.api.event.server.AmmoHitBlockEvent;
import com.tacz.guns.entity.EntityKineticBullet;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import ru.pi.supressingtagz.network.NetworkHandler;
import ru.pi.supressingtagz.network.packet.SuppressionPacket;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SuppressingTACZLogic_Server {
    private static final Logger LOGGER = LogManager.getLogger("SuppressingLogic");
    /**
     * Entries are removed only when a query finds them expired or by clearPlayerSuppression, so a
     * player who is never queried keeps an entry.
     */
    private static final Map<UUID, SuppressionState> suppressedPlayers = new HashMap<>();

    /**
     * Durations are milliseconds added to System.currentTimeMillis(). They are separate from the
     * client's frame-based countdown.
     */
    private static final long LOW_DURATION = 2000;
    private static final long MEDIUM_DURATION = 4000;
    private static final long HIGH_DURATION = 6000;

    /**
     * The radii nest from largest to smallest, so the checks below test the smallest first.
     */
    private static final double LOW_RADIUS = 7.0;
    private static final double MEDIUM_RADIUS = 5.0;
    private static final double HIGH_RADIUS = 2.5;

    public enum SuppressionLevel { LOW, MEDIUM, HIGH }

    private static class SuppressionState {
        public final SuppressionLevel level;
        public final long endTime;
        public SuppressionState(SuppressionLevel level, long endTime) {
            this.level = level;
            this.endTime = endTime;
        }
    }

    @SubscribeEvent
    public static void onAmmoHitBlock(AmmoHitBlockEvent event) {
        if (event.getLevel().m_5776_()) return;

        Level world = event.getLevel();
        Vec3 hitPos = event.getHitResult().m_82450_();
        EntityKineticBullet ammo = event.getAmmo();

        // The cube reaches 7 blocks along each axis, so its corners are farther than LOW_RADIUS.
        // Players there fall through to the final else; for example, offsets of 6 and 6 give a
        // distance of about 8.49.
        AABB area = new AABB(
                hitPos.f_82479_ - LOW_RADIUS, hitPos.f_82480_ - LOW_RADIUS, hitPos.f_82481_ - LOW_RADIUS,
                hitPos.f_82479_ + LOW_RADIUS, hitPos.f_82480_ + LOW_RADIUS, hitPos.f_82481_ + LOW_RADIUS
        );

        world.m_45976_(ServerPlayer.class, area).forEach(player -> {
            // Skips the bullet's shooter: the player whose UUID is its owner's, m_19749_().
            if (ammo.m_19749_() != null && player.m_20148_().equals(ammo.m_19749_().m_20148_())) return;

            double distance = player.m_20182_().m_82554_(hitPos);

            SuppressionLevel level;
            long duration;

            // Bounds are inclusive: a player at 2.5 gets HIGH, at 4 MEDIUM for 4000 ms, and at 7
            // LOW.
            if (distance <= HIGH_RADIUS) {
                level = SuppressionLevel.HIGH;
                duration = HIGH_DURATION;
            } else if (distance <= MEDIUM_RADIUS) {
                level = SuppressionLevel.MEDIUM;
                duration = MEDIUM_DURATION;
            } else if (distance <= LOW_RADIUS) {
                level = SuppressionLevel.LOW;
                duration = LOW_DURATION;
            } else {
                return;
            }

            // The ordinal, 0 to 2, indexes the client's tables, so reordering the enum would
            // change which client level each band gets.
            NetworkHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new SuppressionPacket(level.ordinal())
            );

            // put replaces any earlier state, so a later, farther hit can lower a player's level
            // and shorten the expiry.
            suppressedPlayers.put(
                    player.m_20148_(),
                    new SuppressionState(level, System.currentTimeMillis() + duration)
            );
        });
    }

    /**
     * Returns null when there is no entry or the entry has expired, and removes the expired entry.
     * At exactly endTime the level is still returned.
     */
    public static SuppressionLevel getPlayerSuppressionLevel(ServerPlayer player) {
        SuppressionState state = suppressedPlayers.get(player.m_20148_());
        if (state == null) return null;

        if (System.currentTimeMillis() > state.endTime) {
            suppressedPlayers.remove(player.m_20148_());
            return null;
        }
        return state.level;
    }

    public static void clearPlayerSuppression(ServerPlayer player) {
        suppressedPlayers.remove(player.m_20148_());
    }


    /**
     * Shares getPlayerSuppressionLevel's expiry check, so it also removes expired entries.
     */
    public static boolean isPlayerSuppressed(ServerPlayer player) {
        return getPlayerSuppressionLevel(player) != null;
    }
}
