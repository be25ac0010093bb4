/*
 * Holds one board piece: its own sprite copy, its cell, and a state number that also serves as the
 * sprite frame. Origin and cell size are static, so every piece is placed with whatever the most
 * recent five-argument constructor passed in.
 */
import javax.microedition.lcdui.game.Sprite;

/**
 * Class which contains animation flags for inversion
 */
public final class GamePiece {

    /**
     * Mirrors the sprite's current frame. toggleFrame swaps only between 1 and 2 and leaves any
     * other state as it is.
     */
    private int state;

    public final Sprite getSprite() {
        return sprite;
    }
    private Sprite sprite;

    public final int getState() {
        return this.state;
    }

    public final void setState(int state) {
        this.state = state;
    }
    private int row, col;

    public final int getCol() {
        return this.col;
    }

    public final void setCol(int col) {
        this.col = col;
    }

    public final int getRow() {
        return this.row;
    }

    public final void setRow(int row) {
        this.row = row;
    }

    private static int originX;
    private static int originY;
    private static int cellSize;

    /**
     * Leaves sprite null, so setPosition, toggleFrame and setFrame must not be called on a piece
     * built this way.
     */
    public GamePiece() {
    }

    public GamePiece(int originX, int originY, int cellSize, int unusedArg, Sprite template) {
        state = 0;
        GamePiece.originX = originX;
        GamePiece.originY = originY;
        GamePiece.cellSize = cellSize;
        // A separate Sprite per piece keeps each piece's frame and position independent of the
        // template and of other pieces.
        sprite = new Sprite(template);
        sprite.setFrame(0);
    }

    /**
     * Uses the same one-cell-shifted mapping as BoardCursor. A piece and the cursor on the same
     * cell therefore share a reference pixel when both are built with equal origin and cell size.
     */
    public final void setPosition(int row, int col) {
        this.row = row;
        this.col = col;
        sprite.setRefPixelPosition((col + 1) * cellSize + originX, (row + 1) * cellSize + originY);
    }

    public final void toggleFrame() {
        if (state == 1) {
            state = 2;
            sprite.setFrame(2);
        } else if (state == 2) {
            state = 1;
            sprite.setFrame(1);
        }
    }

    public final void setFrame(int frame) {
        state = frame;
        sprite.setFrame(frame);
    }
}
