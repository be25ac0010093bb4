/*
 * Asks for a player's name after a high score, stores it in the given slot of the score table, and
 * then returns control through game.highScore in the same language. The prompt and button text
 * come from the language chosen at construction.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Form which handles new high scores
 */
public final class HighScoreForm extends Form implements CommandListener {

    private TextField nameField;
    private Command confirmCommand;
    private Othello game;
    private int language;
    /**
     * Index into scores chosen by the caller; setName writes the entered name there.
     */
    private int slot;
    private HighScoreTable scores;

    public HighScoreForm(String title, Othello game, int language, int slot, HighScoreTable scores) {
        super(title);
        this.game = game;
        this.language = language;
        this.slot = slot;
        this.scores = scores;
        // language must be 0 (English) or 1 (Vietnamese); any other value leaves the field and
        // command null. Names are capped at 10 characters.
        if (language == 0) {
            nameField = new TextField("Your's Name", "", 10, TextField.ANY);
            confirmCommand = new Command("Ok", Command.OK, 0);
        } else if (language == 1) {
            nameField = new TextField("T\u00ean C\u1ee7a B\u1ea1n", "", 10, TextField.ANY);
            confirmCommand = new Command("Ch\u1ecdn", Command.OK, 0);
        }
        addCommand(confirmCommand);
        append(nameField);
        setCommandListener(this);
    }

    /**
     * Only the confirm command is handled. Any exception from setName or highScore is printed and
     * swallowed. If setName throws, highScore is not reached.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == confirmCommand) {
            // compareTo returns 0 only for an equal string, so this branch covers a non-empty
            // name. An empty field stores "Default" instead.
            if (nameField.getString().compareTo("") != 0) {
                try {
                    scores.setName(slot, nameField.getString());
                    game.highScore(language);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            } else {
                try {
                    scores.setName(slot, "Default");
                    game.highScore(language);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
        }
    }
}
