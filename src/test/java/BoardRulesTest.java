/*
 * Drives games on the emulated phone to check BoardCanvas's rules for captures, passes, the end of
 * a game and Undo, and how the phone picks its move. Each test starts a game of a given type and
 * lays out a position with Phone.setBoard as eight rows of '.', 'B' and 'W'. It then fires at a
 * (row, column) cell and compares the rows and the counts, which Phone.scores gives as White's
 * count and then Black's. The phone replies only after a delay, so the tests poll with Phone.until
 * rather than asserting at once.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.game.LayerManager;

import org.junit.Test;

public class BoardRulesTest {

    static final String EMPTY = "........";
    static final String WHITE = "WWWWWWWW";

    /**
     * Builds the expected board text as Phone.rows returns it: one row per line, each ending in a
     * newline, the last one included.
     */
    private static String join(String... rows) {
        return String.join("\n", rows) + "\n";
    }

    /**
     * Waits until the board has shown its result, then checks that the bottom-most layer is the
     * very Sprite the named SpriteSet method hands out. The set gives back the same Sprite for a
     * name each time, so assertSame can compare them.
     */
    private static void assertResult(BoardCanvas board, String image) throws Exception {
        Phone.until("the result shows", () -> (Integer) Phone.get(board, "endShown") == 1);
        Object sprite = SpriteSet.class.getMethod(image).invoke(Phone.get(board, "sprites"));
        assertSame(sprite, ((LayerManager) Phone.get(board, "layers")).getLayerAt(0));
    }

    @Test
    public void aMoveCapturesInAllEightDirections() throws Exception {
        BoardCanvas board = Phone.newGame(0);
        Phone.setBoard(board, EMPTY, ".B.B.B..", "..WWW...", ".BW.WWB.", "..WWW...", ".W.W.W..", "B..B..B.", EMPTY);
        Phone.fireAt(board, 3, 3);
        assertEquals(join(EMPTY, ".B.B.B..", "..BBB...", ".BBBBBB.", "..BBB...", ".B.B.B..", "B..B..B.", EMPTY), Phone.rows(board));
        // The eight Black pieces laid out, the new one and the twelve White pieces it captured
        // make 21, and no White is left.
        assertEquals("0:21", Phone.scores(board));
    }

    @Test
    public void aMoveThatCapturesNothingIsRefused() throws Exception {
        BoardCanvas board = Phone.newGame(0);
        // From (3,0): a gap before the black piece, a line that runs off the board, and a black
        // neighbour. Black can still move at (7,0), so this is no pass.
        String[] rows = {"...W....", "..W.....", ".W......", ".WW.B...", "B.......", EMPTY, EMPTY, ".WB....."};
        Phone.setBoard(board, rows);
        Phone.fireAt(board, 3, 0);
        assertEquals(join(rows), Phone.rows(board));
        // Six White and three Black, just as laid out, and the turn stays with Black (0).
        assertEquals("6:3", Phone.scores(board));
        assertEquals(0, Phone.get(board, "turn"));
    }

    @Test
    public void thePhoneTakesACornerElseTheFirstOfItsBestMoves() throws Exception {
        BoardCanvas board = Phone.newGame(0);
        // (2,7) would flip three, the corner (7,7) only one.
        Phone.setBoard(board, EMPTY, EMPTY, "...WBBB.", EMPTY, EMPTY, ".WB.....", EMPTY, ".....WB.");
        Phone.fireAt(board, 5, 0);
        Phone.until("the phone has replied", () -> "4:6".equals(Phone.scores(board)));
        // Black's move at (5,0) flips (5,1). The phone's corner move then flips only (7,6), which
        // leaves four White and six Black.
        assertEquals(join(EMPTY, EMPTY, "...WBBB.", EMPTY, EMPTY, "BBB.....", EMPTY, ".....WWW"), Phone.rows(board));

        // (1,7) and (6,7) both flip one; the first in row order is taken.
        Phone.setBoard(board, EMPTY, ".....WB.", EMPTY, EMPTY, EMPTY, ".WB.....", ".....WB.", EMPTY);
        Phone.fireAt(board, 5, 0);
        Phone.until("the phone has replied", () -> "4:4".equals(Phone.scores(board)));
        assertEquals(join(EMPTY, ".....WWW", EMPTY, EMPTY, EMPTY, "BBB.....", ".....WB.", EMPTY), Phone.rows(board));
    }

    @Test
    public void aFullBoardEndsTheGameAndThePhonesWinReturnsToTheMenu() throws Exception {
        BoardCanvas board = Phone.newGame(0);
        Phone.setBoard(board, ".WBWWWWW", WHITE, WHITE, WHITE, WHITE, WHITE, WHITE, WHITE);
        Phone.fireAt(board, 0, 0);
        // Black's move flips one piece and fills the board at 61 White to 3 Black, so the phone
        // wins. The default screen uses the medium layout, hence the medium image.
        assertResult(board, "mediumWinOne");
        assertEquals("61:3", Phone.scores(board));
        Phone.waitFor(MainMenu.class);
    }

    @Test
    public void theGameEndsOnlyWhenBothSidesAreBlocked() throws Exception {
        BoardCanvas board = Phone.newGame(0);
        Phone.setBoard(board, "W.B.....", "W.B.....", ".W......", "..WW....", EMPTY, EMPTY, EMPTY, EMPTY);
        // After this move the phone cannot answer and passes.
        Phone.fireAt(board, 3, 0);
        Phone.until("the phone has passed", () -> (Integer) Phone.get(board, "turn") == 0);
        Phone.fireAt(board, 4, 3);
        Phone.until("the phone has replied", () -> "7:3".equals(Phone.scores(board)));
        // Now Black is blocked and passes, but the phone can move, so the game goes on.
        Phone.fireAt(board, 7, 7);
        Phone.until("the phone has replied", () -> "9:2".equals(Phone.scores(board)));
        String replied = join("W.BW....", "W.W.....", ".W......", "B.WW....", "...W....", "....W...", EMPTY, EMPTY);
        assertEquals(replied, Phone.rows(board));
        assertEquals(0, Phone.get(board, "endShown"));
        // Undo after the pass takes back only the phone's reply, which it then plays again.
        Phone.command("\u0110i L\u1ea1i");
        assertEquals("7:3", Phone.scores(board));
        Phone.until("the phone has replied again", () -> "9:2".equals(Phone.scores(board)));
        assertEquals(replied, Phone.rows(board));

        // Only Black pieces remain, so neither side can move. Black's Fire ends the game in
        // Black's favour, and the name form follows instead of the menu.
        Phone.setBoard(board, EMPTY, EMPTY, EMPTY, "...BB...", EMPTY, EMPTY, EMPTY, EMPTY);
        Phone.fireAt(board, 0, 0);
        assertResult(board, "mediumWinTwo");
        Phone.waitFor(HighScoreForm.class);
    }

    @Test
    public void undoRestoresBothScores() throws Exception {
        // The phone had no reply to take back.
        BoardCanvas board = Phone.newGame(0);
        Phone.setBoard(board, EMPTY, EMPTY, EMPTY, "..BW....", EMPTY, EMPTY, EMPTY, EMPTY);
        Phone.fireAt(board, 3, 4);
        Phone.until("the phone has passed", () -> (Integer) Phone.get(board, "turn") == 0);
        assertEquals("0:3", Phone.scores(board));
        Phone.command("\u0110i L\u1ea1i");
        // Both the board and the counts return to the position laid out, 1:1.
        assertEquals(join(EMPTY, EMPTY, EMPTY, "..BW....", EMPTY, EMPTY, EMPTY, EMPTY), Phone.rows(board));
        assertEquals("1:1", Phone.scores(board));

        // The phone moved first and you have not moved yet.
        BoardCanvas second = Phone.newGame(1);
        Phone.until("the phone has opened", () -> "4:1".equals(Phone.scores(second)));
        Phone.command("\u0110i L\u1ea1i");
        // Undo here takes back the phone's opening move, which leaves the start position.
        assertEquals(GameTest.OPENING, Phone.rows(second));
        assertEquals("2:2", Phone.scores(second));
    }
}
