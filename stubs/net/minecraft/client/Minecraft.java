// Stand-in for Minecraft's Minecraft (host).
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft implements Executor {
    private static final Minecraft INSTANCE = new Minecraft();

    public Level f_91073_;
    public Entity f_91074_;
    public final Options f_91066_ = new Options();
    public final Window window = new Window(854, 480);
    private final SoundManager soundManager = new SoundManager();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    /**
     * Tasks always wait here for the next renderFrame. Minecraft's own executor runs a task at
     * once when called on its own thread.
     */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public GuiGraphics renderFrame() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        if (f_91073_ != null) f_91073_.tick();
        GuiGraphics graphics = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(window, graphics));
        return graphics;
    }
}
