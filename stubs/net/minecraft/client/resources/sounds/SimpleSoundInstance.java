// Stand-in for Minecraft's SimpleSoundInstance (host).
package net.minecraft.client.resources.sounds;

import java.util.Random;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/**
 * As a record this compares sounds by their fields, whereas Minecraft's class compares them by
 * identity.
 */
public record SimpleSoundInstance(ResourceLocation m_7904_, SoundSource m_8070_, float m_7769_, float m_7783_,
        RandomSource random, boolean m_7775_, int m_7766_, SoundInstance.Attenuation m_7438_,
        double m_7772_, double m_7780_, double m_7778_, boolean m_7796_) implements SoundInstance {
    /** A sound played to the listener alone, wherever they are. */
    public static SimpleSoundInstance m_119766_(SoundEvent sound, float pitch, float volume) {
        return new SimpleSoundInstance(sound.location(), SoundSource.MASTER, volume, pitch, new Random()::nextLong,
                false, 0, SoundInstance.Attenuation.NONE, 0, 0, 0, true);
    }
}
