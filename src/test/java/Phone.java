import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Drives the program in the headless emulator as a phone's keys and menus would, and reads the
 * screens' fields.
 */
final class Phone {

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

    private Phone() {
    }

    /**
     * Starts the MIDlet with the record store in memory, or as the arguments say, and waits for
     * its menu.
     */
    static MainMenu start(String... args) throws InterruptedException {
        System.setProperty("java.awt.headless", "true");
        String[] all = new String[args.length + 5];
        all[0] = "--rms";
        all[1] = "memory";
        all[2] = "--appclassloader";
        all[3] = "system";
        System.arraycopy(args, 0, all, 4, args.length);
        all[all.length - 1] = "Othello";
        Headless.main(all);
        return waitFor(MainMenu.class);
    }

    /** Starts the program and a game of the type (0 you first, 1 phone first, 2 two players). */
    static BoardCanvas newGame(int type, String... args) throws Exception {
        start(args);
        return chooseGame(type);
    }

    /** From the menu with its first item selected, starts a game of the type. */
    static BoardCanvas chooseGame(int type) throws Exception {
        press(FIRE);
        List types = waitFor(List.class);
        types.setSelectedIndex(type, true);
        display().commandAction(List.SELECT_COMMAND, types);
        BoardCanvas board = waitFor(BoardCanvas.class);
        // The board moves the cursor only after two passes of its loop without a move.
        Thread.sleep(300);
        return board;
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    /** Waits up to ten seconds for a screen of the type to be on display. */
    static <T> T waitFor(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Displayable shown = current();
            if (type.isInstance(shown)) {
                return type.cast(shown);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getName() + " shown, but " + current());
    }

    /** A short press, so the board's loop reads it once; then time for it to act. */
    static void press(int key) throws InterruptedException {
        display().keyPressed(key);
        display().keyReleased(key);
        Thread.sleep(300);
    }

    static void until(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("still not " + what);
    }

    /**
     * Lays out the board from rows of '.', 'B' (colour 1) and 'W' (colour 2) and sets the scores
     * to match: playerScore counts the player's colour, otherScore the other.
     */
    static void setBoard(BoardCanvas board, String... rows) throws Exception {
        GamePiece[][] cells = (GamePiece[][]) get(board, "board");
        int player = (Integer) get(board, "playerColor");
        int own = 0, other = 0;
        for (int r = 0; r < 8; r++) {
            for (int c = 0; c < 8; c++) {
                int state = ".BW".indexOf(rows[r].charAt(c));
                cells[r][c].setFrame(state);
                own += state == player ? 1 : 0;
                other += state != 0 && state != player ? 1 : 0;
            }
        }
        set(board, "playerScore", own);
        set(board, "otherScore", other);
    }

    /** The board as rows of '.', 'B' and 'W'. */
    static String rows(BoardCanvas board) throws Exception {
        GamePiece[][] cells = (GamePiece[][]) get(board, "board");
        StringBuilder rows = new StringBuilder();
        for (int r = 0; r < 8; r++) {
            for (int c = 0; c < 8; c++) {
                rows.append(".BW".charAt(cells[r][c].getState()));
            }
            rows.append('\n');
        }
        return rows.toString();
    }

    static String scores(BoardCanvas board) throws Exception {
        return get(board, "otherScore") + ":" + get(board, "playerScore");
    }

    static void fireAt(BoardCanvas board, int row, int col) throws Exception {
        ((BoardCursor) get(board, "cursor")).setPosition(row, col);
        press(FIRE);
    }

    /** Sends the command with the label on the current screen, as its menu would. */
    static void command(String label) throws Exception {
        Displayable shown = current();
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        Vector all = (Vector) commands.invoke(shown);
        for (int i = 0; i < all.size(); i++) {
            Command command = (Command) all.elementAt(i);
            if (command.getLabel().equals(label)) {
                display().commandAction(command, shown);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + shown);
    }

    static Object get(Object target, String name) throws Exception {
        return field(target, name).get(target);
    }

    static void set(Object target, String name, Object value) throws Exception {
        field(target, name).set(target, value);
    }

    private static Field field(Object target, String name) throws NoSuchFieldException {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
