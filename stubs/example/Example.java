// Example playing the host's part: loads the mod, fires a TACZ bullet, renders player 1's client.
package example;

import java.util.Arrays;
import java.util.List;

import com.tacz.guns.api.event.server.AmmoHitBlockEvent;
import com.tacz.guns.entity.EntityKineticBullet;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoader;

import ru.pi.supressingtagz.SupressingTAGZ;
import ru.pi.supressingtagz.client.visual.Suppressing;
import ru.pi.supressingtagz.network.NetworkHandler;
import ru.pi.supressingtagz.server.SuppressingTACZLogic_Server;

public class Example {
    public static void main(String[] args) throws Exception {
        ModLoader.load(SupressingTAGZ.class, Dist.CLIENT);
        List<Vec3> at = Arrays.stream(args).map(arg -> arg.split(",")).map(p -> new Vec3(
                Double.parseDouble(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2]))).toList();
        Level level = new Level(false);
        List<ServerPlayer> players = at.stream().skip(1).map(ServerPlayer::new).toList();
        level.entities.addAll(players);
        MinecraftForge.EVENT_BUS.post(new AmmoHitBlockEvent(level, new BlockHitResult(at.get(0)),
                new EntityKineticBullet(at.get(0), players.get(0))));
        for (int i = 0; i < players.size(); i++) {
            System.out.printf("player %d at %s: level %s, %d packet(s)%n", i, args[i + 1],
                    SuppressingTACZLogic_Server.getPlayerSuppressionLevel(players.get(i)), players.get(i).connection.size());
        }
        if (players.size() < 2) return;
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new Level(true);
        mc.f_91074_ = players.get(1);
        players.get(1).connection.forEach(buf -> NetworkHandler.CHANNEL.receive(buf, mc));
        for (int frame = 1; frame == 1 || Suppressing.isSuppressed(); frame++) {
            mc.m_91106_().played.clear();
            GuiGraphics g = mc.renderFrame();
            if (frame > 3 && Suppressing.isSuppressed()) continue;
            System.out.printf("player 1's frame %d: overlay %08X, %d rectangle(s)%n", frame,
                    g.fills.isEmpty() ? 0 : g.fills.get(0)[4], g.fills.size());
            mc.m_91106_().played.forEach(s -> System.out.printf("  sound %s, volume %.3f, pitch %.3f%n",
                    s.m_7904_(), s.m_7769_(), s.m_7783_()));
        }
    }
}
