// Stand-in for Forge's RenderGuiEvent (host).
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.GuiGraphics;

public interface RenderGuiEvent {
    /**
     * Post has no getPartialTick here, unlike Forge's RenderGuiEvent.Post, which gives the frame's
     * partial tick too.
     */
    record Post(Window getWindow, GuiGraphics getGuiGraphics) implements RenderGuiEvent {
    }
}
