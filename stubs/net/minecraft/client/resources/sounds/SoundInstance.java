// Stand-in for Minecraft's SoundInstance (host).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

/**
 * Getters only. Minecraft's interface also resolves its sound.
 */
public interface SoundInstance {
    ResourceLocation m_7904_();

    SoundSource m_8070_();

    float m_7769_();

    float m_7783_();

    boolean m_7775_();

    int m_7766_();

    Attenuation m_7438_();

    double m_7772_();

    double m_7780_();

    double m_7778_();

    boolean m_7796_();

    enum Attenuation { NONE, LINEAR }
}
