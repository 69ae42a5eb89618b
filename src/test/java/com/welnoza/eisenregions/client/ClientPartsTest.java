/*
 * Tests two client parts on their own, without the host: the announcement message's trip through a
 * Netty ByteBuf, and FancyText's split of a string into coloured and styled glyphs with their
 * widths and positions.
 */
package com.welnoza.eisenregions.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welnoza.eisenregions.network.MessageAnnounce;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.client.gui.FontRenderer;

import org.junit.Test;

public class ClientPartsTest {

    @Test
    public void announcementCrossesAByteBufWithDurationsUpTo32767() {
        ByteBuf buf = Unpooled.buffer();
        // The null subtitle comes back as "", and 32767, the largest signed 16-bit value, keeps
        // its exact value.
        new MessageAnnounce(true, "NOVA AREA", "&fSyrup ✦", null, 32767).toBytes(buf);
        MessageAnnounce m = new MessageAnnounce();
        m.fromBytes(buf);
        assertTrue(m.discovery);
        assertEquals("NOVA AREA", m.header);
        assertEquals("&fSyrup ✦", m.name);
        assertEquals("", m.subtitle);
        assertEquals(32767, m.durationTicks);
    }

    private static String glyphs(FancyText text) {
        StringBuilder out = new StringBuilder();
        for (FancyText.Glyph g : text.glyphs) out.append(String.format("%s:%06X ", g.text, g.rgb));
        return out.toString();
    }

    @Test
    public void colourAndStyleCodes() {
        FancyText text = new FancyText(new FontRenderer(), "&#4fE3E8A&lB&oC&rD§cE&lF&2G&zH&#12345I&", 0x111111);
        // A six-digit "&#" code colours A, "&l" and "&o" add up, "&r" returns to the 0x111111
        // base, and "§c" works like "&". "&z", the five-digit "&#12345" and the trailing "&" stay
        // as plain glyphs.
        assertEquals("A:4FE3E8 §lB:4FE3E8 §l§oC:4FE3E8 D:111111 E:FF5555 §lF:FF5555 G:00AA00 "
                + "&:00AA00 z:00AA00 H:00AA00 &:00AA00 #:00AA00 1:00AA00 2:00AA00 3:00AA00 4:00AA00 "
                + "5:00AA00 I:00AA00 &:00AA00 ", glyphs(text));
        // Each of the 19 glyphs is 6 wide, and the three bold ones, B, C and F, add one each.
        assertEquals(19 * 6 + 3, text.width);
        // D's x is the sum of A's width (6) and the bold B and C (7 each).
        assertEquals(6 + 7 + 7, (int) text.glyphs.get(3).x);
    }
}
