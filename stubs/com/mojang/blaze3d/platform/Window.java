// Stand-in for Minecraft's Window (host).
package com.mojang.blaze3d.platform;

public record Window(int m_85445_, int m_85446_) {
}
