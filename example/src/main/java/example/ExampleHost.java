/*
 * Starts the EisenRegions mod as an integrated game and then runs console lines against it. The
 * constructor fills each public @SidedProxy field with a client-side instance and creates the mod.
 * It then passes three FML stage events, in order, to every matching @Mod.EventHandler method, and
 * keeps the @NetworkCheckHandler method for later joins. run() splits a line and either handles it
 * here or passes it to the server's command handler. join, leave and tick share one player list
 * and the client's player and world fields, so the first player to join and the last to leave
 * decide whether the client has a world.
 */
package example;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import com.welnoza.eisenregions.EisenRegionsMod;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.common.network.NetworkCheckHandler;
import cpw.mods.fml.relauncher.Side;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.command.CommandBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

import org.bukkit.Bukkit;
import org.bukkit.Server;

/**
 * The example host: loads EisenRegions the way FML does, as an integrated game (the stand-in server
 * and client in one process), then runs console lines. It does the host's part and no more.
 */
public final class ExampleHost {

    private final MinecraftServer server = new MinecraftServer();
    private final Minecraft client = Minecraft.func_71410_x();
    private final Object mod;
    private Method checkModList;
    private EntityPlayerMP clientPlayer;

    public ExampleHost(File configDir) throws Exception {
        Class<?> modClass = EisenRegionsMod.class;
        // getFields() sees only public fields, and set(null, ...) needs them to be static; the
        // clientSide class is always the one loaded, since server and client share this process.
        for (Field field : modClass.getFields()) {
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null) field.set(null, Class.forName(proxy.clientSide()).newInstance());
        }
        mod = modClass.newInstance();
        // The order matters: pre-init gets the config folder first, then init runs, then server
        // starting, so later handlers can rely on what earlier ones set up.
        Object[] stages = {new FMLPreInitializationEvent(configDir), new FMLInitializationEvent(),
                new FMLServerStartingEvent()};
        for (Object stage : stages) {
            for (Method m : modClass.getMethods()) {
                // A handler runs for every stage its first parameter type accepts, so a handler
                // declared for a shared supertype would run at each of the three stages.
                if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes()[0].isInstance(stage)) {
                    m.invoke(mod, stage);
                }
            }
        }
        for (Method m : modClass.getMethods()) {
            // join() calls this method reflectively for every new player, so the mod has to
            // declare one.
            if (m.isAnnotationPresent(NetworkCheckHandler.class)) checkModList = m;
        }
    }

    /** A hybrid server: the Bukkit server, with the WorldGuard plugin, is installed before the mod starts. */
    public static void installBukkit() {
        // The mod looks for this server when it starts, so main() installs it before the
        // constructor runs; HybridTest installs it later on purpose.
        Server bukkit = new Server();
        bukkit.getPluginManager().addPlugin("WorldGuard", new WorldGuardPlugin());
        Bukkit.setServer(bukkit);
    }

    /** Reads console lines from standard input until "stop" or its end; config/ is in the run folder. */
    public static void main(String[] args) throws Exception {
        // "--bukkit" may appear anywhere among the arguments.
        if (Arrays.asList(args).contains("--bukkit")) installBukkit();
        ExampleHost host = new ExampleHost(new File("config"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Reading stops at end of input or at a line that trims to "stop"; a line that throws,
        // such as "leave" with no name, is printed and reading goes on.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                host.run(line);
            } catch (Exception e) {
                System.out.println(e);
            }
        }
    }

    public void run(String line) throws Exception {
        // A blank line trims to "" and splits into [""], so it reaches the empty case and does
        // nothing.
        String[] words = line.trim().split("\\s+");
        String rest = line.replaceFirst("^\\s*\\S+\\s*", "");
        switch (words[0]) {
            case "":
                break;
            case "join":
                join(words);
                break;
            case "leave":
                leave(player(words[1]));
                break;
            case "tp":
                place(player(words[1]), words);
                break;
            case "op":
                // The player gets permission level 4; HybridTest and ServerJobsTest need this
                // before "as" can run the mod's restricted subcommands.
                player(words[1]).permissionLevel = 4;
                break;
            case "tick":
                // "tick" alone runs one tick, and "tick 20" runs twenty.
                tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                break;
            case "as":
                // The command runs with the named player as its sender, not the console.
                server.func_71187_D().func_71556_a(player(words[1]), rest.replaceFirst("^\\S+\\s*", ""));
                break;
            case "rg":
                define(words);
                break;
            case "complete":
                // Prints the list from func_71558_b, for example "[reload, reset]", or "null" when
                // nothing is offered.
                System.out.println(server.func_71187_D().func_71558_b(server, rest));
                break;
            default:
                // Any other word sends the whole line to func_71556_a with the server itself as
                // the sender.
                server.func_71187_D().func_71556_a(server, line);
        }
    }

    private EntityPlayerMP player(String name) {
        return CommandBase.func_82359_c(server, name);
    }

    /** words: the command, the name, then x y z and the dimension where given. */
    private static void place(EntityPlayerMP player, String[] words) {
        // With fewer than five words, as in "join Ann", the player's position stays as it is. "tp
        // Dan 50 64 50" sets the three doubles and leaves the int field alone, because a dimension
        // is read only from a sixth word.
        if (words.length < 5) return;
        player.field_70165_t = Double.parseDouble(words[2]);
        player.field_70163_u = Double.parseDouble(words[3]);
        player.field_70161_v = Double.parseDouble(words[4]);
        if (words.length > 5) player.field_71093_bK = Integer.parseInt(words[5]);
    }

    /** rg define world id x1 y1 z1 x2 y2 z2: a WorldGuard cuboid region. */
    private static void define(String[] words) {
        // Without a Bukkit server there is no WorldGuard to hold the region, so the line fails
        // with this message.
        if (Bukkit.getServer() == null) throw new IllegalStateException("rg needs a hybrid server (--bukkit)");
        int[] corners = new int[6];
        // The corners come from words 4 to 9. For "rg define world out 50 60 50 60 70 60", the
        // world is "world", the id is "out", and the corners are 50 60 50 and 60 70 60.
        for (int i = 0; i < 6; i++) corners[i] = Integer.parseInt(words[4 + i]);
        // installBukkit registered the plugin under this exact name.
        WorldGuardPlugin worldGuard = (WorldGuardPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");
        worldGuard.getRegionManager(words[2]).addRegion(new ProtectedRegion(words[3],
                Arrays.copyOfRange(corners, 0, 3), Arrays.copyOfRange(corners, 3, 6)));
        System.out.println("Region " + words[3] + " defined in " + words[2]);
    }

    private void join(String[] words) throws Exception {
        String name = words[1];
        // The check receives a map that holds only this mod's id and version, with Side.CLIENT. If
        // it answers false, the player is never created or listed.
        if (!(Boolean) checkModList.invoke(mod, Collections.singletonMap(EisenRegionsMod.MODID,
                EisenRegionsMod.VERSION), Side.CLIENT)) {
            System.out.println(name + " was refused by the mod list check");
            return;
        }
        // The UUID is a name-based hash of "OfflinePlayer:" plus the name, so the same name always
        // gets the same UUID; ServerJobsTest relies on this when it expects the {uuid} value.
        EntityPlayerMP player = new EntityPlayerMP(name,
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        // join shares tp's word layout, so "join Ann 95 64 95" places Ann before she is listed and
        // before any tick can see her.
        place(player, words);
        server.func_71203_ab().field_72404_b.add(player);
        // Only a player who joins while the client has none becomes the client's own.
        if (clientPlayer == null) {
            // The first player is the client's own: the client enters its world.
            clientPlayer = player;
            client.field_71439_g = new EntityClientPlayerMP();
            client.field_71441_e = new WorldClient();
        }
        System.out.println(name + " joined the game");
    }

    private void leave(EntityPlayerMP player) {
        // The logout event is posted before removal, so its handlers still find the player in the
        // list.
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedOutEvent(player));
        server.func_71203_ab().field_72404_b.remove(player);
        // When the client's player leaves, the client loses its player and world, so later ticks
        // run with no world until someone joins again.
        if (player == clientPlayer) {
            clientPlayer = null;
            client.field_71439_g = null;
            client.field_71441_e = null;
        }
        System.out.println(player.func_70005_c_() + " left the game");
    }

    private void tick(int count) {
        EventBus fml = FMLCommonHandler.instance().bus();
        for (int i = 0; i < count; i++) {
            // Each listed player's field_70173_aa rises by one before the events are posted, so
            // the handlers see the new count.
            for (Object player : server.func_71203_ab().field_72404_b) ((EntityPlayerMP) player).field_70173_aa++;
            // Every tick posts server START and END, then client START and END, and finally one
            // overlay render at ScaledResolution(427) with 0f as its last argument.
            fml.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            fml.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
            fml.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            fml.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(
                    RenderGameOverlayEvent.ElementType.ALL, new ScaledResolution(427), 0f));
        }
    }
}
