/*
 * Each test builds its own Server from org.bukkit, loads the compiled plug-in into it, types the
 * given lines and checks the captured "[NAME] text" output by substring. Nothing carries over
 * between tests, so operators and joined players must be set up again in each script.
 */
package dk.zenvoro.leetspeak;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;

/** Loads the plug-in from target/classes as the stand-in server does, and plays typed lines. */
class LeetspeakTest
{
    private static String play(String... lines) throws Exception
    {
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        // Autoflush is on, so every message reaches the buffer before it is read.
        Server server = new Server(new PrintStream(sent, true, StandardCharsets.UTF_8));
        // The plug-in's classes and plugin.yml must already be compiled into target/classes.
        server.load(new File("target/classes"));
        for (String line : lines)
        {
            server.type(line);
        }
        return sent.toString(StandardCharsets.UTF_8);
    }

    @Test
    void helpShowsVersionOptionsAndPermissionLine() throws Exception
    {
        // Only "op" players pass permission checks, so Alice may toggle and Bob may not.
        String sent = play("op Alice", "Alice: /leetspeak", "Bob: /leetspeak");
        assertTrue(sent.contains("[Alice] §9Leetspeak plugin by: SampleMaker V1.0\n"));
        assertTrue(sent.contains("[Bob] §61: §f/leetspeak toggle\n[Bob] §62: §f/leetspeak dictionary\n"
                + "[Bob] §4You do not have permission to toggle leetspeak.\n"));
        // DARK_RED marks refusals, so Alice must get none.
        assertFalse(sent.contains("[Alice] §4"));
    }

    @Test
    void toggleIsServerWideAndNeedsPermission() throws Exception
    {
        String sent = play("op Alice", "Bob: /leetspeak toggle", "Bob: hi", "Alice: /leetspeak toggle", "Bob: hi",
                "Alice: /leetspeak toggle", "Bob: hi");
        assertTrue(sent.contains("[Bob] §4You do not have permission to talk leetspeak.\n[Bob] <Bob> hi\n"));
        // Alice's toggle affects Bob's chat too, and each player receives it in join order: Bob
        // first.
        assertTrue(sent.contains("[Alice] §bLeetspeak mode on\n[Bob] <Bob> #1\n[Alice] <Bob> #1\n"));
        assertTrue(sent.endsWith("[Alice] §bLeetspeak mode off\n[Bob] <Bob> hi\n[Alice] <Bob> hi\n"));
    }

    @Test
    void dictionaryListsEveryLetter() throws Exception
    {
        String sent = play("Bob: /leetspeak dictionary");
        assertTrue(sent.contains("[Bob] §9Leetspeak dictionary V1.0\n"));
        assertTrue(sent.contains("[Bob] §eM§f = §6|v|\n"));
        // Splitting on the separator yields one more piece than its occurrences, since text
        // follows the last one.
        assertEquals(26, sent.split("§f = §6").length - 1);
    }

    @Test
    void chatIsRewrittenInOrder() throws Exception
    {
        String sent = play("op Alice", "Alice: /leetspeak toggle", "Alice: Hi mom", "Alice: move vow, Go 2 it!");
        assertTrue(sent.contains("[Alice] <Alice> #1 |v|0|v|\n"));
        // Digits, spaces and punctuation pass through, so "2" stays "2".
        assertTrue(sent.contains("[Alice] <Alice> |v|0`´3 `´0vv, 60 2 17!\n"));
    }

    @Test
    void joiningPlayerGetsHint() throws Exception
    {
        // The join hint comes before the chat line, because the join event fires on a player's
        // first line.
        assertEquals("[Bob] §9Type /leetspeak to talk leetspeak!\n[Bob] <Bob> hi\n", play("Bob: hi"));
    }

    @Test
    void consoleAndUnknownOptionAreRefused() throws Exception
    {
        String sent = play("leetspeak", "Bob: /leetspeak jump");
        // A line without ": " is a console command.
        assertTrue(sent.startsWith("[console] this is only for players\n"));
        assertTrue(sent.endsWith("[Bob] §4Invalid option. Type /leetspeak to see help.\n"));
    }
}
