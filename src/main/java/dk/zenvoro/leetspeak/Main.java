/*
 * Turns players' chat into leetspeak while one server-wide flag is on, and offers a /leetspeak
 * command that shows help, flips that flag and lists the letter table. onCommand writes the flag
 * when a permitted player toggles it. playerChat reads it on every chat message and, when it is
 * set, rewrites the text letter by letter before it is sent. The flag is shared by all players, so
 * one toggle changes everyone's chat, not only the sender's, while playerJoin just greets each
 * joining player with a hint.
 */
package dk.zenvoro.leetspeak;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener
{
    /**
     * One switch for the whole server, off again after every enable; it is volatile because the
     * command writes it while the asynchronous chat event may read it on another thread.
     */
    public volatile boolean leetspeak = false;
    
    @Override
    public void onEnable()
    {
        // This class is both the plugin and its own listener, so playerChat and playerJoin fire
        // only because of this registration.
        getServer().getPluginManager().registerEvents(this, this);
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
       // Stays null for any sender that is not a player, which the branch below turns away with a
       // message.
       Player player = null;
       if (sender instanceof Player)
       {
            player = (Player) sender;
       }
       
       // Matched case-insensitively; any other command name gets no reply and still reaches return
       // true.
       if (cmd.getName().equalsIgnoreCase("leetspeak"))
       {
           if (player == null)
           {
               sender.sendMessage("this is only for players");
           }
           else
           {
               // Read from the plugin description and shown in both the help and dictionary
               // headers.
               String version = this.getDescription().getVersion();
               // Only args[0] is ever checked, so extra arguments are ignored, e.g. "/leetspeak
               // toggle now" still toggles.
               if (args.length == 0)
               {
                   player.sendMessage("");
                   player.sendMessage(ChatColor.BLUE + "Leetspeak plugin by: SampleMaker" + " V"+version);
                   player.sendMessage(ChatColor.GREEN + "Avalible options:");
                   player.sendMessage(ChatColor.GOLD + "1: " + ChatColor.WHITE + "/leetspeak toggle");
                   player.sendMessage(ChatColor.GOLD + "2: " + ChatColor.WHITE + "/leetspeak dictionary");
                   // Help is shown to everyone; the permission only adds this warning, since
                   // toggle is the only gated option.
                   if (!player.hasPermission("leetspeak.use"))
                   {
                       player.sendMessage(ChatColor.DARK_RED + "You do not have permission to toggle leetspeak.");
                   }
                   
               }
               else if (args[0].equalsIgnoreCase("toggle"))
               {
                   if (player.hasPermission("leetspeak.use"))
                   {
                       // Flips the shared flag, so a second toggle by any permitted player undoes
                       // the first.
                       if (leetspeak == true)
                       {
                           leetspeak = false;
                           player.sendMessage(ChatColor.AQUA + "Leetspeak mode off");
                       }
                       else
                       {
                           leetspeak = true;
                           player.sendMessage(ChatColor.AQUA + "Leetspeak mode on");
                       }
                   }
                   else
                   {
                       player.sendMessage(ChatColor.DARK_RED + "You do not have permission to talk leetspeak.");
                   }
                   
               }
               else if (args[0].equalsIgnoreCase("dictionary"))
               {
                   player.sendMessage("");
                   player.sendMessage(ChatColor.BLUE + "Leetspeak dictionary V"+version);
                   player.sendMessage(ChatColor.YELLOW + "Yellow is Normal characters," + ChatColor.WHITE + " and " + ChatColor.GOLD + "Gold is leetspeak.");
                   //A to Z
                   player.sendMessage(ChatColor.YELLOW + "A" + ChatColor.WHITE + " = " + ChatColor.GOLD + "4");
                   player.sendMessage(ChatColor.YELLOW + "B" + ChatColor.WHITE + " = " + ChatColor.GOLD + "8");
                   player.sendMessage(ChatColor.YELLOW + "C" + ChatColor.WHITE + " = " + ChatColor.GOLD + "[");
                   player.sendMessage(ChatColor.YELLOW + "D" + ChatColor.WHITE + " = " + ChatColor.GOLD + "[)");
                   player.sendMessage(ChatColor.YELLOW + "E" + ChatColor.WHITE + " = " + ChatColor.GOLD + "3");
                   player.sendMessage(ChatColor.YELLOW + "F" + ChatColor.WHITE + " = " + ChatColor.GOLD + "|=");
                   player.sendMessage(ChatColor.YELLOW + "G" + ChatColor.WHITE + " = " + ChatColor.GOLD + "6");
                   player.sendMessage(ChatColor.YELLOW + "H" + ChatColor.WHITE + " = " + ChatColor.GOLD + "#");
                   player.sendMessage(ChatColor.YELLOW + "I" + ChatColor.WHITE + " = " + ChatColor.GOLD + "1");
                   player.sendMessage(ChatColor.YELLOW + "J" + ChatColor.WHITE + " = " + ChatColor.GOLD + "_|");
                   player.sendMessage(ChatColor.YELLOW + "K" + ChatColor.WHITE + " = " + ChatColor.GOLD + "|<");
                   player.sendMessage(ChatColor.YELLOW + "L" + ChatColor.WHITE + " = " + ChatColor.GOLD + "1");
                   player.sendMessage(ChatColor.YELLOW + "M" + ChatColor.WHITE + " = " + ChatColor.GOLD + "|v|");
                   player.sendMessage(ChatColor.YELLOW + "N" + ChatColor.WHITE + " = " + ChatColor.GOLD + "^/");
                   player.sendMessage(ChatColor.YELLOW + "O" + ChatColor.WHITE + " = " + ChatColor.GOLD + "0");
                   player.sendMessage(ChatColor.YELLOW + "P" + ChatColor.WHITE + " = " + ChatColor.GOLD + "|*");
                   player.sendMessage(ChatColor.YELLOW + "Q" + ChatColor.WHITE + " = " + ChatColor.GOLD + "(_,)");
                   player.sendMessage(ChatColor.YELLOW + "R" + ChatColor.WHITE + " = " + ChatColor.GOLD + "2");
                   player.sendMessage(ChatColor.YELLOW + "S" + ChatColor.WHITE + " = " + ChatColor.GOLD + "5");
                   player.sendMessage(ChatColor.YELLOW + "T" + ChatColor.WHITE + " = " + ChatColor.GOLD + "7");
                   player.sendMessage(ChatColor.YELLOW + "U" + ChatColor.WHITE + " = " + ChatColor.GOLD + "(_)");
                   player.sendMessage(ChatColor.YELLOW + "V" + ChatColor.WHITE + " = " + ChatColor.GOLD + "`\u00b4");
                   player.sendMessage(ChatColor.YELLOW + "W" + ChatColor.WHITE + " = " + ChatColor.GOLD + "vv");
                   player.sendMessage(ChatColor.YELLOW + "X" + ChatColor.WHITE + " = " + ChatColor.GOLD + "><");
                   player.sendMessage(ChatColor.YELLOW + "Y" + ChatColor.WHITE + " = " + ChatColor.GOLD + "`/");
                   player.sendMessage(ChatColor.YELLOW + "Z" + ChatColor.WHITE + " = " + ChatColor.GOLD + "2");
                   
                   player.sendMessage(ChatColor.GRAY + "(You may have to scroll!)");
               }
               else
               {
                   player.sendMessage(ChatColor.DARK_RED + "Invalid option. Type /leetspeak to see help.");
               }
           }
       }       
        // Returning true on every path keeps Bukkit from echoing the command's usage text, even
        // for an invalid option.
        return true;
    }    
    
    @EventHandler
    public void playerChat(AsyncPlayerChatEvent e) {
        // When the flag is off the message is left exactly as typed.
        if (leetspeak == true)
        {
            // replaceAll treats its first argument as a regex, but a single letter matches only
            // itself, and no replacement string holds a dollar sign or backslash, so symbols such
            // as "[" and "^/" go in literally.
            String msg = e.getMessage();
            // Order matters where an output holds a letter replaced later in the same pass: "move"
            // becomes "mov3", then "mo`´3", then "|v|o`´3", then "|v|0`´3".
            msg = msg.replaceAll("a","4");
            msg = msg.replaceAll("b","8");
            msg = msg.replaceAll("c","[");
            msg = msg.replaceAll("d","[)");
            msg = msg.replaceAll("e","3");
            msg = msg.replaceAll("f","|=");
            msg = msg.replaceAll("g","6");
            msg = msg.replaceAll("h","#");
            msg = msg.replaceAll("i","1");
            msg = msg.replaceAll("j","_|");
            msg = msg.replaceAll("k","|<");
            msg = msg.replaceAll("l","1");
            // "v" goes before "m" so the "v" inside "|v|" is kept
            msg = msg.replaceAll("v","`\u00b4");
            msg = msg.replaceAll("m","|v|");
            msg = msg.replaceAll("n","^/");
            msg = msg.replaceAll("o","0");
            msg = msg.replaceAll("p","|*");
            msg = msg.replaceAll("q","(_,)");
            msg = msg.replaceAll("r","2");
            msg = msg.replaceAll("s","5");
            msg = msg.replaceAll("t","7");
            msg = msg.replaceAll("u","(_)");
            // Runs after "v" was replaced, so the "vv" it inserts stays as written.
            msg = msg.replaceAll("w","vv");
            msg = msg.replaceAll("x","><");
            msg = msg.replaceAll("y","`/");
            msg = msg.replaceAll("z","2");
            
            // Lowercase outputs hold no uppercase letters, so this pass never rewrites them, and
            // its own only letter output is lowercase "v" (from M and W), which the finished
            // lowercase pass will not touch again; e.g. "Hi" becomes "H1", then "#1".
            msg = msg.replaceAll("A","4");
            msg = msg.replaceAll("B","8");
            msg = msg.replaceAll("C","[");
            msg = msg.replaceAll("D","[)");
            msg = msg.replaceAll("E","3");
            msg = msg.replaceAll("F","|=");
            msg = msg.replaceAll("G","6");
            msg = msg.replaceAll("H","#");
            msg = msg.replaceAll("I","1");
            msg = msg.replaceAll("J","_|");
            msg = msg.replaceAll("K","|<");
            msg = msg.replaceAll("L","1");
            msg = msg.replaceAll("M","|v|");
            msg = msg.replaceAll("N","^/");
            msg = msg.replaceAll("O","0");
            msg = msg.replaceAll("P","|*");
            msg = msg.replaceAll("Q","(_,)");
            msg = msg.replaceAll("R","2");
            msg = msg.replaceAll("S","5");
            msg = msg.replaceAll("T","7");
            msg = msg.replaceAll("U","(_)");
            msg = msg.replaceAll("V","`\u00b4");
            msg = msg.replaceAll("W","vv");
            msg = msg.replaceAll("X","><");
            msg = msg.replaceAll("Y","`/");
            msg = msg.replaceAll("Z","2");
            
            // Only the message text changes; the event's format and recipients are left as they
            // were.
            e.setMessage(msg);
        }
    }
    
    @EventHandler
    public void playerJoin(PlayerJoinEvent event) {
    Player player = event.getPlayer();
    // Sent to every joining player, whatever their permission or the current state of the flag.
    player.sendMessage(ChatColor.BLUE + "Type /leetspeak to talk leetspeak!");
    }
        
}
