/*
 * Handles the eisenregions admin command, also reachable as eregions. It lowercases the first
 * argument and dispatches it to reload, list, here, enter, test, reset or info; any other value,
 * or no argument at all, prints the help list. Each branch reads region definitions from
 * RegionConfig and passes work to BukkitBridge, RegionTracker or DiscoveryStore. Every result goes
 * back to the sender as a coloured chat line through msg. Tab completion offers suggestions for
 * the same argument positions that the branches read.
 */
package com.welnoza.eisenregions.command;

import com.welnoza.eisenregions.config.RegionConfig;
import com.welnoza.eisenregions.server.BukkitBridge;
import com.welnoza.eisenregions.server.DiscoveryStore;
import com.welnoza.eisenregions.server.RegionTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.MathHelper;

public class CommandEisenRegions extends CommandBase {

    public String func_71517_b() {
        return "eisenregions";
    }

    public List func_71514_a() {
        return Arrays.asList("eregions");
    }

    public String func_71518_a(ICommandSender sender) {
        return "/eisenregions <reload|list|here|enter|test|reset|info>";
    }

    public int func_82362_a() {
        return 2;
    }

    /**
     * The colour's formatting code is put in front of the text, so any formatting codes inside the
     * text override it from that point on.
     */
    private static void msg(ICommandSender sender, EnumChatFormatting color, String text) {
        sender.func_145747_a(new ChatComponentText(color + text));
    }

