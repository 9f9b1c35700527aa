/*
 * Runs the suppression mod end to end: it loads the mod once, posts bullet impacts on server-side
 * levels, and checks the level each player gets and the packets queued on each ServerPlayer. It
 * then feeds packets back through the channel into the client and renders frames to check the
 * countdown, the overlay and the muffled sounds. All tests share the one Minecraft instance and
 * its client Level, so queued tasks, game time and effect state carry over unless reset clears
 * them. Each server test builds fresh players on its own level.
 */
package ru.pi.supressingtagz;

import static org.junit.jupiter.api.Assertions.*;
import static net.minecraft.client.resources.sounds.SoundInstance.Attenuation.LINEAR;
import static ru.pi.supressingtagz.client.visual.Suppressing.*;
import static ru.pi.supressingtagz.server.SuppressingTACZLogic_Server.*;
import static ru.pi.supressingtagz.server.SuppressingTACZLogic_Server.SuppressionLevel.*;

import java.util.List;
import java.util.stream.DoubleStream;

import com.tacz.guns.api.event.server.AmmoHitBlockEvent;
import com.tacz.guns.entity.EntityKineticBullet;

import io.netty.buffer.ByteBuf;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.pi.supressingtagz.network.NetworkHandler;
import ru.pi.supressingtagz.network.packet.SuppressionPacket;

class SupressingTAGZTest {
    private static final Minecraft MC = Minecraft.m_91087_();

    @BeforeAll
    static void load() throws Exception {
        // Registers the mod's client-dist subscribers and runs common setup, which the channel
        // test expects to have built the packet channel.
        ModLoader.load(SupressingTAGZ.class, Dist.CLIENT);
        // A client Level makes each renderFrame tick game time, and the muffling pulse reads that
        // time.
        MC.f_91073_ = new Level(true);
    }

    @BeforeEach
    void reset() {
        // One test sets the local player to null, so the player is put back at the origin before
        // every test.
        clearSuppression();
        MC.f_91074_ = new Entity(new Vec3(0, 0, 0));
        // Setting f_92062_ to true empties every frame's fills, so it is reset in case a failed
        // test left it set.
        MC.f_91066_.f_92062_ = false;
    }

    private static List<ServerPlayer> players(Level level, double... xs) {
        // Players lie on the x axis, so for a hit at x=0 each x is the distance. They are added to
        // the level so the area query finds them.
        List<ServerPlayer> players = DoubleStream.of(xs).mapToObj(x -> new ServerPlayer(new Vec3(x, 0, 0))).toList();
        level.entities.addAll(players);
        return players;
    }

    private static void hit(Level level, double x, Entity shooter) {
        Vec3 at = new Vec3(x, 0, 0);
        // A null shooter exempts no one.
        MinecraftForge.EVENT_BUS.post(new AmmoHitBlockEvent(level, new BlockHitResult(at), new EntityKineticBullet(at, shooter)));
    }

    private static SoundInstance play(SoundInstance sound) {
        // The history is cleared so that index 0 holds the sound the PlaySoundEvent listeners
        // left. If a listener set it to null, get(0) throws.
        MC.m_91106_().played.clear();
        MC.m_91106_().m_120367_(sound);
        return MC.m_91106_().played.get(0);
    }

    @Test
    void loadRegistersThePacketOnTheChannel() {
        assertEquals("supressingtagz:network", NetworkHandler.CHANNEL.name.toString());
        assertEquals("1", NetworkHandler.CHANNEL.version.get());
        assertEquals(SuppressionPacket.class, NetworkHandler.CHANNEL.messages.get(0).type());
    }

    @Test
    void impactSuppressesServerSidePlayersByDistanceButNotTheShooter() {
        Level level = new Level(false);
        // The shooter is players[0] at x=1. The expected list pins the bands: 1 and 2.5 give HIGH,
        // 2.6 and 5 give MEDIUM, 5.1 and 7 give LOW, and 7.1 gives nothing.
        List<ServerPlayer> players = players(level, 1, 1, 2.5, 2.6, 5, 5.1, 7, 7.1);
        hit(level, 0, players.get(0));
        assertEquals(List.of(HIGH, HIGH, MEDIUM, MEDIUM, LOW, LOW), players.subList(1, 7).stream()
                .map(player -> getPlayerSuppressionLevel(player)).toList());
        assertEquals(List.of(0, 1, 1, 1, 1, 1, 1, 0), players.stream().map(player -> player.connection.size()).toList());

        Level clientLevel = new Level(true);
        ServerPlayer near = players(clientLevel, 1).get(0);
        // An impact on a client-side level is ignored: the player gets no state and no packet.
        hit(clientLevel, 0, null);
        assertFalse(isPlayerSuppressed(near));
        assertTrue(near.connection.isEmpty());
    }

    @Test
    void laterHitReplacesTheStateWhichExpiresOrIsCleared() throws InterruptedException {
        Level level = new Level(false);
        List<ServerPlayer> players = players(level, 0, 4);
        // Player 0 is first at distance 0 (HIGH), then 6 (LOW). Player 1 is at 4 (MEDIUM), then 2
        // (HIGH). The later hit replaces the state even when it lowers it.
        hit(level, 0, null);
        hit(level, 6, null);
        assertEquals(LOW, getPlayerSuppressionLevel(players.get(0)));
        assertEquals(HIGH, getPlayerSuppressionLevel(players.get(1)));
        // The 2050 ms wait must outlast LOW but not HIGH, so this test depends on wall-clock
        // timing.
        Thread.sleep(2050);
        assertNull(getPlayerSuppressionLevel(players.get(0)));
        assertTrue(isPlayerSuppressed(players.get(1)));
        clearPlayerSuppression(players.get(1));
        assertFalse(isPlayerSuppressed(players.get(1)));
    }

