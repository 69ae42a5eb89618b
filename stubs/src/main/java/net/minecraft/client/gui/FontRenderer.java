/* Stand-in of the host (Minecraft 1.7.10) for running EisenRegions here; not part of the mod. */
package net.minecraft.client.gui;

public class FontRenderer {

    /** getStringWidth: 6 per character, 7 in bold (§l until a colour or §r); § codes take no room. */
    public int func_78256_a(String text) {
        int width = 0;
        boolean bold = false;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7' && i + 1 < text.length()) {
                char code = Character.toLowerCase(text.charAt(++i));
                if (code == 'l') bold = true;
                else if (code == 'r' || Character.digit(code, 16) >= 0) bold = false;
            } else {
                width += bold ? 7 : 6;
            }
        }
        return width;
    }

    /** drawString: draws nothing here. */
    public void func_85187_a(String text, int x, int y, int color, boolean shadow) {}
}
