/*
 * Plays games on the emulated phone to check the board's three layouts, the cursor, turns, passes,
 * Undo and the way back to the menu. Every game starts from the menu that opens in Vietnamese at
 * launch, so the commands are found by the Vietnamese labels of Undo, Back and Exit. The turn
 * field reads 0 while Black is to move, and 2 while White is to move in a two-player game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.game.LayerManager;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class GameTest {

    /**
     * The start position: White on (3,3) and (4,4), Black on (3,4) and (4,3), one line per row.
     */
    static final String OPENING = "........\n........\n........\n...WB...\n...BW...\n........\n........\n........\n";

    @Test
    public void newGameShowsTheOpeningInEachLayout() throws Exception {
        // No arguments gives the emulator's default screen, which gets the medium layout. The
        // other two resize the device to 240 by 320 and to 128 by 128.
        String[][] screens = {{}, {"--resizableDevice", "240", "320"}, {"--resizableDevice", "128", "128"}};
        // The medium, large and small layouts' score line and piece size.
        int[] messageY = {170, 250, 130};
        int[] pieceSize = {14, 22, 10};
        for (int i = 0; i < 3; i++) {
            BoardCanvas board = Phone.newGame(0, screens[i]);
            assertEquals(OPENING, Phone.rows(board));
            assertEquals("2:2", Phone.scores(board));
            assertEquals(messageY[i], Phone.get(board, "messageY"));
            GamePiece[][] cells = (GamePiece[][]) Phone.get(board, "board");
            assertEquals(pieceSize[i], cells[3][3].getSprite().getWidth());
        }
    }

    @Test
    public void playingAgainstThePhone() throws Exception {
        BoardCanvas board = Phone.newGame(0);
        BoardCursor cursor = (BoardCursor) Phone.get(board, "cursor");
        // The cursor starts at (2,2). Left and Up move it and wrap past column 0 or row 0 to 7,
        // and Right and Down wrap from 7 back to 0.
        int[] keys = {Phone.LEFT, Phone.LEFT, Phone.LEFT, Phone.RIGHT, Phone.UP, Phone.UP, Phone.UP, Phone.DOWN};
        String[] cells = {"2,1", "2,0", "2,7", "2,0", "1,0", "0,0", "7,0", "0,0"};
        for (int i = 0; i < keys.length; i++) {
            Phone.press(keys[i]);
            assertEquals(cells[i], cursor.getRow() + "," + cursor.getCol());
        }
        // Fire where a piece stands, and where nothing would flip, changes nothing.
        Phone.fireAt(board, 3, 3);
        Phone.fireAt(board, 0, 0);
        assertEquals(OPENING, Phone.rows(board));
        assertEquals(0, Phone.get(board, "turn"));
        Phone.fireAt(board, 2, 3);
        String played = "........\n........\n...B....\n...BB...\n...BW...\n........\n........\n........\n";
        assertEquals(played, Phone.rows(board));
        // Black's move at (2,3) flips (3,3), so White is left with one piece and Black has four.
        assertEquals("1:4", Phone.scores(board));
        // The phone blinks its piece first; then it takes the first of the moves that flip one.
        Phone.until("the phone has replied", () -> "3:3".equals(Phone.scores(board)));
        assertEquals("........\n........\n..WB....\n...WB...\n...BW...\n........\n........\n........\n", Phone.rows(board));
        // The phone's reply at (2,2) flips (3,3) back, and the turn returns to Black.
        assertEquals(0, Phone.get(board, "turn"));
    }

    @Test
    public void twoPlayersTakeTurnsPassAndFinish() throws Exception {
        BoardCanvas board = Phone.newGame(2);
        Phone.fireAt(board, 2, 3);
        assertEquals(2, Phone.get(board, "turn"));
        Phone.fireAt(board, 2, 2);
        assertEquals("........\n........\n..WB....\n...WB...\n...BW...\n........\n........\n........\n", Phone.rows(board));
        assertEquals("3:3", Phone.scores(board));
        assertEquals(0, Phone.get(board, "turn"));
        // Black cannot move at all, so its Fire passes; White's move then fills the board.
        String white = "WWWWWWWW\n";
        Phone.setBoard(board, ".BWWWWWW", white, white, white, white, white, white, white);
        // The only empty cell is one Black cannot take, so Black's Fire passes and the turn goes
        // to White.
        Phone.fireAt(board, 0, 0);
        assertEquals(2, Phone.get(board, "turn"));
        // Black passed, so Undo has no move of Black's to take back.
        Phone.command("\u0110i L\u1ea1i");
        assertEquals(".BWWWWWW\n" + white + white + white + white + white + white + white, Phone.rows(board));
        // White at (0,0) flips (0,1) and fills the board with White, 64 to 0.
        Phone.fireAt(board, 0, 0);
        Phone.until("the result shows", () -> (Integer) Phone.get(board, "endShown") == 1);
        SpriteSet sprites = (SpriteSet) Phone.get(board, "sprites");
        assertSame(sprites.mediumWinThree(), ((LayerManager) Phone.get(board, "layers")).getLayerAt(0));
        assertEquals("64:0", Phone.scores(board));
        Phone.waitFor(MainMenu.class);
    }

    @Test
    public void undoTakesBackTheLastTurn() throws Exception {
        BoardCanvas board = Phone.newGame(0);
        Phone.fireAt(board, 4, 5);
        // Undo while the phone is still to reply does nothing.
        Phone.command("\u0110i L\u1ea1i");
        Phone.until("the phone has replied", () -> "3:3".equals(Phone.scores(board)));
        // Once the phone has replied, Undo takes back both that reply and Black's move before it.
        Phone.command("\u0110i L\u1ea1i");
        assertEquals(OPENING, Phone.rows(board));
        assertEquals("2:2", Phone.scores(board));
        // A second Undo in a row finds nothing more to take back.
        Phone.command("\u0110i L\u1ea1i");
        assertEquals(OPENING, Phone.rows(board));
        // A Fire that makes no move does not allow a second undo.
        Phone.fireAt(board, 0, 0);
        Phone.command("\u0110i L\u1ea1i");
        assertEquals(OPENING, Phone.rows(board));

        BoardCanvas twoPlayers = Phone.newGame(2);
        Phone.fireAt(twoPlayers, 2, 3);
        String first = Phone.rows(twoPlayers);
        Phone.fireAt(twoPlayers, 2, 2);
        Phone.command("\u0110i L\u1ea1i");
        // In a two-player game Undo takes back only White's last move, and the turn returns to
        // White.
        assertEquals(first, Phone.rows(twoPlayers));
        assertEquals("1:4", Phone.scores(twoPlayers));
        assertEquals(2, Phone.get(twoPlayers, "turn"));
        // White captures nothing at (0,0), so no move is played.
        Phone.fireAt(twoPlayers, 0, 0);
        Phone.command("\u0110i L\u1ea1i");
        assertEquals(first, Phone.rows(twoPlayers));
        // White moves, Black answers, then White passes: Undo has no move of White's to take back.
        Phone.fireAt(twoPlayers, 2, 2);
        Phone.fireAt(twoPlayers, 2, 1);
        String blocked = "........\n........\n........\n...BB...\n........\n........\n........\n........\n";
        Phone.setBoard(twoPlayers, blocked.split("\n"));
        Phone.fireAt(twoPlayers, 0, 0);
        Phone.command("\u0110i L\u1ea1i");
        assertEquals(blocked, Phone.rows(twoPlayers));
    }

    @Test
    public void backReturnsToTheMenuAndExitEnds() throws Exception {
        Phone.newGame(0);
        // Back on the board returns to a menu in Vietnamese, the language the game was started in.
        Phone.command("Quay l\u1ea1i");
        MainMenu menu = Phone.waitFor(MainMenu.class);
        assertEquals(1, Phone.get(menu, "language"));
        Phone.chooseGame(0);
        Phone.command("Tho\u00e1t");
        Phone.until("ended", () -> !(MIDletBridge.getCurrentMIDlet() instanceof Othello));
    }
}
