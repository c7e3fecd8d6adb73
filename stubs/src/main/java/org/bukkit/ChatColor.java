// Stand-in for the Bukkit API: each colour is the section sign and its Minecraft formatting code.
package org.bukkit;

public enum ChatColor
{
    BLUE('9'), GREEN('a'), GOLD('6'), WHITE('f'), DARK_RED('4'), AQUA('b'), YELLOW('e'), GRAY('7');

    private final char code;

    ChatColor(char code)
    {
        this.code = code;
    }

    @Override
    public String toString()
    {
        return "\u00a7" + code;
    }
}
