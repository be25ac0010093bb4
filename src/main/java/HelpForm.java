/*
 * Builds a help screen as a Form with two text items, one for controls and one for rules, whose
 * labels and text depend on the language code given to the constructor. The constructor adds a
 * single Back command and registers the form as its own listener, so the platform calls
 * commandAction when Back is chosen. That handler gives control back to the Othello object through
 * menu, passing the stored language so the next screen keeps the same choice.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Help screen showing controls and rules in the given language, which is passed back to the menu
 * on Back.
 */
public final class HelpForm extends Form implements CommandListener {
    /**
     * Created in the constructor and compared by identity in commandAction, so the handler reacts
     * only to this exact instance.
     */
    private Command backCommand;
    private StringItem howToPlayItem;
    private StringItem rulesItem;
    /**
     * Set only in the constructor and read only in commandAction.
     */
    private int language;
    /**
     * Only its menu method is called from this class.
     */
    private Othello game;

    public HelpForm(String title, Othello game, int language) {
        super(title);
        this.game = game;
        this.language = language;
        // Language 1 builds Vietnamese text and language 0 English. Any other value leaves the
        // command and items null, and addCommand then throws NullPointerException.
        if (language == 1) {
            this.backCommand = new Command("Quay Lại", Command.BACK, 0);
            this.howToPlayItem = new StringItem("Cách Chơi:\n", "");
            this.rulesItem = new StringItem("Luật Chơi:\n", "");
            // Each line pairs a direction or action with its number key. The int literals 2, 8, 6,
            // 4 and 5 are concatenated into the text as decimal digits, the same digits the
            // English branch uses.
            this.howToPlayItem.setText("" + " S\u1eed d\u1ee5ng c\u00e1c ph\u00edm l\u00ean ho\u1eb7c ph\u00edm s\u1ed1 " + 2 + " \u0111\u1ec3 di chuy\u1ec3n con tr\u1ecf l\u00ean ph\u00eda tr\u00ean\n" + " S\u1eed d\u1ee5ng c\u00e1c ph\u00edm xu\u1ed1ng ho\u1eb7c ph\u00edm s\u1ed1 " + 8 + " \u0111\u1ec3 di chuy\u1ec3n con tr\u1ecf xu\u1ed1ng ph\u00eda d\u01b0\u1edbi\n" + " S\u1eed d\u1ee5ng c\u00e1c ph\u00edm sang ph\u1ea3i ho\u1eb7c ph\u00edm s\u1ed1 " + 6 + " \u0111\u1ec3 di chuy\u1ec3n con tr\u1ecf sang b\u00ean ph\u1ea3i\n" + " S\u1eed d\u1ee5ng c\u00e1c ph\u00edm sang tr\u00e1i ho\u1eb7c ph\u00edm s\u1ed1 " + 4 + " \u0111\u1ec3 di chuy\u1ec3n con tr\u1ecf sang b\u00ean tr\u00e1i\n" + " S\u1eed d\u1ee5ng c\u00e1c ph\u00edm Ok ho\u1eb7c ph\u00edm s\u1ed1 " + 5 + " \u0111\u1ec3 \u0111\u1eb7t qu\u00e2n c\u1edd\n" + " \u0110\u1ebfn l\u01b0\u1ee3t qu\u00e2n m\u00e0u n\u00e0o \u0111i th\u00ec ch\u1eef t\u01b0\u01a1ng \u1ee9ng v\u1edbi qu\u00e2n \u0111\u00f3 s\u1ebd c\u00f3 m\u00e0u xanh");
            this.rulesItem.setText( "" + "M\u1ed7i m\u1eb7t c\u1ee7a qu\u00e2n c\u1edd \u0111\u1ea1i di\u1ec7n cho m\u1ed9t b\u00ean ch\u01a1i.\n" + "Qu\u00e2n c\u1edd hai b\u00ean c\u1ea7n ph\u1ea3i \u0111\u01b0\u1ee3c \u0111\u1eb7t \u1edf v\u1ecb tr\u00ed t\u1ed3n t\u1ea1i \u00edt nh\u1ea5t m\u1ed9t h\u00e0ng ngang ho\u1eb7c d\u1ecdc, ho\u1eb7c ch\u00e9o gi\u1eefa qu\u00e2n m\u1edbi" + "v\u00e0 qu\u00e2n c\u0169 v\u00e0 \u1edf gi\u1eefa hai qu\u00e2n n\u00e0y c\u00f3 m\u1ed9t hay nhi\u1ec1u qu\u00e2n c\u1edd c\u1ee7a \u0111\u1ed1i ph\u01b0\u01a1ng." + "Khi \u0111\u00f3 c\u00e1c qu\u00e2n c\u1edd c\u1ee7a \u0111\u1ed1i ph\u01b0\u01a1ng s\u1ebd chuy\u1ec3n th\u00e0nh qu\u00e2n c\u1ee7a m\u00ecnh.\n " + "Ng\u01b0\u1eddi ch\u01a1i thay phi\u00ean nhau l\u1ea7n l\u01b0\u1ee3t \u0111i qu\u00e2n v\u00e0 qu\u00e2n s\u1eabm \u0111\u01b0\u1ee3c \u0111i tr\u01b0\u1edbc. N\u1ebfu m\u1ed9t b\u00ean kh\u00f4ng \u0111i \u0111\u01b0\u1ee3c ti\u1ebfp th\u00ec s\u1ebd ti\u1ebfp t\u1ee5c \u0111\u1ebfn l\u01b0\u1ee3t ng\u01b0\u1eddi kia cho \u0111\u1ebfn khi c\u1ea3 hai b\u00ean \u0111\u1ec1u kh\u00f4ng \u0111i \u0111\u01b0\u1ee3c n\u01b0\u1edbc n\u00e0o n\u1eefa." + "Khi \u0111\u00f3 tr\u00f2 ch\u01a1i s\u1ebd k\u1ebft th\u00fac v\u00e0 ng\u01b0\u1eddi ch\u01a1i c\u00f3 nhi\u1ec1u qu\u00e2n tr\u00ean b\u00e0n c\u1edd h\u01a1n l\u00e0 ng\u01b0\u1eddi th\u1eafng cu\u1ed9c.");
        } else if (language == 0) {
            this.backCommand = new Command("Back", Command.BACK, 0);
            this.howToPlayItem = new StringItem("How to play:\n", "");
            this.rulesItem = new StringItem("Game rules:\n", "");
            // Both items are created with empty text and filled here by setText, so each item's
            // label and body are set separately. The keys listed are up 2, down 8, right 6, left
            // 4, and Ok or 5 to place a piece.
            this.howToPlayItem.setText("" + " Using the key up or key " + 2 + " to move the cursor upward\n" + " Using the key down or key " + 8 + " to move the cursor down\n" + " Using the key right or key " + 6 + " to move the cursor right\n" + " Using the key left or key " + 4 + " to move the curso left\n" + " Using the key Ok or key " + 5 + " to put pieces\n" + " Force turn to the green color corresponding to the troops");
            // The rule text is joined from several literals. Some end in a newline and others run
            // straight into the next, so on screen lines break only at the explicit newline
            // characters.
            this.rulesItem.setText( "" + "Each of the pieces represent a party game.\n" + "Two side pieces should be placed in the position exists at least one horizontal or vertical, or diagonal between military forces and the old new" + "and between these have one or more pieces of the enemy.\n" + "Then the pieces of the enemy will became my pieces.\n " + "If a party is not going to continue it will turn the other until both parties are not going to be any more water.\n" + "When the game ends and players have many more pieces on the board is the winner." );
        }

        // The command and listener are attached before the items are appended. The items then show
        // in append order, with controls above rules.
        this.addCommand(this.backCommand);
        this.setCommandListener(this);
        this.append(this.howToPlayItem);
        this.append(this.rulesItem);
    }

    /**
     * Called by the platform for commands on this form. The displayable argument is not consulted.
     */
    public final void commandAction(Command command, Displayable displayable) {
        // Only the Back command is handled; it returns to the menu in the same language.
        if (command == this.backCommand) {
            this.game.menu(this.language);
        }

    }

}
