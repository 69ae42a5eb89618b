package com.welnoza.eisenregions.server;

import com.welnoza.eisenregions.config.RegionConfig;
import com.welnoza.eisenregions.network.MessageAnnounce;
import com.welnoza.eisenregions.network.PacketHandler;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.MathHelper;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Checagem server-side: detecta quando um player entra numa região
 * e dispara a mensagem HUD (discovery + reentrada) e os comandos.
 */
public class RegionTracker {

    private static final Logger LOG = LogManager.getLogger("EisenRegions");

    /** Idade mínima (em ticks) do player antes de ser checado. */
    private static final int WARMUP_TICKS = 20 * 2;

    /** uuid -> ids de regiões em que está dentro */
    private final Map<UUID, Set<String>> inside = new HashMap<UUID, Set<String>>();

    /** "uuid|regionId" -> timestamp do último show (cooldown de reentrada) */
    private static final Map<String, Long> lastShown = new HashMap<String, Long>();

    private int counter = 0;

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // The tick event fires at START and END, so without this filter the counter would advance
        // twice per tick.
        if (event.phase != TickEvent.Phase.END) return;
        RegionConfig.Data cfg = RegionConfig.get();
        if (!cfg.autoCheck) return;

        // The counter advances once per server tick. With an interval of 20, regions are checked
        // every 20 ticks, and any value of 1 or less means every tick.
        if (++counter < cfg.checkIntervalTicks) return;
        counter = 0;

        MinecraftServer server = MinecraftServer.func_71276_C();
        if (server == null || cfg.regions.isEmpty()) return;

