/*
 * Dims the client's sound and screen while a suppression is active. The state is a frame countdown
 * kept in static fields. applySuppression picks a level and fills the countdown from the tables.
 * Each GUI render pass then draws a tinted full-screen fill and a stepped edge vignette, and
 * decrements the countdown. While frames remain, every played sound is replaced by a quieter,
 * lower-pitched copy. Intensity, remaining frames over the level's total, falls linearly from 1 to
 * 0 and scales both effects.
 */
package ru.pi.supressingtagz.client.visual;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class Suppressing {
    /**
     * Counts down once per GUI render pass, not per tick, so a suppression's real-time length
     * depends on frame rate. Zero means no suppression is active.
     */
    private static int suppressionFrames = 0;
    private static int maxSuppressionFrames = 0;
    private static int currentLevel = 0;

    private static float cachedIntensity = 0f;
    private static float cachedAlpha =  0f;
    private static int cachedColor = 0;
    private static int cachedVignetteSize = 0;
    private static int cachedSteps = 0;

    /**
     * All five tables are indexed by level 0 to 2, the same values as the server's LOW, MEDIUM and
     * HIGH ordinals.
     */
    private static final int[] FRAMES_BY_LEVEL = {100, 130, 320};
    private static final float[] ALPHA_BY_LEVEL = {0.30f, 0.50f, 0.85f};
    private static final float[] VIGNETTE_SIZE_BY_LEVEL = {0.20f, 0.25f, 0.35f};
    private static final int[] STEPS_BY_LEVEL = {15, 20, 30};

    /**
     * Only the low 24 bits, the RGB (black at every level), are used. The alpha byte here is
     * replaced in onRenderGui.
     */
    private static final int[] COLORS_BY_LEVEL = {
            0x40000000,
            0x60000000,
            0xA0000000
    };

    @SubscribeEvent
    public static void onSoundPlay(PlaySoundEvent event) {
        // Sounds pass through unchanged when no suppression is active.
        if (suppressionFrames <= 0) return;

        SoundInstance original = event.getSound();
        if (original == null) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        // Squared easing: at intensity 0.5, volume is scaled by 0.79 and pitch by 0.84; at full
        // intensity, by 0.15 and 0.35.
        float intensity = getSuppressionIntensity();

        float eased = intensity * intensity;
        float newVolume = original.m_7769_() * (1.0f - (eased * 0.85f));
        float newPitch = original.m_7783_() * (1.0f - (eased * 0.65f));

        // Above 0.2 intensity the volume also wobbles between 0.8 and 1.0, following the sine of
        // f_91073_.m_46467_() times 0.4.
        if (intensity > 0.2f) {
            float pulse = 0.9f + 0.1f * (float)Math.sin(mc.f_91073_.m_46467_() * 0.4);
            newVolume *= pulse;
        }

        RandomSource random = mc.f_91073_.f_46441_;

        // Copies every property of the original except volume and pitch, so position, looping and
        // attenuation are kept.
        SimpleSoundInstance modified = new SimpleSoundInstance(
                original.m_7904_(),
                original.m_8070_(), // источник звука
                newVolume,
                newPitch,
                random,
                original.m_7775_(), // зацикленный?
                original.m_7766_(), // задержка перед следующим проигрыванием, если зацикленный
                original.m_7438_(), // затухание
                original.m_7772_(), // координата x
                original.m_7780_(), // координата y
                original.m_7778_(), // координата z
                original.m_7796_() // относительная ли позиция?
        );

        event.setSound(modified);
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (suppressionFrames <= 0) return;

        Minecraft mc = Minecraft.m_91087_();
        // Returning here also skips the decrement at the end, so the countdown pauses while either
        // condition holds.
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) return;

        GuiGraphics g = event.getGuiGraphics();
        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();

        // Cannot divide by zero: suppressionFrames is positive only after applySuppression set
        // maxSuppressionFrames from the table.
        float intensity = (float) suppressionFrames / maxSuppressionFrames;
        // Alpha falls with the square of intensity: level 2 gives 0.85 at full intensity and
        // 0.2125 at half.
        float alpha = intensity * intensity * ALPHA_BY_LEVEL[currentLevel];

        // The zeroed cache fields set by applySuppression force a recompute on the first frame of
        // a new suppression, even though intensity restarts at 1.
        if (intensity != cachedIntensity || alpha != cachedAlpha) {
            cachedIntensity = intensity;
            cachedAlpha = alpha;

            // The alpha byte is alpha times 200, so 0.85 gives 170 (0xAA) and level 2 starts as
            // 0xAA000000. With the current table the 255 cap is never reached.
            cachedColor = (Math.min(255, (int)(alpha * 200)) << 24) |
                    (COLORS_BY_LEVEL[currentLevel] & 0x00FFFFFF);

            // For example, a 480-pixel-high window at level 1 gives a 120-pixel border.
            cachedVignetteSize = (int)(Math.min(w, h) * VIGNETTE_SIZE_BY_LEVEL[currentLevel]);
            cachedSteps = STEPS_BY_LEVEL[currentLevel];
        }

        g.m_280509_(
                0, 0, w, h,
                cachedColor
        );

        drawOptimizedVignette(g, w, h, intensity);


        // Fires once per suppression, on the third rendered frame: the first frame sees max and
        // the second sees max minus 1.
        if (suppressionFrames == maxSuppressionFrames - 2 && mc.f_91073_ != null) {
            mc.m_91106_().m_120367_(
                    SimpleSoundInstance.m_119766_(
                            SoundEvents.f_12210_.m_203334_(),
                            0.6f, 0.4f
                    )
            );
        }

        // Because the decrement follows the drawing, the last frame drawn has intensity 1/max, and
        // the next frame sees zero and stops.
        suppressionFrames--;
    }

    /**
     * Draws nested bands along each edge, one per step, with the outermost darkest and alpha
     * falling with the square of the distance from the edge. Each corner is painted by both a
     * horizontal and a vertical band, so corners come out darker.
     */
    private static void drawOptimizedVignette(GuiGraphics g, int w, int h, float intensity) {
        // Below 0.1 intensity no vignette is drawn; at level 2 this covers the last 31 frames.
        if (intensity < 0.1f) return;

        int vSize = cachedVignetteSize;
        int steps = cachedSteps;

        if (steps > 35) steps = 35;
        float vignetteAlpha = intensity * 0.9f;

        for (int i = 0; i < steps; i++) {
            float ratio = 1.0f - (float)i / steps;
            float alpha = vignetteAlpha * ratio * ratio;
            // The alpha byte peaks at 0.9 times 0x8C, which is 126, on the outermost band at full
            // intensity.
            int color = (int)(alpha * 0x8C) << 24;

            // Band i spans vSize*i/steps to vSize*(i+1)/steps from each edge. With vSize 120 and
            // 20 steps, band 0 covers pixels 0 to 6 and band 19 covers 114 to 120.
            int topY1 = vSize * i / steps;
            int topY2 = vSize * (i + 1) / steps;
            int bottomY1 = h - vSize * (i + 1) / steps;
            int bottomY2 = h - vSize * i / steps;
            int leftX1 = vSize * i / steps;
            int leftX2 = vSize * (i + 1) / steps;
            int rightX1 = w - vSize * (i + 1) / steps;
            int rightX2 = w - vSize * i / steps;

            // These checks skip empty bands, which occur when integer division gives zero because
            // vSize is smaller than steps.
            if (topY2 > 0)
                g.m_280509_(0, topY1, w, topY2, color);

            if (bottomY1 < h)
                g.m_280509_(0, bottomY1, w, bottomY2, color);

            if (leftX2 > 0)
                g.m_280509_(leftX1, 0, leftX2, h, color);

            if (rightX1 < w)
                g.m_280509_(rightX1, 0, rightX2, h, color);
        }
    }

    public static void applySuppression(int level) {
        // Out-of-range levels are ignored so the table lookups below stay in bounds.
        if (level < 0 || level > 2) return;

        currentLevel = level;
        maxSuppressionFrames = FRAMES_BY_LEVEL[level];
        // Each call restarts the countdown at full length and replaces the level, even if a
        // stronger suppression is still running.
        suppressionFrames = maxSuppressionFrames;


        cachedIntensity = 0f;
        cachedAlpha = 0f;
    }

    public static void clearSuppression() {
        // maxSuppressionFrames keeps its value; with zero frames left nothing reads it.
        suppressionFrames = 0;
        currentLevel = 0;
        cachedIntensity = 0f;
        cachedAlpha = 0f;
    }

    public static boolean isSuppressed() {
        return suppressionFrames > 0;
    }

    public static float getSuppressionIntensity() {
        // Linear in the remaining frames: level 0 with 50 of 100 frames left gives 0.5.
        return suppressionFrames > 0 ? (float) suppressionFrames / maxSuppressionFrames : 0;
    }
}
