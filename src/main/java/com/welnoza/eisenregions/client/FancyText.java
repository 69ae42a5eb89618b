package com.welnoza.eisenregions.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.FontRenderer;

import org.lwjgl.opengl.GL11;

/**
 * A single line of text, pre-parsed so that each visible character becomes its
 * own measured {@link Glyph} with its own colour and layout offset.
 *
 * <p>Understands the colour codes {@code &0-&f}, {@code &#RRGGBB}, {@code &l}
 * bold, {@code &o} italic and {@code &r} reset (and the same with {@code §});
 * {@code &k}, {@code &m} and {@code &n} are skipped.
 */
public final class FancyText {

    /** Vanilla colour-code palette, indexed by the code's hex digit. */
    private static final int[] VANILLA = {
            0x000000, 0x0000AA, 0x00AA00, 0x00AAAA,
            0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
            0x555555, 0x5555FF, 0x55FF55, 0x55FFFF,
            0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF
    };

    /** One renderable glyph: text + colour + measured width for layout. */
    public static final class Glyph {
        public final String text;   // prefixed with "§l" / "§o" when bold / italic
        public final int rgb;       // 0xRRGGBB
        public final int width;
        public final float x;       // layout x offset from the line's left edge

        Glyph(String text, int rgb, int width, float x) {
            this.text = text; this.rgb = rgb; this.width = width; this.x = x;
        }
    }

    public final List<Glyph> glyphs = new ArrayList<Glyph>();
    public final int width;

    /**
     * Parses once, so each draw only lays out the stored glyphs. A null source gives no glyphs and
     * width 0.
     */
    public FancyText(FontRenderer fr, String source, int defaultRgb) {
        int rgb = defaultRgb;
        boolean bold = false, italic = false;
        float x = 0;
        String s = source == null ? "" : source;

        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // A prefix char needs a following char, so a trailing '&' or '§' is drawn as a normal
            // glyph.
            if ((c == '&' || c == '\u00a7') && i + 1 < s.length()) {
                char code = Character.toLowerCase(s.charAt(i + 1));
                // All six chars after '#' must be hex digits; otherwise "&#" falls through as an
                // unknown code and the '&' is drawn.
                if (code == '#' && isHex(s, i + 2, 6)) {
                    rgb = Integer.parseInt(s.substring(i + 2, i + 8), 16);
                    bold = italic = false;        // a hex colour resets style
                    // Moves onto the last hex digit, so the loop's increment lands on the first
                    // char after the colour.
                    i += 7;
                    continue;
                }
                int idx = "0123456789abcdef".indexOf(code);
                // Like a hex colour, a palette colour clears bold and italic.
                if (idx >= 0) { rgb = VANILLA[idx]; bold = italic = false; i++; continue; }
                if (code == 'l') { bold = true; i++; continue; }
                if (code == 'o') { italic = true; i++; continue; }
                if (code == 'r') { rgb = defaultRgb; bold = italic = false; i++; continue; }
                if ("kmn".indexOf(code) >= 0) { i++; continue; }   // obfuscated/strike/underline ignored
                // unknown code: the prefix char is kept as a normal glyph
            }
            // Style codes go into the glyph text so that the measured width includes the extra
            // width of bold.
            String text = (bold ? "\u00a7l" : "") + (italic ? "\u00a7o" : "") + c;
            int w = fr.func_78256_a(text);
            glyphs.add(new Glyph(text, rgb, w, x));
            x += w;
        }
        // Rounded up so a fractional total never makes the centred line narrower than its glyphs.
        width = (int) Math.ceil(x);
    }

    private static boolean isHex(String s, int from, int len) {
        if (from + len > s.length()) return false;
        for (int i = from; i < from + len; i++) {
            if (Character.digit(s.charAt(i), 16) < 0) return false;
        }
        return true;
    }

    /**
     * Draws the glyphs centered on {@code x=0} of the current matrix, with a
     * cascade reveal: glyph {@code i} pops in when {@code reveal - i*charDelay}
     * reaches it, each fade lasting 4 units of that clock. {@code alpha} is the
     * whole-line fade (in/out). When {@code outline} is not negative, an
     * outline and a drop below are drawn in that colour behind each glyph.
     */
    public void draw(FontRenderer fr, float reveal, float charDelay, float alpha, int outline) {
        float left = -width / 2f;
        for (int i = 0; i < glyphs.size(); i++) {
            Glyph g = glyphs.get(i);
            // Local 0..1 progress of glyph i. With charDelay 2 and reveal 8, glyph 1 gives (8-2)/4
            // = 1.5, clamped to 1, while glyph 3 gives (8-6)/4 = 0.5.
            float p = clamp((reveal - i * charDelay) / 4f);
            float a = alpha * p;
            if (a < 0.03f) continue;
            float drop = (1f - Anim.easeOutBack(p)) * -7f;   // glyphs start above, settle in place
            GL11.glPushMatrix();
            GL11.glTranslatef(left + g.x, drop, 0);
            // a is within 0..1, so this gives 0..255 in the top byte of an ARGB colour.
            int alphaBits = ((int) (a * 255f) & 0xFF) << 24;
            // Pass a negative outline to draw only the glyph. Otherwise outline is 0xRRGGBB, and
            // its top byte must be zero to keep the alpha.
            if (outline >= 0) {
                // 8-way outline + drop below
                int oc = alphaBits | outline;
                for (int ox = -1; ox <= 1; ox++) {
                    for (int oy = -1; oy <= 1; oy++) {
                        if (ox != 0 || oy != 0) fr.func_85187_a(g.text, ox, oy, oc, false);
                    }
                }
                fr.func_85187_a(g.text, 0, 2, oc, false);
            }
            fr.func_85187_a(g.text, 0, 0, alphaBits | g.rgb, false);
            GL11.glPopMatrix();
        }
    }

    /**
     * Draws the glyphs centered on {@code x=0} of the current matrix with an
     * embossed look: each glyph is first drawn one pixel lower in the
     * {@code highlight} colour, then in its own colour on top.
     */
    public void drawEmbossed(FontRenderer fr, float alpha, int highlight) {
        // The whole line is skipped when almost transparent.
        if (alpha < 0.03f) return;
        int alphaBits = ((int) (alpha * 255f) & 0xFF) << 24;
        float left = -width / 2f;
        for (Glyph g : glyphs) {
            GL11.glPushMatrix();
            GL11.glTranslatef(left + g.x, 0, 0);
            // highlight one pixel below
            fr.func_85187_a(g.text, 0, 1, alphaBits | highlight, false);
            // the glyph itself, the color untouched
            fr.func_85187_a(g.text, 0, 0, alphaBits | g.rgb, false);
            GL11.glPopMatrix();
        }
    }

    /**
     * Limits v to the range 0..1.
     */
    static float clamp(float v) {
        return v < 0 ? 0 : v > 1 ? 1 : v;
    }
}
