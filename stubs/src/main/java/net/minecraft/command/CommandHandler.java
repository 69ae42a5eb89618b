/* Stand-in of the host (Minecraft 1.7.10) for running EisenRegions here; not part of the mod. */
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

/**
 * The server's command manager: the first word of a line (a leading "/" dropped) picks a command by
 * name or alias; a sender below its permission level, a CommandException and an unknown command
 * each get a red message.
 */
public class CommandHandler implements ICommandManager {

    private final Map<String, ICommand> commands = new LinkedHashMap<String, ICommand>();

    public void register(ICommand command) {
        commands.put(command.func_71517_b(), command);
        List aliases = command.func_71514_a();
        if (aliases != null) {
            for (Object alias : aliases) commands.put((String) alias, command);
        }
    }

    public int func_71556_a(ICommandSender sender, String line) {
        String[] words = split(line);
        ICommand command = commands.get(words[0]);
        if (command == null) {
            error(sender, "Unknown command: " + words[0]);
            return 0;
        }
        if (!sender.func_70003_b(command.func_82362_a(), words[0])) {
            error(sender, "You do not have permission to use /" + words[0]);
            return 0;
        }
        try {
            command.func_71515_b(sender, Arrays.copyOfRange(words, 1, words.length));
            return 1;
        } catch (CommandException e) {
            error(sender, e.getMessage());
            return 0;
        }
    }

    public List func_71558_b(ICommandSender sender, String line) {
        String[] words = split(line);
        if (words.length == 1) {
            List<String> names = new ArrayList<String>();
            for (Map.Entry<String, ICommand> e : commands.entrySet()) {
                if (e.getKey().startsWith(words[0])
                        && sender.func_70003_b(e.getValue().func_82362_a(), e.getKey())) names.add(e.getKey());
            }
            return names;
        }
        ICommand command = commands.get(words[0]);
        return command == null ? null : command.func_71516_a(sender, Arrays.copyOfRange(words, 1, words.length));
    }

    private static String[] split(String line) {
        return line.replaceFirst("^\\s*/?", "").split(" ", -1);
    }

    private static void error(ICommandSender sender, String text) {
        sender.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + text));
    }
}
