package com.welnoza.eisenregions.client;

/**
 * Easing for the announcement's animation clock, in ticks.
 */
public final class Anim {

    private Anim() {}

    /**
     * Limits v to the range 0..1.
     */
    public static float clamp(float v) {
        return FancyText.clamp(v);
    }

    /**
     * The 0..1 progress of a phase that starts at {@code start} and lasts {@code length} ticks.
     */
    public static float step(float age, float start, float length) {
        return clamp((age - start) / length);
    }

    /** Fast at first, slowing to a stop at 1. */
    public static float easeOutCubic(float t) {
        float u = 1f - t;
        return 1f - u * u * u;
    }

    /** Overshoots past 1 (by about a tenth) before it settles at 1. */
    public static float easeOutBack(float t) {
        float c = 1.70158f;
        float u = t - 1f;
        return 1f + (c + 1f) * u * u * u + c * u * u;
    }
}