    public void func_71515_b(ICommandSender sender, String[] args) {
        // With no arguments, sub is empty, matches no branch and falls through to the help
        // listing.
        String sub = args.length > 0 ? args[0].toLowerCase() : "";

        if ("reload".equals(sub)) {
            // A non-null result is an error message and is reported in red. The bridge is reset
            // and its status printed whether or not loading succeeded.
            String err = RegionConfig.load();
            BukkitBridge.reset();               // re-resolve WorldGuard lookups
            if (err != null) {
                msg(sender, EnumChatFormatting.RED,
                        "Erro no regions.json (config anterior mantida): " + err);
            } else {
                msg(sender, EnumChatFormatting.GREEN,
                        "EisenRegions: " + RegionConfig.get().regions.size()
                                + " regioes carregadas.");
            }
            msg(sender, EnumChatFormatting.GRAY, BukkitBridge.status());
        } else if ("list".equals(sub)) {
            msg(sender, EnumChatFormatting.GOLD, "Regioes configuradas (" + BukkitBridge.status() + "):");
            for (RegionConfig.RegionDef d : RegionConfig.get().regions) {
                // Region names are written with & codes, and every & becomes § so chat renders
                // them, literal ampersands included. The box marker appears only when the
                // definition has a box.
                msg(sender, EnumChatFormatting.YELLOW, " " + d.id
                        + EnumChatFormatting.GRAY + " -> "
                        + d.name.replace('&', '\u00a7')
                        + EnumChatFormatting.GRAY + " (" + d.commands.size() + " cmds"
                        + (d.box != null ? ", box" : "") + ")");
            }
        } else if ("here".equals(sub)) {
            EntityPlayerMP p = func_71521_c(sender);
            int x = MathHelper.func_76128_c(p.field_70165_t);
            int y = MathHelper.func_76128_c(p.field_70163_u);
            int z = MathHelper.func_76128_c(p.field_70161_v);
            msg(sender, EnumChatFormatting.GRAY, BukkitBridge.status());
            // WorldGuard diagnostics run only when the bridge reports WorldGuard. A null world or
            // manager is printed as not found instead of stopping the command, and the manager is
            // still passed on to regionIds and contains.
            if (BukkitBridge.hasWorldGuard()) {
                Object world = BukkitBridge.worldOf(p.func_110124_au());
                Object manager = BukkitBridge.regionManager(world);
                msg(sender, EnumChatFormatting.GRAY, "Mundo Bukkit: "
                        + (world == null ? "NAO ENCONTRADO" : BukkitBridge.worldName(world))
                        + " | RegionManager: " + (manager == null ? "NAO ENCONTRADO" : "ok")
                        + " | pos " + x + " " + y + " " + z);
                msg(sender, EnumChatFormatting.GRAY, "Regioes do WorldGuard neste mundo: "
                        + BukkitBridge.regionIds(manager));
                for (RegionConfig.RegionDef d : RegionConfig.get().regions) {
                    // contains gives three states: null means the id is not a region in this
                    // world's WorldGuard, true means inside, and false means outside. The ternary
                    // tests for null first, so the Boolean is never unboxed when it is null.
                    Boolean in = BukkitBridge.contains(manager, d.id, x, y, z);
                    msg(sender, EnumChatFormatting.GRAY, " " + d.id + ": "
                            + (in == null ? EnumChatFormatting.RED + "nao existe no WorldGuard deste mundo"
                                    : (in ? (EnumChatFormatting.GREEN + "voce esta dentro")
                                          : (EnumChatFormatting.YELLOW + "fora")))
                            + (d.world.isEmpty() ? "" : EnumChatFormatting.GRAY
                                    + " (world=" + d.world + ")"));
                }
            }
            // Whatever happened in the WorldGuard block, RegionTracker is asked which configured
            // regions hold the player, and each one is listed with whether this player has
            // discovered it.
            List<RegionConfig.RegionDef> here = RegionTracker.regionsAt(p);
            if (here.isEmpty()) {
                msg(sender, EnumChatFormatting.YELLOW, "Voce nao esta em nenhuma regiao configurada.");
            }
            for (RegionConfig.RegionDef d : here) {
                boolean discovered = DiscoveryStore.has(p.func_110124_au(), d.id);
                msg(sender, EnumChatFormatting.YELLOW, " " + d.id
                        + (discovered ? (EnumChatFormatting.GREEN + " (descoberta)")
                                      : (EnumChatFormatting.RED + " (nao descoberta)")));
            }
        } else if ("enter".equals(sub)) {
            // Both a player and a region are required. The player is looked up before the region
            // id is checked against the config.
            if (args.length < 3) {
                msg(sender, EnumChatFormatting.RED,
                        "/eisenregions enter <jogador> <regiao>");
                return;
            }
            EntityPlayerMP p = func_82359_c(sender, args[1]);
            RegionConfig.RegionDef def = RegionConfig.byId(args[2]);
            if (def == null) {
                msg(sender, EnumChatFormatting.RED, "Regiao nao configurada no regions.json: " + args[2]);
                return;
            }
            // Whatever text RegionTracker.enter returns is echoed to the sender after the player
            // and region names.
            msg(sender, EnumChatFormatting.GRAY, p.func_70005_c_() + " / " + def.id + ": "
                    + RegionTracker.enter(p, def));
        } else if ("test".equals(sub)) {
            if (args.length < 2) {
                msg(sender, EnumChatFormatting.RED,
                        "/eisenregions test <regiao> [jogador] [reentrada]");
                return;
            }
            RegionConfig.RegionDef def = RegionConfig.byId(args[1]);
            if (def == null) {
                msg(sender, EnumChatFormatting.RED, "Regiao nao configurada: " + args[1]);
                return;
            }
            // The player argument is optional; without it the sender must itself be a player.
            EntityPlayerMP p = args.length >= 3 ? func_82359_c(sender, args[2])
                    : func_71521_c(sender);
            // A fourth argument starting with "re", such as "reentrada", sends the re-entry
            // announcement. Any other value, including "descoberta", or no fourth argument, sends
            // the first-discovery one, which is why announce receives the negation.
            boolean reenter = args.length >= 4 && args[3].toLowerCase().startsWith("re");
            RegionTracker.announce(p, def, !reenter);
            msg(sender, EnumChatFormatting.GREEN, "Anuncio de teste enviado (sem executar comandos).");
        } else if ("reset".equals(sub)) {
            if (args.length < 2) {
                msg(sender, EnumChatFormatting.RED, "/eisenregions reset <jogador> [regiao]");
                return;
            }
            EntityPlayerMP p = func_82359_c(sender, args[1]);
            // The region id is lowercased before matching. A null id is passed when the region is
            // omitted, and the returned n is the number of discoveries removed.
            String id = args.length >= 3 ? args[2].toLowerCase() : null;
            int n = DiscoveryStore.reset(p.func_110124_au(), id);
            msg(sender, EnumChatFormatting.GREEN, n + " descoberta(s) removida(s) de "
                    + p.func_70005_c_() + ". Saia e entre na regiao para ver de novo.");
        } else if ("info".equals(sub)) {
            if (args.length < 2) {
                msg(sender, EnumChatFormatting.RED, "/eisenregions info <jogador>");
                return;
            }
            EntityPlayerMP p = func_82359_c(sender, args[1]);
            // Discoveries are joined in the set's iteration order, and an empty set prints a count
            // of 0 with nothing after it.
            Set<String> found = DiscoveryStore.get(p.func_110124_au());
            msg(sender, EnumChatFormatting.GOLD, p.func_70005_c_()
                    + " descobriu " + found.size() + ": "
                    + EnumChatFormatting.YELLOW + String.join(", ", found));
        } else {
            msg(sender, EnumChatFormatting.GOLD, "EisenRegions:");
            msg(sender, EnumChatFormatting.YELLOW, " reload" + EnumChatFormatting.GRAY + " - recarrega regions.json");
            msg(sender, EnumChatFormatting.YELLOW, " list" + EnumChatFormatting.GRAY + " - regioes configuradas");
            msg(sender, EnumChatFormatting.YELLOW, " here" + EnumChatFormatting.GRAY + " - em quais regioes voce esta");
            msg(sender, EnumChatFormatting.YELLOW, " enter <jogador> <regiao>"
                    + EnumChatFormatting.GRAY + " - como se o jogador entrasse (p/ Skript)");
            msg(sender, EnumChatFormatting.YELLOW, " test <regiao> [jogador] [reentrada]"
                    + EnumChatFormatting.GRAY + " - mostra o anuncio");
            msg(sender, EnumChatFormatting.YELLOW, " reset <jogador> [regiao]"
                    + EnumChatFormatting.GRAY + " - esquece descobertas");
            msg(sender, EnumChatFormatting.YELLOW, " info <jogador>"
                    + EnumChatFormatting.GRAY + " - lista descobertas");
        }
    }

