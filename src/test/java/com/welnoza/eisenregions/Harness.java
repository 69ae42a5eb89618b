package com.welnoza.eisenregions;

import example.ExampleHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;

import org.junit.After;

/** The mod started by the example host (one per test class, each in its own process). */
public abstract class Harness {

    protected static final File config = new File("target", "config-" + System.nanoTime());
    protected static ExampleHost host;

    protected static void start() throws Exception {
        host = new ExampleHost(config);
        // A console command that prints what it was given, for the regions' commands.
        MinecraftServer.func_71276_C().func_71187_D().register(new CommandBase() {
            public String func_71517_b() {
                return "record";
            }

            public String func_71518_a(ICommandSender sender) {
                return "/record";
            }

            public void func_71515_b(ICommandSender sender, String[] args) {
                System.out.println("record by " + sender.func_70005_c_() + ": " + String.join(" ", args));
            }
        });
    }

    /** Each test starts with nobody online. */
    @After
    public void everyoneLeaves() throws Exception {
        for (String name : MinecraftServer.func_71276_C().func_71213_z()) run("leave " + name);
    }

    /** Runs console lines; returns what they printed. */
    protected static String run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            for (String line : lines) host.run(line);
        } finally {
            System.setOut(console);
        }
        return out.toString("UTF-8");
    }

    /** The text of that file in config/eisenregions/. */
    protected static String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(config, "eisenregions/" + name).toPath()), StandardCharsets.UTF_8);
    }

    /** Writes that file in config/eisenregions/. */
    protected static void write(String name, String text) throws Exception {
        File file = new File(config, "eisenregions/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Writes regions.json (' for ") and reloads it; returns what reload printed. */
    protected static String regions(String json) throws Exception {
        write("regions.json", json.replace('\'', '"'));
        return run("eisenregions reload");
    }

    /** A region of that id with a box from 0 60 0 to 10 70 10 in dimension 0, then more fields. */
    protected static String box(String id, String more) {
        return "{'id': '" + id + "', 'box': {'min': [10, 70, 10], 'max': [0, 60, 0]}" + more + "}";
    }
}
