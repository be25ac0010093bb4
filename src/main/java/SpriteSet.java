import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * The board, piece, cursor and result images in three sizes, each loaded from the jar on first use
 * and then handed back as the same Sprite, since the layouts position and move it over several
 * calls. The pieces image holds three frames side by side: 0 empty, 1 black, 2 white.
 */
public final class SpriteSet {

    private final Hashtable loaded = new Hashtable();

    private Sprite load(String name) throws IOException {
        Sprite sprite = (Sprite) loaded.get(name);
        if (sprite == null) {
            Image image = Image.createImage("/" + name + ".png");
            // Every image is square but the pieces strip, whose frames are as wide as it is high.
            sprite = new Sprite(image, image.getHeight(), image.getHeight());
            loaded.put(name, sprite);
        }
        return sprite;
    }

    public final Sprite largeCursor() throws IOException { return load("large_cursor"); }

    public final Sprite mediumCursor() throws IOException { return load("medium_cursor"); }

    public final Sprite smallCursor() throws IOException { return load("small_cursor"); }

    public final Sprite largePieces() throws IOException { return load("large_pieces"); }

    public final Sprite mediumPieces() throws IOException { return load("medium_pieces"); }

    public final Sprite smallPieces() throws IOException { return load("small_pieces"); }

    public final Sprite largeBoard() throws IOException { return load("large_board"); }

    public final Sprite mediumBoard() throws IOException { return load("medium_board"); }

    public final Sprite smallBoard() throws IOException { return load("small_board"); }

    public final Sprite largeWinOne() throws IOException { return load("large_win_one"); }

    public final Sprite largeWinTwo() throws IOException { return load("large_win_two"); }

    public final Sprite largeWinThree() throws IOException { return load("large_win_three"); }

    public final Sprite largeWinFour() throws IOException { return load("large_win_four"); }

    public final Sprite largeDraw() throws IOException { return load("large_draw"); }

    public final Sprite mediumWinOne() throws IOException { return load("medium_win_one"); }

    public final Sprite mediumWinTwo() throws IOException { return load("medium_win_two"); }

    public final Sprite mediumWinThree() throws IOException { return load("medium_win_three"); }

    public final Sprite mediumWinFour() throws IOException { return load("medium_win_four"); }

    public final Sprite mediumDraw() throws IOException { return load("medium_draw"); }

    public final Sprite smallWinOne() throws IOException { return load("small_win_one"); }

    public final Sprite smallWinTwo() throws IOException { return load("small_win_two"); }

    public final Sprite smallWinThree() throws IOException { return load("small_win_three"); }

    public final Sprite smallWinFour() throws IOException { return load("small_win_four"); }

    public final Sprite smallDraw() throws IOException { return load("small_draw"); }
}
