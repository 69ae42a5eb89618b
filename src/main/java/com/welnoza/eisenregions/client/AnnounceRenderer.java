/*
 * Plays region announcements on the client HUD. enqueue drops messages into a thread-safe queue.
 * At the end of each client tick the handler drains it, either starting an announcement or holding
 * a non-discovery one behind a running discovery, then ages the single active announcement, fires
 * its timed sounds, spawns sparkles and moves existing ones. The overlay handler reads the same
 * static state each frame and draws the compass and ribbon (for discoveries) and the title, with
 * partial-tick smoothing. All timing counts ticks of Active.age, and every element shares one exit
 * fade over the last FADE_OUT ticks.
 */
package com.welnoza.eisenregions.client;

import com.welnoza.eisenregions.network.MessageAnnounce;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderGameOverlayEvent;

import org.lwjgl.opengl.GL11;

/**
 * Draws the region announcement on the HUD: for discoveries a compass seal with
 * rotating light rays, a warm glow and a shockwave ring, plus a ribbon banner for
 * the header line; then the region title with ornaments and a per-glyph reveal,
 * an optional subtitle, and drifting sparkles.
 */
public class AnnounceRenderer {

    // --- Textures -------------------------------------------------------------
    private static ResourceLocation tex(String name) {
        // Every texture lives under textures/gui/ in the eisenregions domain, the same string as
        // EisenRegionsMod.MODID; e.g. tex("glow") resolves to eisenregions:textures/gui/glow.png.
        return new ResourceLocation("eisenregions", "textures/gui/" + name + ".png");
    }
    private static final ResourceLocation COMPASS  = tex("compass");
    private static final ResourceLocation NEEDLE   = tex("needle");
    private static final ResourceLocation RIBBON   = tex("ribbon");
    private static final ResourceLocation ORNAMENT = tex("ornament");
    private static final ResourceLocation SPARKLE  = tex("sparkle");
    private static final ResourceLocation GLOW     = tex("glow");

    // --- Tuning (GUI pixels, pre-scale) ---------------------------------------
    private static final int HEADER_RGB     = 0x5A3412; // dark brown header
    private static final int HEADER_HIGHLIGHT = 0xFFF4D6; // warm light highlight
    private static final int OUTLINE_RGB    = 0x1E130A; // title ink outline
    /**
     * Also sets when the subtitle appears, since each title glyph adds CHAR_DELAY ticks to
     * subtitleStart.
     */
    private static final float CHAR_DELAY   = 1.0f;     // ticks between letters
    /**
     * Because the title is drawn at this scale, every half-width used for ornaments and sparkles
     * multiplies title.width by it.
     */
    private static final float TITLE_SCALE  = 2.0f;
    /**
     * Length of the shared exit fade in ticks; it also stops sparkle spawning and closes the
     * window in which a non-discovery announce must wait.
     */
    private static final int FADE_OUT       = 15;

    // --- State ----------------------------------------------------------------
    private static final ConcurrentLinkedQueue<MessageAnnounce> incoming = new ConcurrentLinkedQueue<>();

    /**
     * The announcement on screen, or null; only the tick handler replaces it, while the overlay
     * handler only reads it.
     */
    private static Active current;
    /**
     * At most one pending non-discovery announce; a newer waiting one overwrites it.
     */
    private static MessageAnnounce next;

    /**
     * One running announcement: the message, its three prebuilt text lines and an age that the
     * tick handler raises by one per tick up to duration.
     */
    private static final class Active {
        final MessageAnnounce msg;
        final FancyText header, title, subtitle;
        final int duration;
        int age;

        Active(MessageAnnounce msg, FontRenderer fr) {
            this.msg = msg;
            this.header = new FancyText(fr, msg.header, HEADER_RGB);
            this.title = new FancyText(fr, msg.name, 0xFFFFFF);
            this.subtitle = new FancyText(fr, msg.subtitle, 0xFFFFFF);
            // Short announcements are stretched to at least 40 ticks, e.g. a durationTicks of 20
            // still runs 40 ticks, 25 of them before the fade begins.
            this.duration = Math.max(40, msg.durationTicks);
        }

