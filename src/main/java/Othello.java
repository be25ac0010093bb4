import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. It shows the splash and then moves between the screens when they ask: menu, help,
 * game type, board, high scores and name entry. language is 0 for English and 1 for Vietnamese.
 */
public final class Othello extends MIDlet implements CommandListener {

    private HighScoreTable highScores;
    // The language of the game type list or high-score screen on display, for its commands.
    private int language;

    protected final void startApp() {
        // startApp runs again when the MIDlet resumes from a pause; the splash belongs to the start.
        if (highScores == null) {
            highScores = new HighScoreTable();
            show(new SplashCanvas(this));
        }
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
    }

    private void show(Displayable screen) {
        Display.getDisplay(this).setCurrent(screen);
    }

    /**
     * Always a new menu: one that has left its menu hands over to chooseType on every repaint.
     */
    public final void menu(int language) {
        show(new MainMenu(this, language));
    }

    public final void exit() {
        destroyApp(true);
        notifyDestroyed();
    }

    public final void helpShow(int language) {
        show(new HelpForm(language == 0 ? "Help" : "H\u01b0\u1edbng d\u1eabn", this, language));
    }

    /**
     * The game types in BoardCanvas's gameMode order: 0 you (Black) move first against the phone,
     * 1 the phone moves first, 2 two players.
     */
    public final void chooseType(int language) {
        this.language = language;
        String[] types;
        if (language == 0) {
            types = new String[]{"You first (Black)", "Phone first (White)", "Two players"};
        } else {
            types = new String[]{"B\u1ea1n \u0111i tr\u01b0\u1edbc (\u0110en)", "M\u00e1y \u0111i tr\u01b0\u1edbc (Tr\u1eafng)", "Hai ng\u01b0\u1eddi ch\u01a1i"};
        }
        List list = new List(language == 0 ? "New Game" : "V\u00e1n m\u1edbi", List.IMPLICIT, types, null);
        addBack(list);
        show(list);
    }

    public final void highScore(int language) {
        this.language = language;
        Form form = new Form(language == 0 ? "High Scores" : "\u0110i\u1ec3m cao");
        for (int i = 0; i < HighScoreTable.ENTRIES; i++) {
            form.append((i + 1) + ". " + highScores.getName(i) + "  " + highScores.getScore(i) + "\n");
        }
        addBack(form);
        show(form);
    }

    /**
     * Places a qualifying score in the table and asks for the name to give it.
     */
    public final void name(int language, int score) {
        int slot = highScores.insert(score);
        show(new HighScoreForm(language == 0 ? "New High Score" : "\u0110i\u1ec3m cao m\u1edbi", this, language, slot, highScores));
    }

    private void addBack(Displayable screen) {
        screen.addCommand(new Command(language == 0 ? "Back" : "Quay l\u1ea1i", Command.BACK, 0));
        screen.setCommandListener(this);
    }

    /**
     * A game type picked from the list starts its board; Back on the list or the high scores
     * returns to the menu.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == List.SELECT_COMMAND) {
            BoardCanvas board = new BoardCanvas(this, ((List) displayable).getSelectedIndex(), highScores, language);
            show(board);
            board.start();
        } else {
            menu(language);
        }
    }
}
