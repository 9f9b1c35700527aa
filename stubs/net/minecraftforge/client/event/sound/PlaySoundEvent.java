// Stand-in for Forge's PlaySoundEvent (host).
package net.minecraftforge.client.event.sound;

import net.minecraft.client.resources.sounds.SoundInstance;

/**
 * Only the current sound is kept here, unlike Forge's event, which also holds the sound engine and
 * the original sound.
 */
public class PlaySoundEvent {
    private SoundInstance sound;

    public PlaySoundEvent(SoundInstance sound) {
        this.sound = sound;
    }

    public SoundInstance getSound() {
        return sound;
    }

    public void setSound(SoundInstance sound) {
        this.sound = sound;
    }
}