    /**
     * Suggestions depend on position. At position 1 come the subcommands. At 2, test gets region
     * ids and reset, info or enter get player names. At 3, test gets players and reset or enter
     * get region ids. At 4, test gets the two announcement variants. Every other position returns
     * null.
     */
    public List func_71516_a(ICommandSender sender, String[] args) {
        if (args.length == 1) {
            return func_71530_a(args,
                    new String[]{"reload", "list", "here", "enter", "test", "reset", "info"});
        }
        String sub = args[0].toLowerCase();
        // The online player names are fetched once, before the position checks, even for branches
        // that end up suggesting region ids.
        String[] players = MinecraftServer.func_71276_C().func_71213_z();
        if (args.length == 2 && "test".equals(sub)) {
            return func_71530_a(args, regionIds());
        }
        if (args.length == 2 && ("reset".equals(sub) || "info".equals(sub)
                || "enter".equals(sub))) {
            return func_71530_a(args, players);
        }
        if (args.length == 3 && "test".equals(sub)) {
            return func_71530_a(args, players);
        }
        if (args.length == 3 && ("reset".equals(sub) || "enter".equals(sub))) {
            return func_71530_a(args, regionIds());
        }
        if (args.length == 4 && "test".equals(sub)) {
            return func_71530_a(args, new String[]{"descoberta", "reentrada"});
        }
        return null;
    }

    /**
     * Collects the configured ids in config order, for use as completion candidates.
     */
    private static String[] regionIds() {
        List<String> ids = new ArrayList<String>();
        for (RegionConfig.RegionDef d : RegionConfig.get().regions) ids.add(d.id);
        return ids.toArray(new String[0]);
    }
}