        // The player list is copied first because region commands run inside the loop and may add
        // or remove players while it is being walked.
        List<?> players = new ArrayList<Object>(server.func_71203_ab().field_72404_b);
        for (Object o : players) {
            EntityPlayerMP player = (EntityPlayerMP) o;
            // pula players recém-spawnados
            if (player.field_70173_aa < WARMUP_TICKS) continue;
            // Throwable is caught so that one failing player does not stop the checks for the
            // others.
            try {
                check(player, cfg);
            } catch (Throwable t) {
                LOG.error("EisenRegions: erro checando " + player.func_70005_c_(), t);
            }
        }
    }

    /** Limpa estado por-player no logout. */
    @SubscribeEvent
    public void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Only the inside set is cleared, so after a relog the player is treated as entering
        // again. The static lastShown map keeps its entries, so the reentry cooldown still
        // applies.
        inside.remove(event.player.func_110124_au());
    }

    /**
     * Todas as regiões (do arquivo) que contêm a posição atual do player.
     */
    public static List<RegionConfig.RegionDef> regionsAt(EntityPlayerMP player) {
        RegionConfig.Data cfg = RegionConfig.get();
        // Floor rather than a cast, so -0.5 maps to block -1 and not 0.
        int x = MathHelper.func_76128_c(player.field_70165_t);
        int y = MathHelper.func_76128_c(player.field_70163_u);
        int z = MathHelper.func_76128_c(player.field_70161_v);
        String dim = String.valueOf(player.field_71093_bK);

        Object world = BukkitBridge.hasWorldGuard()
                ? BukkitBridge.worldOf(player.func_110124_au()) : null;
        String worldName = BukkitBridge.worldName(world);
        Object manager = BukkitBridge.regionManager(world);

        List<RegionConfig.RegionDef> result = new ArrayList<RegionConfig.RegionDef>();
        for (RegionConfig.RegionDef def : cfg.regions) {
            // Escopo por WORLD do WorldGuard. Se a região define 'world',
            // o player deve estar nesse mundo pra ela contar. Vazio = global.
            if (manager != null && !def.world.isEmpty()
                    && !def.world.equalsIgnoreCase(worldName)) continue;

            // prioridade: região real do WorldGuard (se existir); fallback: box.
            Boolean in = BukkitBridge.contains(manager, def.id, x, y, z);
            // A null from WorldGuard means it gave no answer, and only then is the box tried. A
            // false from WorldGuard is final, and the box is ignored.
            if (in == null && def.box != null) {
                in = def.box.dim.trim().equals(dim) && def.box.contains(x, y, z);
            }
            if (in != null && in) result.add(def);
        }
        return result;
    }

    private void check(EntityPlayerMP player, RegionConfig.Data cfg) {
        UUID uuid = player.func_110124_au();
        Set<String> now = new LinkedHashSet<String>();

        List<RegionConfig.RegionDef> defs = regionsAt(player);
        for (RegionConfig.RegionDef def : defs) {
            now.add(def.id);
        }

        // The set from the previous check is swapped out here. A region only counts as entered
        // when it was missing from that set, so right after login every region the player stands
        // in counts as entered.
        Set<String> before = inside.put(uuid, now);
        if (before == null) before = Collections.emptySet();

        // Priorização:
        // - Descoberta SEMPRE vence reentrada. Só mostra 'reentrada' se NÃO
        //   houve descoberta neste tick.
        // - Reentrada: pega a PRIMEIRA elegível (ordem do config).
        // - Descoberta: roda os comandos de TODAS as novas, mas só a
        //   PRIMEIRA nova mostra a mensagem.
        RegionConfig.RegionDef discovery = null;
        RegionConfig.RegionDef reenter = null;
        long nowMs = System.currentTimeMillis();

        for (RegionConfig.RegionDef def : defs) {
            if (before.contains(def.id)) continue;

            boolean isNew = DiscoveryStore.add(uuid, def.id);
            if (isNew) {
                // descoberta: SEMPRE roda comandos pra TODAS novas (side-effect)
                runCommands(def, player);
                if (discovery == null) discovery = def; // só a primeira mostra msg
            } else if (reenter == null && cfg.announceOnReenter) {
                Long last = lastShown.get(uuid + "|" + def.id);
                // A region in cooldown is skipped, but a later region in the config can still be
                // picked for reentry. For example, 30 seconds gives 30000 ms.
                if (last != null && (nowMs - last) < cfg.reenterCooldownSeconds * 1000L) continue;
                reenter = def;
            }
        }

        // Discovery SOBRESAI sobre reentrada no mesmo tick
        RegionConfig.RegionDef show = (discovery != null) ? discovery : reenter;
        if (show != null) {
            // Only the region actually shown gets a timestamp. Other new regions whose commands
            // ran get none.
            lastShown.put(uuid + "|" + show.id, nowMs);
            announce(player, show, discovery != null);
        }
    }

    /** Dispara o anúncio pra uma região. Retorna o resultado como texto. */
    public static String enter(EntityPlayerMP player, RegionConfig.RegionDef def) {
        RegionConfig.Data cfg = RegionConfig.get();
        UUID uuid = player.func_110124_au();
        long now = System.currentTimeMillis();

        // This path ignores the inside set and the tick cycle. Discovery here still runs the
        // commands.
        boolean isNew = DiscoveryStore.add(uuid, def.id);
        if (isNew) {
            runCommands(def, player);
            lastShown.put(uuid + "|" + def.id, now);
            announce(player, def, true);
            return "descoberta";
        }

        if (!cfg.announceOnReenter) return "ja descoberta (reentrada desligada)";
        Long last = lastShown.get(uuid + "|" + def.id);
        if (last != null && (now - last) < cfg.reenterCooldownSeconds * 1000L) {
            return "ja descoberta (reentrada em cooldown)";
        }
        lastShown.put(uuid + "|" + def.id, now);
        announce(player, def, false);
        return "reentrada";
    }

    public static void announce(EntityPlayerMP player, RegionConfig.RegionDef def, boolean discovery) {
        RegionConfig.Data cfg = RegionConfig.get();
        String header = def.header.isEmpty() ? cfg.headerText : def.header;
        int duration = discovery ? cfg.discoveryDurationTicks : cfg.reenterDurationTicks;
        PacketHandler.INSTANCE.sendTo(
                new MessageAnnounce(discovery, header, def.name, def.subtitle, duration), player);
        // Aviso no chat como alternativa ao titulo, com &cores como no /eisenregions list.
        if (cfg.chatFallback) {
            player.func_145747_a(new ChatComponentText(cfg.chatFallbackFormat
                    .replace("{header}", header).replace("{name}", def.name).replace('&', '\u00a7')));
        }
    }

    /**
     * Prioridade de execução dos comandos:
     *  1) BukkitBridge.dispatchConsole (API Bukkit)
     *  2) fallback Forge: ICommandManager.func_71556_a com o server
     */
    public static void runCommands(RegionConfig.RegionDef def, EntityPlayerMP player) {
        for (String raw : def.commands) {
            if (raw == null || raw.trim().isEmpty()) continue;
            String cmd = raw.trim();
            // The leading slash is removed because commands are sent as console text.
            if (cmd.startsWith("/")) cmd = cmd.substring(1);
            cmd = cmd.replace("{player}", player.func_70005_c_())
                    .replace("{uuid}", player.func_110124_au().toString())
                    .replace("{region}", def.id);

            LOG.info("EisenRegions: {} descobriu '{}' -> {}", player.func_70005_c_(), def.id, cmd);

            // When the Bukkit dispatch reports success, the Forge command manager is not used.
            if (BukkitBridge.dispatchConsole(cmd)) continue;

            MinecraftServer server = MinecraftServer.func_71276_C();
            server.func_71187_D().func_71556_a(server, cmd);
        }
    }
}
