/*
 * Tracks a cursor on an 8x8 grid and keeps its sprite in step with it. Each move first wraps at
 * the edge, then calls setPosition, which stores the cell and places the sprite using the offsets
 * and cell size given at construction.
 */
import javax.microedition.lcdui.game.Sprite;

/**
 * Cursor class which handles board navigation
 */
public final class BoardCursor {

    private int row, col;
    private int offsetX, offsetY;
    private int cellSize;
    private Sprite sprite;

    public final Sprite getSprite() {
        return this.sprite;
    }

    public final int getCol() {
        return this.col;
    }

    public final int getRow() {
        return this.row;
    }

    public BoardCursor(int offsetX, int offsetY, int cellSize, Sprite sprite) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.cellSize = cellSize;
        this.sprite = sprite;
    }

    /**
     * Cell (row, col) goes to pixel ((col + 1) * cellSize + offsetX, (row + 1) * cellSize +
     * offsetY). For example, cellSize 20 and offsets 4 put cell (0, 0) at (24, 24). Callers must
     * pass 0..7, because values are not checked here.
     */
    public final void setPosition(int row, int col) {
        this.row = row;
        this.col = col;
        sprite.setRefPixelPosition((col + 1) * cellSize + this.offsetX, (row + 1) * cellSize + offsetY);
    }

    /**
     * At column 7, col is first set to -1 so that the single step below lands on 0. The other
     * moves wrap the same way, for example moveLeft goes from 0 to 8 and then to 7.
     */
    public final void moveRight() {
        if (col == 7) {
            col = -1;
        }
        if (col < 7) {
            setPosition(row, col + 1);
        }
    }

    public final void moveLeft() {
        if (col == 0) {
            col = 8;
        }
        if (col > 0) {
            setPosition(row, col - 1);
        }
    }

    public final void moveUp() {
        if (row == 0) {
            row = 8;
        }
        if (row > 0) {
            setPosition(row - 1, col);
        }
    }

    public final void moveDown() {
        if (row == 7) {
            row = -1;
        }
        if (row < 7) {
            setPosition(row + 1, col);
        }
    }
}
