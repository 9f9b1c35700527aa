// Stand-in for Minecraft's SoundEvents (host).
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/**
 * The holder's sound location here is minecraft:f_12210_, named after the field, unlike Minecraft,
 * where it is the registered sound's id.
 */
public class SoundEvents {
    private static final SoundEvent SOUND_12210 = new SoundEvent(new ResourceLocation("minecraft", "f_12210_"));
    public static final Holder<SoundEvent> f_12210_ = () -> SOUND_12210;
}
