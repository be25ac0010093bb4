/*
 * Checks the high-score table and its screens: reaching them from the menu, naming a new entry
 * after a game against the phone, keeping the entries over a restart, and the order HighScoreTable
 * keeps. Each game is ended in one move from a laid-out board. Black's Fire at (0,0) fills the
 * board, with 64 Black pieces for a win or 32 of each colour for a draw. The name form that
 * follows is filled in and accepted with its Vietnamese select command.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class HighScoreTest {

    static final String BLACK = "BBBBBBBB", WHITE = "WWWWWWWW";

    private static String entries(Form scores) {
        StringBuilder all = new StringBuilder();
        // Each entry line is a separate StringItem, so joining their texts gives the whole table,
        // one line per entry.
        for (int i = 0; i < scores.size(); i++) {
            all.append(((StringItem) scores.get(i)).getText());
        }
        return all.toString();
    }

    /** From the menu, a game against the phone that Black's move at (0,0) ends with 64 or 32. */
    private static BoardCanvas finish(boolean won) throws Exception {
        BoardCanvas board = Phone.chooseGame(0);
        String lower = won ? BLACK : WHITE;
        // In both cases Black's move at (0,0) flips (0,1), which leaves the top half Black and the
        // bottom half in the chosen colour.
        Phone.setBoard(board, ".WBBBBBB", BLACK, BLACK, BLACK, lower, lower, lower, lower);
        Phone.fireAt(board, 0, 0);
        return board;
    }

    /** Names the new entry on the name form and returns the high scores that follow. */
    private static String name(String name) throws Exception {
        ((TextField) Phone.waitFor(HighScoreForm.class).get(0)).setString(name);
        Phone.command("Ch\u1ecdn");
        Phone.until("the high scores", () -> !(Phone.current() instanceof HighScoreForm));
        Form scores = Phone.waitFor(Form.class);
        assertEquals("\u0110i\u1ec3m cao", scores.getTitle());
        return entries(scores);
    }

    @Test
    public void menuItemThreeShowsTheScoresInTheMenuLanguage() throws Exception {
        Phone.start();
        // Down and Fire on item 1 switch the menu to English; the next two Downs reach item 3, the
        // high scores.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Form scores = Phone.waitFor(Form.class);
        assertEquals("High Scores", scores.getTitle());
        // An empty table shows each entry as an empty name and a score of 0.
        assertEquals("1.   0\n2.   0\n3.   0\n4.   0\n5.   0\n", entries(scores));
        Phone.command("Back");
        assertEquals(0, Phone.get(Phone.waitFor(MainMenu.class), "language"));
    }

    @Test
    public void wonAndDrawnGamesAskForANameWhenTheScoreQualifies() throws Exception {
        Phone.start();
        finish(true);
        assertTrue(name("Ann").startsWith("1. Ann  64\n2.   0\n"));
        Phone.command("Quay l\u1ea1i");
        Phone.waitFor(MainMenu.class);
        finish(false);
        // An empty name is stored as Default, and the draw's 32 goes in below Ann's 64.
        assertEquals("1. Ann  64\n2. Default  32\n3.   0\n4.   0\n5.   0\n", name(""));
        // Three more wins at 64 each go in below the earlier 64s, which leaves Default's 32 last.
        for (String next : new String[]{"Bao", "Chi", "Dung"}) {
            Phone.command("Quay l\u1ea1i");
            Phone.waitFor(MainMenu.class);
            finish(true);
            name(next);
        }
        Phone.command("Quay l\u1ea1i");
        Phone.waitFor(MainMenu.class);
        // 32 does not beat the lowest entry, 32, so the result stays on the board.
        BoardCanvas board = finish(false);
        Phone.until("the result shows", () -> (Integer) Phone.get(board, "endShown") == 1);
        Thread.sleep(2000);
        assertEquals(board, Phone.current());
    }

    @Test
    public void theScoresOutlastARestart() throws Exception {
        // A fresh home directory gives the file-backed record store an empty start, and the second
        // start reads what the first one wrote.
        System.setProperty("user.home", Files.createTempDirectory("home").toString());
        Phone.start("--rms", "file");
        finish(true);
        name("Ann");
        Phone.start("--rms", "file");
        // Up twice from item 0 wraps to item 4 and then reaches item 3, the high scores.
        Phone.press(Phone.UP);
        Phone.press(Phone.UP);
        Phone.press(Phone.FIRE);
        assertTrue(entries(Phone.waitFor(Form.class)).startsWith("1. Ann  64\n"));
    }

    @Test
    public void theTableKeepsTheFiveBestInOrder() throws Exception {
        Phone.start();
        HighScoreTable table = new HighScoreTable();
        assertFalse(table.qualifies(0));
        assertTrue(table.qualifies(1));
        // 10 goes to slot 0 and 30 goes above it. The first 20 takes slot 1 and the second 20 goes
        // below the equal one, at slot 2. 5 then takes slot 4, giving 30, 20, 20, 10, 5.
        int[] scores = {10, 30, 20, 20, 5};
        int[] slots = {0, 0, 1, 2, 4};
        for (int i = 0; i < scores.length; i++) {
            assertEquals(slots[i], table.insert(scores[i]));
            table.setName(slots[i], "n" + scores[i] + i);
        }
        assertFalse(table.qualifies(5));
        assertTrue(table.qualifies(6));
        // A new second place moves the rest down and drops the lowest.
        assertEquals(1, table.insert(25));
        table.setName(1, "new");
        String[] names = {"n301", "new", "n202", "n203", "n100"};
        // A new table reads the saved record, so it shows what setName wrote; the entry for 5 has
        // dropped off.
        HighScoreTable reread = new HighScoreTable();
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], reread.getName(i));
            assertEquals(table.getScore(i), reread.getScore(i));
        }
        assertEquals(10, reread.getScore(4));
    }
}
