/* Stand-in of the host (Minecraft 1.7.10) for running EisenRegions here; not part of the mod. */
package net.minecraft.util;

public enum EnumChatFormatting {
    RED('c'), GREEN('a'), GRAY('7'), GOLD('6'), YELLOW('e');

    private final char code;

    EnumChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    /** The text without its § codes, as a console shows it. */
    public static String strip(String text) {
        return text.replaceAll("\u00a7.", "");
    }
}