        // Timing and layout shared by every element of the announcement.
        float titleStart() { return msg.discovery ? 14f : 2f; }
        /**
         * A discovery holds its title back until tick 14 and places it at y 72, below the seal and
         * ribbon; other announces start the title at tick 2 near the top at y 6.
         */
        float titleY()     { return msg.discovery ? 72f : 6f; }
        /**
         * The subtitle appears 3 ticks after the last title glyph: a discovery whose title has 4
         * glyphs gets 14 + 4 * 1 + 3 = 21.
         */
        float subtitleStart() { return titleStart() + title.glyphs.size() * CHAR_DELAY + 3f; }
        /**
         * Width of the ribbon's middle strip: header width plus 6, never below 24, so a 30 px
         * header gives 36 and a 10 px header gives 24.
         */
        float ribbonWidth() { return Math.max(24, header.width + 6); }
    }

    private static final class Sparkle {
        /**
         * A particle in the announcement's GUI space with its origin at the top-center; age counts
         * ticks up to life, when it is removed.
         */
        float x, y, vx, vy; int age; final int life; final float size; final float r, g, b;
        Sparkle(float x, float y, float vx, float vy, int life, float size, boolean cyan) {
            this.x = x; this.y = y; this.vx = vx; this.vy = vy; this.life = life; this.size = size;
            // Cyan sparkles tint to (0.55, 0.95, 1), the rest to a warm (1, 0.95, 0.72).
            this.r = cyan ? 0.55f : 1f; this.g = cyan ? 0.95f : 0.95f; this.b = cyan ? 1f : 0.72f;
        }
    }

    private static final List<Sparkle> sparkles = new ArrayList<>();
    private static final Random rand = new Random();

    public static void enqueue(MessageAnnounce message) {
        incoming.add(message);
    }

    // =======================================================================
    //  Client tick: accept, start, age, sounds
    // =======================================================================
    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.func_71410_x();

        MessageAnnounce m;
        while ((m = incoming.poll()) != null) {
            // When announcements are disabled, queued messages are still drained and discarded, so
            // the queue cannot pile up.
            if (!ClientConfig.enabled) continue;
            // A non-discovery announce arriving while a discovery is still
            // showing waits behind it (only the latest waiting one is kept);
            // anything else starts at once.
            if (current != null && current.msg.discovery && !m.discovery
                    && current.age < current.duration - FADE_OUT) {
                next = m;
            } else {
                // start replaces current outright, so a discovery arriving mid-show, or any
                // message once the fade has begun, cuts the running one off; e.g. with duration
                // 60, a non-discovery arriving at age 44 waits but one at age 45 starts at once.
                start(m, mc);
            }
        }

        // With field_71441_e null all display state is dropped; this check follows the queue
        // drain, so messages received then are started and immediately discarded.
        if (mc.field_71441_e == null) {
            current = null;
            next = null;
            sparkles.clear();
            return;
        }
        // While func_147113_T is true nothing ages and sparkles stay frozen; the overlay handler
        // matches this with a partial tick of 0.
        if (mc.func_147113_T()) return;

        if (current != null) {
            // Age is raised before playSounds, so cues at age 0 fire only from start, and this
            // call covers ages 1 and above.
            current.age++;
            playSounds(mc, current);
            spawnSparkles(current);
            if (current.age >= current.duration) {
                current = null;
                if (next != null) {
                    // A waiting announce starts only once the current one has run its full
                    // duration.
                    start(next, mc);
                    next = null;
                }
            }
        }