    @Test
    void packetCrossesAsIdAndIntAndAppliesOnTheMainThread() {
        Level level = new Level(false);
        ServerPlayer player = players(level, 1).get(0);
        hit(level, 0, null);
        ByteBuf sent = player.connection.poll();
        // The packet is one id byte (0) followed by a four-byte int holding the level ordinal.
        assertEquals(5, sent.readableBytes());
        assertEquals(0, sent.getByte(0));
        assertEquals(HIGH.ordinal(), sent.getInt(1));
        // receive only enqueues the work on MC, so the effect stays off until the next frame
        // drains the queue.
        assertTrue(NetworkHandler.CHANNEL.receive(sent, MC));
        assertFalse(isSuppressed());
        MC.renderFrame();
        // HIGH maps to client level 2, which lasts 320 frames, so after one frame the intensity is
        // 319/320.
        assertEquals(319f / 320, getSuppressionIntensity());
    }

    @Test
    void effectLastsItsLevelsFramesAndIgnoresOtherLevels() {
        for (int level = 0; level < 3; level++) {
            applySuppression(level);
            int frames = 0;
            for (; isSuppressed(); frames++) MC.renderFrame();
            assertEquals(new int[] {100, 130, 320}[level], frames);
        }
        applySuppression(1);
        MC.renderFrame();
        // Levels 3 and -1 are ignored, which leaves level 1 at 129/130 after its one frame.
        applySuppression(3);
        applySuppression(-1);
        assertEquals(129f / 130, getSuppressionIntensity());
        clearSuppression();
        assertFalse(isSuppressed());
    }

    @Test
    void overlayTintsAndVignettesAndPlaysTheSoundOnTheThirdFrame() {
        // Each row holds one level's overlay alpha, its number of vignette bands, and the fourth
        // value expected of the last band's first rectangle.
        int[][] alphaBandsDepth = {{0x3C, 15, 96}, {0x64, 20, 120}, {0xAA, 30, 168}};
        for (int level = 0; level < 3; level++) {
            applySuppression(level);
            List<int[]> fills = MC.renderFrame().fills;
            int bands = alphaBandsDepth[level][1];
            // The overlay covers the whole 854x480 window in black, with the alpha in the top
            // byte. For example, level 0 gives 0x3C000000.
            assertArrayEquals(new int[] {0, 0, 854, 480, alphaBandsDepth[level][0] << 24}, fills.get(0));
            // Each band adds four rectangles, so 15 bands give 61 fills.
            assertEquals(1 + 4 * bands, fills.size());
            assertEquals(alphaBandsDepth[level][2], fills.get(4 * bands - 3)[3]);
        }
        // The loop left level 2 after one frame. Its second frame plays nothing, and its third
        // plays the sound.
        MC.m_91106_().played.clear();
        MC.renderFrame();
        assertTrue(MC.m_91106_().played.isEmpty());
        MC.renderFrame();
        assertEquals(SoundEvents.f_12210_.m_203334_().location(), MC.m_91106_().played.get(0).m_7904_());

        MC.f_91066_.f_92062_ = true;
        assertTrue(MC.renderFrame().fills.isEmpty());
        MC.f_91066_.f_92062_ = false;
        MC.f_91074_ = null;
        assertTrue(MC.renderFrame().fills.isEmpty());
        // Five frames ran at level 2 but only three counted down, so frames with a hidden GUI or
        // no player leave the countdown where it was.
        assertEquals(317f / 320, getSuppressionIntensity());
    }

    @Test
    void soundsAreMuffledOnlyWhileSuppressed() {
        ResourceLocation shot = new ResourceLocation("test", "shot");
        SoundInstance sound = new SimpleSoundInstance(shot, SoundSource.MASTER, 0.5f, 2f, null, true, 7, LINEAR, 1, 2, 3, false);
        assertSame(sound, play(sound));
        applySuppression(0);
        SimpleSoundInstance muffled = (SimpleSoundInstance) play(sound);
        // play does not tick the level, so this pulse uses the same game time the listener saw.
        float pulse = 0.9f + 0.1f * (float) Math.sin(MC.f_91073_.m_46467_() * 0.4);
        // Level 0 at full intensity cuts the volume by 85% and the pitch by 65%. Every other
        // field, random included, must carry over.
        assertEquals(new SimpleSoundInstance(shot, SoundSource.MASTER, 0.5f * (1 - 0.85f) * pulse, 2 * (1 - 0.65f), muffled.random(),
                true, 7, LINEAR, 1, 2, 3, false), muffled);
        for (int frame = 0; frame < 80; frame++) MC.renderFrame();
        // With 20 of 100 frames left the intensity is 0.2, and the expected 0.04 is 0.2 squared.
        // This expected value has no pulse factor.
        assertEquals(0.5f * (1 - 0.85f * 0.04f), play(sound).m_7769_(), 1e-5);
    }
}
