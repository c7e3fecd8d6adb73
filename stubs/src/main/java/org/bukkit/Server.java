// Stand-in for a Minecraft server, with no world and no network: it loads the plug-ins named on
// its command line through their plugin.yml, and plays the lines typed on standard input.
//   op NAME      NAME becomes an operator, who holds every permission; other players hold none
//   NAME: TEXT   player NAME (joining on their first line) types a /command or says TEXT in chat
//   TEXT         a command typed at the console
// Each message sent is printed as "[NAME] text" or "[console] text".
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server
{
    private final PluginManager pluginManager = new PluginManager();
    /** Each declared command by its lower-case name, with the plug-in that declares it. */
    private final Map<String, Map.Entry<Command, JavaPlugin>> commands = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Set<String> operators = new HashSet<>();
    private final CommandSender console;
    private final PrintStream out;

    public Server(PrintStream out)
    {
        this.out = out;
        console = new Sender("console");
    }

    public static void main(String[] args) throws Exception
    {
        Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        for (String path : args)
        {
            server.load(new File(path));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine())
        {
            server.type(line);
        }
    }

    public PluginManager getPluginManager()
    {
        return pluginManager;
    }

    public void load(File path) throws Exception
    {
        JavaPlugin plugin = JavaPlugin.load(this, path);
        for (String name : plugin.getDescription().getCommands())
        {
            commands.put(name.toLowerCase(), Map.entry(new Command(name), plugin));
        }
    }

    public void type(String line) throws ReflectiveOperationException
    {
        int colon = line.indexOf(": ");
        if (line.startsWith("op "))
        {
            operators.add(line.substring(3).trim());
        }
        else if (colon < 0)
        {
            dispatch(console, line);
        }
        else
        {
            String name = line.substring(0, colon);
            String text = line.substring(colon + 2);
            Player player = players.get(name);
            if (player == null)
            {
                player = new OnlinePlayer(name);
                players.put(name, player);
                pluginManager.callEvent(new PlayerJoinEvent(player));
            }
            if (text.startsWith("/"))
            {
                dispatch(player, text.substring(1));
            }
            else
            {
                AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(text);
                pluginManager.callEvent(chat);
                for (Player listener : players.values())
                {
                    listener.sendMessage("<" + name + "> " + chat.getMessage());
                }
            }
        }
    }

    private void dispatch(CommandSender sender, String commandLine)
    {
        String[] words = commandLine.trim().split("\\s+");
        Map.Entry<Command, JavaPlugin> command = commands.get(words[0].toLowerCase());
        if (command == null)
        {
            sender.sendMessage("Unknown command: " + words[0]);
        }
        else
        {
            command.getValue().onCommand(sender, command.getKey(), words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private class Sender implements CommandSender
    {
        private final String name;

        Sender(String name)
        {
            this.name = name;
        }

        @Override
        public void sendMessage(String message)
        {
            out.println("[" + name + "] " + message);
        }

        @Override
        public boolean hasPermission(String permission)
        {
            return operators.contains(name);
        }
    }

    private class OnlinePlayer extends Sender implements Player
    {
        OnlinePlayer(String name)
        {
            super(name);
        }
    }
}