        // Sparkles keep moving and expiring after current ends, so the overlay keeps drawing them
        // until the list is empty.
        for (Iterator<Sparkle> it = sparkles.iterator(); it.hasNext(); ) {
            Sparkle s = it.next();
            s.x += s.vx; s.y += s.vy;
            // Velocity loses 10% per tick while 0.02 is taken from vy; a sparkle with vy 0 reaches
            // -0.02, then -0.02 * 0.9 - 0.02 = -0.038 on the next tick.
            s.vx *= 0.90f; s.vy *= 0.90f; s.vy -= 0.02f; // float up while dissolving
            if (++s.age >= s.life) it.remove();
        }
    }

    private static void start(MessageAnnounce m, Minecraft mc) {
        current = new Active(m, mc.field_71466_p);
        // Plays the age-0 cues right away; playSounds checks the sounds flag again itself.
        if (ClientConfig.sounds) playSounds(mc, current);
    }

    private static void sound(Minecraft mc, String id, float volume, float pitch) {
        // Volume is scaled by the setting, e.g. 0.6 at a setting of 0.5 plays at 0.3, and the
        // sound is placed at field_71439_g's coordinates.
        if (mc.field_71439_g == null || ClientConfig.volume <= 0f) return;
        mc.func_147118_V().func_147682_a(new PositionedSoundRecord(
            new ResourceLocation(id),
            volume * ClientConfig.volume, pitch,
            (float) mc.field_71439_g.field_70165_t, (float) mc.field_71439_g.field_70163_u,
            (float) mc.field_71439_g.field_70161_v));
    }

    private static void playSounds(Minecraft mc, Active a) {
        if (!ClientConfig.sounds) return;
        // Each cue matches one exact age and age rises by one per tick, so each cue fires at most
        // once per announcement.
        int t = a.age;
        if (a.msg.discovery) {
            if (t == 0)  sound(mc, "random.orb", 0.6f, 0.5f);         // woosh
            if (t == 3)  sound(mc, "note.harp", 0.9f, 0.749f);        // ascending chime
            if (t == 5)  sound(mc, "note.harp", 0.9f, 0.944f);
            if (t == 7)  sound(mc, "note.harp", 0.9f, 1.122f);
            if (t == 9)  sound(mc, "note.harp", 1.0f, 1.498f);        // ...then the climax
            if (t == 10) sound(mc, "note.pling", 0.6f, 1.498f);       // shimmer on it
            if (t == 14) sound(mc, "random.levelup", 0.35f, 1.4f);    // as the title starts
        } else {
            // Non-discovery announce: a two-note chime.
            if (t == 0)  sound(mc, "note.harp", 0.6f, 1.122f);
            if (t == 2)  sound(mc, "note.harp", 0.6f, 1.498f);
        }
    }

    private static void spawnSparkles(Active a) {
        int t = a.age;
        // No new sparkles in the final FADE_OUT ticks; existing ones still live out their life.
        if (t > a.duration - FADE_OUT) return;
        // Title center used for spawns, 7 below titleY, the same offset drawTitle uses to center
        // the ornaments.
        float titleCy = a.titleY() + 7f;
        float halfTitle = a.title.width * TITLE_SCALE / 2f;

        if (a.msg.discovery) {
            // Chunky star "gem" bursting from the compass core.
            if (t == 3) {
                // A one-time burst of 16 sparkles from (0, 26), the compass center, at random
                // angles and speeds from 2 to 4.5, each living 14 to 23 ticks.
                for (int i = 0; i < 16; i++) {
                    double ang = rand.nextDouble() * Math.PI * 2;
                    float sp = 2f + rand.nextFloat() * 2.5f;
                    sparkles.add(new Sparkle(0, 26f,
                        (float) Math.cos(ang) * sp, (float) Math.sin(ang) * sp,
                        14 + rand.nextInt(10), 0.7f + rand.nextFloat() * 0.5f, false));
                }
            }
            // Twinkles spreading out along the ribbon (staggered with its birth).
            if (t >= 6 && t <= 24) {
                // The spawn span covers the stretched strip plus both 22 px caps, and y 52 ± 12
                // stays inside the ribbon drawn from y 40 for 26 px; one twinkle per tick from 6
                // to 24 gives 19.
                float half = (a.ribbonWidth() + 44f) / 2f;
                sparkles.add(new Sparkle(
                    (rand.nextFloat() * 2 - 1) * half,
                    52f + (rand.nextFloat() * 2 - 1) * 12f,
                    0, -0.3f, 14 + rand.nextInt(10), 0.5f + rand.nextFloat() * 0.4f, false));
            }
            // A steady shimmer orbits the seal for as long as it holds.
            if (t > 24 && t % 4 == 0) {
                // Starts at tick 28, the first multiple of 4 past 24, and places one sparkle every
                // 4 ticks on a radius-22 circle around the seal center.
                double ang = rand.nextDouble() * Math.PI * 2;
                sparkles.add(new Sparkle((float) Math.cos(ang) * 22f, 26f + (float) Math.sin(ang) * 22f,
                    0, -0.15f, 16 + rand.nextInt(8), 0.5f + rand.nextFloat() * 0.4f, false));
            }
        }

        float ts = a.titleStart();
        // Gold flecks drifting up around the title.
        if (t >= ts && t % 3 == 0) {
            // On average one fleck in three is cyan.
            boolean cyan = rand.nextInt(3) == 0;
            // Every third tick from the title's start, spread up to 30 px beyond each end of the
            // scaled title and up to 12 px above or below its center.
            sparkles.add(new Sparkle(
                (rand.nextFloat() * 2 - 1) * (halfTitle + 30),
                titleCy + (rand.nextFloat() * 2 - 1) * 12,
                0, -0.2f, 14 + rand.nextInt(10), 0.4f + rand.nextFloat() * 0.4f, cyan));
        }
        // Opposite cyan gems flash periodically at the ornaments.
        if (t > ts + 12 && t % 20 == 0) {
            // Lands 27 px in from the outer end of each fully opened laurel, which spans halfTitle
            // + 8 to halfTitle + 52; e.g. halfTitle 40 gives gemX 65. For a discovery (ts 14) the
            // first pair flashes at tick 40, otherwise at tick 20.
            float gemX = halfTitle + 8f + 44f - 27f;
            sparkles.add(new Sparkle(-gemX, titleCy, 0, 0, 14, 1.1f, true));
            sparkles.add(new Sparkle( gemX, titleCy, 0, 0, 14, 1.1f, true));
        }
    }

    // =======================================================================
    //  Rendering (Post overlay)
    // =======================================================================
    @SubscribeEvent
    public void onRenderOverlay(RenderGameOverlayEvent.Post event) {
        // Reacting only to the post event for ALL draws the announcement once per frame, over the
        // rest of the HUD.
        if (event.type != RenderGameOverlayEvent.ElementType.ALL) return;
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71474_y.field_74319_N) return;
        // Rendering continues after current ends for as long as sparkles remain.
        if (current == null && sparkles.isEmpty()) return;

        ScaledResolution res = event.resolution;
        float pt = mc.func_147113_T() ? 0f : event.partialTicks;

        GL11.glPushAttrib(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_ENABLE_BIT | GL11.GL_LIGHTING_BIT | GL11.GL_CURRENT_BIT);
        GL11.glPushMatrix();
        GL11.glDisable(GL11.GL_LIGHTING);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_ALPHA_TEST);
        GL11.glDisable(GL11.GL_CULL_FACE);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glEnable(GL11.GL_TEXTURE_2D);

        // The origin moves to the horizontal center of the scaled screen at offsetY and everything
        // is scaled by ClientConfig.scale, so every draw method below works in GUI pixels from the
        // top-center.
        GL11.glTranslatef(res.func_78326_a() / 2f, ClientConfig.offsetY, 0f);
        GL11.glScalef(ClientConfig.scale, ClientConfig.scale, 1f);

        float out = 1f;
        if (current != null) {
            // Age includes the partial tick for smooth motion; e.g. with duration 60 at age 52.5,
            // out is 7.5 / 15 = 0.5, lifting the whole announcement by 3 px.
            float age = current.age + pt;
            // One shared exit fade: every element vanishes on the same tick.
            out = Anim.clamp((current.duration - age) / FADE_OUT);

            GL11.glPushMatrix();
            // Lift slightly upward while fading out.
            GL11.glTranslatef(0f, (1f - out) * -6f, 0f);
            if (current.msg.discovery) {
                drawCompass(mc, age, out);
                drawRibbon(mc, current, age, out);
            }
            drawTitle(mc, current, age, out);
            GL11.glPopMatrix();
        }
        // Sparkles are drawn outside the lift translation, so they do not rise with the fading
        // announcement.
        drawSparkles(mc, pt);

        GL11.glPopMatrix();
        GL11.glPopAttrib();
        // Restore the HUD's default blend function (not just the attrib bits).
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        GL11.glColor4f(1f, 1f, 1f, 1f);
    }

    /** Restores blending to the HUD's default; call after any additive pass. */
    private static void normalBlend() {
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
    }

    private static void additiveBlend() {
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
    }

    /** Textured quad spanning (x,y,w,h) with UVs (u,v,uw,vh), GUI-pixel based. */
    private static void quad(float x, float y, float w, float h, float u, float v,
                             float uw, float vh, float texW, float texH) {
        Tessellator t = Tessellator.field_78398_a;
        t.func_78382_b();
        // Vertices go bottom-left, bottom-right, top-right, top-left; UVs are texel coordinates
        // divided by the sheet size, so (0, 0, 22, 26) on a 64x32 sheet spans 0 to 0.34375 across
        // and 0 to 0.8125 down.
        t.func_78374_a(x,     y + h, 0.0D, u / texW,         (v + vh) / texH);
        t.func_78374_a(x + w, y + h, 0.0D, (u + uw) / texW,  (v + vh) / texH);
        t.func_78374_a(x + w, y,     0.0D, (u + uw) / texW,  v / texH);
        t.func_78374_a(x,     y,     0.0D, u / texW,         v / texH);
        t.func_78381_a();
    }

    // ---- compass ---------------------------------------------------------
    private static void drawCompass(Minecraft mc, float age, float out) {
        float cy = 26f;
        // appear already includes out, so the seal fades with the rest; when it is 0 or less, no
        // part of the compass is drawn.
        float appear = Anim.step(age, 0f, 4f) * out;
        if (appear <= 0) return;
        // The rays bloom first, the ring opens over them, and the seal pops in.
        float rayIn = Anim.step(age, 2f, 10f);

        // Light rays behind everything.
        additiveBlend();
        // Additive blending brightens what lies behind the rays rather than covering it;
        // normalBlend has to follow before the seal texture is drawn.
        drawRays(cy, age, 0.42f * rayIn * out, 0.5f + 0.5f * Anim.easeOutBack(rayIn));

        // Warm radial glow behind the seal with a gentle pulse.
        mc.func_110434_K().func_110577_a(GLOW);
        // The pulse swings between 0.7 and 1.0, so the glow square ranges from 58.8 to 84 px and
        // its alpha dims with it.
        float pulse = 0.85f + 0.15f * (float) Math.sin(age * 0.15f);
        GL11.glColor4f(1.0f, 0.92f, 0.65f, 0.55f * appear * pulse);
        float g = 84 * pulse;
        quad(-g / 2, cy - g / 2, g, g, 0, 0, 32, 32, 32, 32);

        // Arrival flare + shockwave ring: the discovery has struck.
        float burst = Anim.step(age, 2f, 14f);
        // The ring appears only while burst lies strictly between 0 and 1: absent before tick 2
        // and gone once the burst completes.
        if (burst > 0 && burst < 1) {
            // The radius grows from 18 to 64 as the eased value goes from 0 to 1, while the
            // half-thickness shrinks from 3 to 0.5 and alpha from 0.8 to 0.
            drawRing(cy, 18f + 46f * Anim.easeOutCubic(burst),
                2.5f * (1f - burst) + 0.5f, 0.8f * (1f - burst));
        }
        normalBlend();

        // The seal pops in with an overshoot.
        float s = Anim.easeOutBack(Anim.step(age, 0f, 9f));
        GL11.glPushMatrix();
        // The seal and needle share this translate and scale, so the needle turns about the seal
        // center at (0, 26) and pops in with it.
        GL11.glTranslatef(0, cy, 0);
        GL11.glScalef(s, s, 1f);
        GL11.glColor4f(1f, 1f, 1f, appear);
        mc.func_110434_K().func_110577_a(COMPASS);
        quad(-24f, -24f, 48f, 48f, 0, 0, 48, 48, 48, 48);
        // Needle: one and a half turns slowing to a stop over 30 ticks, plus a
        // constant gentle sway.
        float spin = 540f * (1f - Anim.easeOutCubic(Anim.step(age, 0f, 30f)));
        float sway = (float) Math.sin(age * 0.12f) * 7f;
        GL11.glRotatef(spin + sway, 0, 0, 1);
        mc.func_110434_K().func_110577_a(NEEDLE);
        // The needle uses the same 48 px quad as the compass and is turned by the matrix rotation
        // rather than by its vertices.
        quad(-24f, -24f, 48f, 48f, 0, 0, 48, 48, 48, 48);
        GL11.glPopMatrix();
    }

    /** A starburst of rotating triangular rays from the compass core. */
    private static void drawRays(float cy, float age, float alpha, float lengthScale) {
        if (alpha <= 0.01f) return;
        // Texturing is off because the rays use per-vertex colour only; smooth shading blends the
        // hub colour into the transparent tips, and both states are restored afterwards.
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glShadeModel(GL11.GL_SMOOTH);
        Tessellator t = Tessellator.field_78398_a;
        t.func_78371_b(GL11.GL_TRIANGLES);
        int rays = 16;
        // The whole starburst turns 0.7 degrees per tick.
        double rot = Math.toRadians(age * 0.70);
        for (int i = 0; i < rays; i++) {
            // The length factor varies from 0.8 to 1.0 with a per-ray phase, so at lengthScale 1
            // long rays reach 36.8 to 46 px and short ones 25.6 to 32.
            double ang = rot + i * (Math.PI * 2) / rays;
            // Alternating long and short rays.
            float len = (i % 2 == 0 ? 46f : 32f) * lengthScale * (0.9f + 0.1f * (float) Math.sin(age * 0.2 + i));
            // w is a half-angle, so each ray triangle spans twice it at its tip.
            double w = Math.toRadians(i % 2 == 0 ? 5 : 3.5); // long rays are wider
            // Hot core color at the hub, fading to transparent amber tips.
            t.func_78369_a(1.00f, 0.95f, 0.70f, alpha);
            t.func_78377_a(0, cy, 0);
            t.func_78369_a(1.00f, 0.85f, 0.40f, 0.0f);
            t.func_78377_a(Math.cos(ang - w) * len, cy + Math.sin(ang - w) * len, 0);
            t.func_78377_a(Math.cos(ang + w) * len, cy + Math.sin(ang + w) * len, 0);
        }
        t.func_78381_a();
        GL11.glShadeModel(GL11.GL_FLAT);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    /** A hollow expanding ring (the discovery's shockwave), triangle strip. */
    private static void drawRing(float cy, float radius, float thickness, float alpha) {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        Tessellator t = Tessellator.field_78398_a;
        t.func_78371_b(GL11.GL_TRIANGLE_STRIP);
        t.func_78369_a(1.0f, 0.93f, 0.70f, alpha);
        int seg = 48;
        // Takes seg + 1 steps so the last pair repeats the first angle and closes the strip; each
        // step adds an inner and an outer vertex.
        for (int i = 0; i <= seg; i++) {
            double ang = i * (Math.PI * 2) / seg;
            double c = Math.cos(ang), s = Math.sin(ang);
            t.func_78377_a(c * (radius - thickness), cy + s * (radius - thickness), 0);
            t.func_78377_a(c * (radius + thickness), cy + s * (radius + thickness), 0);
        }
        t.func_78381_a();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    // ---- ribbon ----------------------------------------------------------
    private static void drawRibbon(Minecraft mc, Active a, float age, float out) {
        float top = 40f;
        // alpha includes out, so the ribbon fades with the shared exit.
        float alpha = Anim.step(age, 4f, 3f) * out;
        if (alpha <= 0) return;
        float open = Anim.easeOutCubic(Anim.step(age, 4f, 9f));
        // The caps sit at the ends of the middle strip, so while open is 0 the two caps meet at
        // the center.
        float mid = a.ribbonWidth() * open;

        mc.func_110434_K().func_110577_a(RIBBON);
        GL11.glColor4f(1f, 1f, 1f, alpha);
        // Two 22 px caps around a stretched middle strip.
        quad(-mid / 2 - 22f, top, 22f, 26f, 0, 0, 22, 26, 64, 32);
        // The middle takes the single texel column at u 25 and stretches it across mid.
        quad(-mid / 2, top, mid, 26f, 25, 0, 1, 26, 64, 32);
        quad(mid / 2, top, 22f, 26f, 30, 0, 22, 26, 64, 32);

        // The category caption, embossed.
        float textAlpha = Anim.step(age, 11f, 5f) * out;
        // The caption's alpha starts at tick 11, after the ribbon has begun opening.
        GL11.glPushMatrix();
        GL11.glTranslatef(0, 49f, 0);
        // Drawn at y 49, inside the ribbon band that starts at y 40.
        a.header.drawEmbossed(mc.field_71466_p, textAlpha, HEADER_HIGHLIGHT);
        GL11.glPopMatrix();
        GL11.glColor4f(1f, 1f, 1f, 1f);
    }

    // ---- title + ornaments ----------------------------------------------
    private static void drawTitle(Minecraft mc, Active a, float age, float out) {
        FontRenderer fr = mc.field_71466_p;
        float ts = a.titleStart();
        float y = a.titleY();
        float halfTitle = a.title.width * TITLE_SCALE / 2f;

        // Laurels: wipe outward from the name's center.
        float orn = Anim.easeOutCubic(Anim.step(age, ts + 3f, 10f));
        // The laurels start 3 ticks after the title and fade with out.
        float ornAlpha = Anim.step(age, ts + 3f, 5f) * out;
        if (ornAlpha > 0) {
            mc.func_110434_K().func_110577_a(ORNAMENT);
            GL11.glColor4f(1f, 1f, 1f, ornAlpha);
            // gap runs from -14 when orn is 0, tucking the laurels 14 px inside the title's edges,
            // to 8 px outside them when orn is 1.
            float gap = 8f - (1f - orn) * 22f;
            // y + 0.5 centers the 13 px laurel on the title center at y + 7.
            float oy = y + 7f - 6.5f;
            quad(-halfTitle - gap - 44f, oy, 44f, 13f, 0, 0, 44, 13, 64, 32);
            // The right laurel reads the sheet's second row, at v 16.
            quad( halfTitle + gap,       oy, 44f, 13f, 0, 16, 44, 13, 64, 32);
            GL11.glColor4f(1f, 1f, 1f, 1f);
        }

        GL11.glPushMatrix();
        GL11.glTranslatef(0, y, 0);
        GL11.glScalef(TITLE_SCALE, TITLE_SCALE, 1f);
        // The time passed in is measured from titleStart, so the per-glyph reveal begins there,
        // and the whole title fades with out.
        a.title.draw(fr, age - ts, CHAR_DELAY, out, OUTLINE_RGB);
        GL11.glPopMatrix();

        if (!a.subtitle.glyphs.isEmpty()) {
            float ss = a.subtitleStart();
            float sa = Anim.step(age, ss, 6f) * out;
            GL11.glPushMatrix();
            // The subtitle slides up from 5 px below y + 21 into place as its eased step
            // completes.
            GL11.glTranslatef(0, y + 21 + (1f - Anim.easeOutCubic(Anim.step(age, ss, 8f))) * 5f, 0);
            // A reveal time of 1000 with zero delay shows every subtitle glyph at once; its fade
            // comes from sa instead.
            a.subtitle.draw(fr, 1000f, 0f, sa, OUTLINE_RGB);
            GL11.glPopMatrix();
        }
    }

    // ---- sparkles --------------------------------------------------------
    private static void drawSparkles(Minecraft mc, float pt) {
        if (sparkles.isEmpty()) return;
        additiveBlend();
        mc.func_110434_K().func_110577_a(SPARKLE);
        for (Sparkle s : sparkles) {
            float t = (s.age + pt) / s.life;
            // k rises from 0 to 1 at mid-life and back to 0, so size peaks at 16 * s.size halfway;
            // sparkles under 0.5 px are skipped.
            float k = (float) Math.sin(Math.PI * Anim.clamp(t)); // swell in, fade out
            float size = 16 * s.size * k;
            if (size < 0.5f) continue;
            // Position is extrapolated by the partial tick along the current velocity.
            float x = s.x + s.vx * pt, y = s.y + s.vy * pt;
            GL11.glColor4f(s.r, s.g, s.b, Math.min(1f, k * 1.2f));
            quad(x - size / 2, y - size / 2, size, size, 0, 0, 16, 16, 16, 16);
        }
        normalBlend();
        GL11.glColor4f(1f, 1f, 1f, 1f);
    }
}
