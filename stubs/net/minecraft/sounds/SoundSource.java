// Stand-in for Minecraft's SoundSource (host).
package net.minecraft.sounds;

public enum SoundSource { MASTER }
