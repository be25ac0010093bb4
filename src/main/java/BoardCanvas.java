/*
 * Runs an 8x8 Othello game on a GameCanvas. A background thread in run loops once per pass: it
 * reads keys for the human side or, on turn 1, picks and animates a computer move, then redraws
 * and checks whether the game has ended. Cells are GamePiece objects in board[row][col], and the
 * code treats getState 0 as an empty cell. markFlips fills the shared flipped vector with the
 * cells a move would turn, and every caller reads it and then clears it. Scores are running counts
 * adjusted by the size of flipped. Each move records its placed cell and flips in an undo list,
 * which commandAction replays in reverse on the event thread.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

/**
 * Runnable supplies the game loop that start puts on its own thread, and CommandListener receives
 * the soft-key commands that the constructor registers.
 */
public final class BoardCanvas extends GameCanvas implements Runnable, CommandListener {
    private Graphics graphics;
    private LayerManager layers;
    private Othello game;

    /**
     * Indexed as board[row][col] everywhere, including by the cursor's getRow and getCol and by
     * undo Points stored as (row, col).
     */
    private GamePiece[][] board;
    private BoardCursor cursor;
    private SpriteSet sprites;

    /**
     * Number of otherColor pieces on the board, kept up to date by adding and subtracting flip
     * counts rather than by recounting.
     */
    private int otherScore;
    private int playerScore;
    /**
     * Scores from just before the most recent human move, which undo copies back. They start at 2
     * and 2 to match the four opening pieces.
     */
    private int savedOtherScore = 2;
    private int savedPlayerScore = 2;
    private int playerColor;
    private int otherColor;
    /**
     * 0 is the first human's turn, 1 the computer's, and 2 the second human's. It is volatile
     * because the game thread and the command thread both read and write it.
     */
    private volatile int turn;
    private int boardX;
    private int boardY;
    private int width;
    private int height;
    private int messageY;
    /**
     * The turn value handed over after the first human moves or passes: 1 in games against the
     * computer, 2 in two-player games. The end-of-game checks also use it to tell the two kinds of
     * game apart.
     */
    private int opponentTurn;
    private int language;
    /**
     * Set to 1 by showResult, after which render draws both score labels in the neutral colour.
     */
    private int endShown = 0;
    /**
     * Set to 1 after an undo, which blocks a second undo until a new move sets it back to 0.
     */
    private int undoUsed = 0;
    /**
     * This and the three fields below count loop passes since the matching arrow key last moved
     * the cursor.
     */
    private int upDelay;
    private int downDelay;
    private int leftDelay;
    private int rightDelay;

    /**
     * The game loop runs while this is true, and showResult clears it.
     */
    private boolean running;
    /**
     * A side's flag is set when it passes and cleared when it makes a move. The game ends when
     * both flags are true at once.
     */
    private boolean otherPassed;
    private boolean playerPassed;

    /**
     * Scratch list of GamePiece cells. markFlips appends to it and never clears it, so each caller
     * must empty it before the next probe.
     */
    private Vector flipped;
    /**
     * The first element is the placed cell and the rest are the cells it flipped, each stored as a
     * Point whose x is the row and y the column.
     */
    private Vector playerUndoList;
    private Vector otherUndoList;

    /**
     * Read only by promptHighScore.
     */
    private HighScoreTable highScores;

    private Command exitCommand;
    private Command backCommand;
    private Command undoCommand;

    private String playerLabel = "";
    private String otherLabel = "";

    /**
     * running must be true before the thread starts, or run would fall straight out of its loop.
     */
    public final void start() {
        running = true;
        Thread thread = new Thread(this);
        thread.start();
    }

    /**
     * Each pass handles the current turn, redraws with a 100 ms pause, and then tests for the end
     * of the game.
     */
    public final void run() {
        while (running) {
            // handleKeys lets an arrow act only once its counter is above 1, so the counters must
            // rise every pass.
            upDelay++;
            downDelay++;
            rightDelay++;
            leftDelay++;

            switch (turn) {
                case 0:
                    handleKeys();
                    // Clears any flips left by a fire press on an illegal cell, so they do not
                    // carry into the next pass.
                    this.flipped.removeAllElements();
                    break;

                case 1:
                    // Each computer turn replaces the previous computer move's undo record.
                    this.otherUndoList.removeAllElements();
                    try {
                        // Pauses half a second before the computer moves.
                        Thread.sleep(500L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Undo sets turn to 1 for a moment on its way to handing the turn back to the
                    // player; a pass that began then makes no move.
                    if (this.turn != 1) break;

                    // find best move for AI
                    GamePiece bestMove = null;
                    // A move that flips nothing never beats 0, so only legal moves are picked. On
                    // a tie, the first cell in row-major order wins: flips of 2 at (2,3) and 2 at
                    // (5,4) choose (2,3).
                    int bestGain = 0;

                    search:
                    for (int r = 0; r < 8; r++) {
                        for (int c = 0; c < 8; c++) {
                            if (this.board[r][c].getState() == 0) {
                                // Probes the cell for the computer's colour. flipped is cleared
                                // after each probe so that counts from different cells do not add
                                // up.
                                this.markFlips(this.otherColor, r, c);
                                // a playable corner is taken at once
                                if (((r == 0 && c == 0) || (r == 0 && c == 7) || (r == 7 && c == 0) || (r == 7 && c == 7)) &&
                                        this.flipped.size() > 0) {
                                    // bestMove only carries the row, column and colour. The real
                                    // cell is looked up again in board when the move is played.
                                    bestMove = new GamePiece();
                                    bestMove.setState(this.otherColor);
                                    bestMove.setRow(r);
                                    bestMove.setCol(c);
                                    // break skips the clear at the end of the inner loop, so the
                                    // scratch list is emptied here.
                                    this.flipped.removeAllElements();
                                    break search;
                                }
                                if (bestGain < this.flipped.size()) {
                                    bestGain = this.flipped.size();
                                    bestMove = new GamePiece();
                                    bestMove.setState(this.otherColor);
                                    bestMove.setRow(r);
                                    bestMove.setCol(c);
                                }
                                this.flipped.removeAllElements();
                            }
                        }
                    }

                    // When the AI has no move, it only sets otherPassed; the turn still goes back
                    // to the player below.
                    if (bestMove == null) {
                        this.otherPassed = true;
                    } else {
                        this.otherPassed = false;
                        this.undoUsed = 0;
                        // Index 0 is the top layer of a LayerManager, so the new piece is drawn
                        // above the board.
                        this.layers.insert(this.board[bestMove.getRow()][bestMove.getCol()].getSprite(), 0);
                        // Blinks the new piece three times at 300 ms per frame, ending on the
                        // computer's colour.
                        for (int i = 0; i < 3; i++) {
                            this.board[bestMove.getRow()][bestMove.getCol()].setFrame(0);
                            render(this.graphics, 300);
                            this.board[bestMove.getRow()][bestMove.getCol()].setFrame(this.otherColor);
                            render(this.graphics, 300);
                        }
                        // The search cleared flipped after every probe, so the flips for the
                        // chosen cell are computed again here.
                        this.markFlips(this.otherColor, bestMove.getRow(), bestMove.getCol());
                        flipCells(this.flipped);
                        // The AI plays otherColor, so its count is otherScore: it gains the placed
                        // piece plus the flips, and the player loses the flips.
                        this.otherScore += this.flipped.size() + 1;
                        this.playerScore -= this.flipped.size();

                        // The placed cell goes first; undo clears it and toggles the cells that
                        // follow.
                        this.otherUndoList.addElement(new Point(bestMove.getRow(), bestMove.getCol()));
                        for (int i = 0; i < this.flipped.size(); i++) {
                            GamePiece gp = (GamePiece) this.flipped.elementAt(i);
                            Point p = new Point(gp.getRow(), gp.getCol());
                            this.otherUndoList.addElement(p);
                        }
                        this.flipped.removeAllElements();
                    }
                    // The turn returns to the human whether the computer moved or passed.
                    this.turn = 0;
                    break;

                case 2:
                    handleKeys();
                    this.flipped.removeAllElements();
                    break;
            }

            // Asks for garbage collection every pass; each pass allocates new Points and
            // GamePieces.
            Runtime.getRuntime().gc();
            // The 100 ms sleep inside render sets the loop's pace.
            render(this.graphics, 100);

            // Each move adds exactly one piece to the total, so a total of 64 means the board is
            // full. The other way to finish is for both sides to have been blocked: playerPassed is
            // set by the player, otherPassed by the AI or the second player. In AI games, otherScore
            // is the AI's count.
            if (this.opponentTurn == 1 && (this.playerPassed && this.otherPassed || this.otherScore + this.playerScore == 64)) {
                // Here otherScore is the computer's count. A computer win shows result 0 and
                // returns to the menu after a second, without a high-score prompt.
                if (this.otherScore > this.playerScore) {
                    try {
                        showResult(0);
                        Thread.sleep(1000L);
                        this.game.menu(this.language);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else if (this.otherScore < this.playerScore) {
                    // A human win shows result 2, and a draw shows result 1; both then offer a
                    // high-score entry based on playerScore.
                    showResult(2);
                    promptHighScore();
                } else {
                    showResult(1);
                    promptHighScore();
                }
            }

            // Two-player games: a second-player win shows result 4 and a first-player win shows
            // result 3. No high-score prompt follows; every outcome returns to the menu after a
            // second.
            if (this.opponentTurn == 2 && (this.playerPassed && this.otherPassed || this.otherScore + this.playerScore == 64)) {
                if (this.otherScore > this.playerScore) {
                    showResult(4);
                } else if (this.otherScore < this.playerScore) {
                    showResult(3);
                } else {
                    showResult(1);
                }
                try {
                    Thread.sleep(1000L);
                    this.game.menu(this.language);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Clears the screen, draws both score labels, paints every layer, flushes, and then sleeps for
     * delay milliseconds. Callers depend on that sleep to time animations and the loop.
     */
    private void render(Graphics graphics, int delay) {
        graphics.setColor(251632722);
        graphics.fillRect(0, 0, getWidth(), getHeight());

        // Only language values 0 and 1 draw labels; any other value shows just the layers.
        if (language == 0) {
            // Screens narrower than 160 pixels use the small plain font, and wider ones use bold
            // medium.
            if (width < 160) {
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                // The side whose turn it is appears in colour and the other in near-white. Once
                // endShown is 1, neither is highlighted.
                if (turn == opponentTurn && endShown == 0) graphics.setColor(0, 0, 255);
                else graphics.setColor(250, 250, 250);
                // The two scores sit at mirrored positions boardX in from each edge.
                graphics.drawString(otherLabel + otherScore, boardX, messageY, Graphics.TOP | Graphics.LEFT);

                // In language 0 on a narrow screen, the human's highlight is (200, 0, 255) rather
                // than the blue used everywhere else.
                if (turn == 0 && endShown == 0) graphics.setColor(200, 0, 255);
                else graphics.setColor(250, 250, 250);
                // Right-aligned at width minus boardX, mirroring the left label at boardX.
                graphics.drawString(playerLabel + playerScore, width - boardX, messageY, Graphics.TOP | Graphics.RIGHT);
            } else {
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                if (turn == opponentTurn && endShown == 0) graphics.setColor(0, 0, 255);
                else graphics.setColor(250, 250, 250);
                graphics.drawString(otherLabel + otherScore, boardX, messageY, Graphics.TOP | Graphics.LEFT);

                if (turn == 0 && endShown == 0) graphics.setColor(0, 0, 255);
                else graphics.setColor(250, 250, 250);
                graphics.drawString(playerLabel + playerScore, width - boardX, messageY, Graphics.TOP | Graphics.RIGHT);
            }
        } else if (language == 1) {
            // Similar logic for Vietnamese
            if (width < 160) {
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                if (turn == opponentTurn && endShown == 0) graphics.setColor(0, 0, 255);
                else graphics.setColor(250, 250, 250);
                graphics.drawString(this.otherLabel + otherScore, this.boardX, this.messageY, Graphics.TOP | Graphics.LEFT);

                if (turn == 0 && endShown == 0) graphics.setColor(0, 0, 255);
                else graphics.setColor(250, 250, 250);
                graphics.drawString(this.playerLabel + playerScore, this.width - boardX, this.messageY, Graphics.TOP | Graphics.RIGHT);
            } else {
                graphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                if (turn == opponentTurn && endShown == 0) graphics.setColor(0, 0, 255);
                else graphics.setColor(250, 250, 250);
                graphics.drawString(this.otherLabel + otherScore, this.boardX, this.messageY, Graphics.TOP | Graphics.LEFT);

                if (turn == 0 && endShown == 0) graphics.setColor(0, 0, 255);
                else graphics.setColor(250, 250, 250);
                graphics.drawString(this.playerLabel + playerScore, this.width - this.boardX, this.messageY, Graphics.TOP | Graphics.RIGHT);
            }
        }

        // The layers are painted after the text, and the labels sit at messageY below the board.
        this.layers.paint(graphics, 0, 0);
        flushGraphics();
        // Undo calls this with a delay of 0, so it returns without waiting.
        try { Thread.sleep(delay); } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Returns true at the first empty cell where color would flip anything, clearing flipped
     * before it returns. flipped must be empty on entry, or stale entries would make any empty
     * cell count as a move.
     */
    private boolean hasValidMove(int color) {
        for (int row = 0; row < 8; row++) {
            for (int col = 0; col < 8; col++) {
                if (board[row][col].getState() == 0) {
                    markFlips(color, row, col);
                    if (flipped.size() > 0) {
                        flipped.removeAllElements();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Calls toggleFrame on each captured cell. Undo uses the same call to turn them back.
     */
    private static void flipCells(Vector cells) {
        for (int i = 0; i < cells.size(); i++) {
            GamePiece gp = (GamePiece) cells.elementAt(i);
            gp.toggleFrame();
        }
    }

    /**
     * Appends to flipped the cells that a color piece at (row, col) would capture, checking eight
     * directions. It does not check that (row, col) itself is empty; callers do that. Most
     * directions first scan for an own-colour cell before any empty cell or the edge, then collect
     * the cells before it. The down-left, up-left and down-right scans collect inside the same
     * loop.
     */
    private void markFlips(int color, int row, int col) {

        // horizontal right
        boolean captured = false;
        // An adjacent own-colour cell also sets captured, but then the collecting pass stops at
        // once and adds nothing.
        for (int i = col + 1; i < 8; i++) {
            if (board[row][i].getState() == color) {
                captured = true;
                break;
            }
            if (board[row][i].getState() == 0) break;
        }
        if (captured) {
            // Every cell before the first own-colour cell is the opponent's, because the scan
            // above stopped at any empty cell.
            for (int i = col + 1; i < 8; i++) {
                if (board[row][i].getState() == color) break;
                flipped.addElement(board[row][i]);
            }
        }

        // horizontal left
        captured = false;
        for (int i = col - 1; i >= 0; i--) {
            if (board[row][i].getState() == color) {
                captured = true;
                break;
            }
            if (board[row][i].getState() == 0) break;
        }
        if (captured) {
            for (int i = col - 1; i > -1; i--) {
                if (board[row][i].getState() == color) break;
                flipped.addElement(board[row][i]);
            }
        }

        // vertical down
        captured = false;
        for (int i = row + 1; i < 8; i++) {
            if (board[i][col].getState() == color) {
                captured = true;
                break;
            }
            if (board[i][col].getState() == 0) break;
        }
        if (captured) {
            for (int i = row + 1; i < 8; i++) {
                if (board[i][col].getState() == color) break;
                flipped.addElement(board[i][col]);
            }
        }

        // vertical up
        captured = false;
        for (int i = row - 1; i >= 0; i--) {
            if (board[i][col].getState() == color) {
                captured = true;
                break;
            }
            if (board[i][col].getState() == 0) break;
        }
        if (captured) {
            for (int i = row - 1; i > -1; i--) {
                if (board[i][col].getState() == color) break;
                flipped.addElement(board[i][col]);
            }
        }

        // diagonal ↗ (up-right)
        captured = false;
        // On this diagonal, row + col stays the same, so the row for column i is startRow - i.
        // Example: from (5,2), startRow is 7 and the scan visits (4,3), (3,4), (2,5).
        int startRow = row + col;
        for (int i = col + 1; i < 8; i++) {
            // Columns whose row would fall above the top edge are skipped, not ended, so the loop
            // runs on to column 7 doing nothing.
            if (startRow - i >= 0) {
                if (board[startRow - i][i].getState() == color) {
                    captured = true;  break;
                }
                if (board[startRow - i][i].getState() == 0) break;
            }

        }
        if (captured) {
            // No row check is needed here. captured is only set by a cell at a valid row, and
            // earlier columns have higher rows, so the break comes first.
            for (int i = col + 1; i < 8; i++) {
                if (board[startRow - i][i].getState() == color) break;
                flipped.addElement(board[startRow - i][i]);
            }
        }

        // diagonal ↙ (down-left)
        // The down-left diagonal uses the same row + col sum: row is diagSum - i, and it grows as
        // i falls. Example: from (2,5), diagSum is 7 and the scan visits (3,4), (4,3), (5,2).
        // Flips are added only when an own-colour cell closes the line, and only the cells
        // strictly between it and the start are added.
        int diagSum = row + col; 

        for (int i = col - 1; i >= 0; i--) {
            // Skips columns whose row would be past the bottom edge.
            if (diagSum - i < 8) { 
                if (board[diagSum - i][i].getState() == color) {
                    // Walks back from the column next to the start towards the closing cell,
                    // excluding both ends.
                    for (int j = col - 1; j > i; j--) {
                        if (diagSum - j < 8) {  
                            flipped.addElement(board[diagSum - j][j]);
                        }
                    }
                    break;
                }
                if (board[diagSum - i][i].getState() == 0) {
                    break;
                }
            }
        }

        // diagonal ↖ (up-left)
        // On the up-left and down-right diagonals, row minus column stays the same, so the row for
        // column i is diagSum + i. Example: from (4,6), diagSum is -2 and the up-left scan visits
        // (3,5), (2,4), (1,3). A negative diagSum is expected here.
        diagSum = row - col;
        for (int i = col - 1; i >= 0; i--) {
            // Skips columns whose row would be above the top edge.
            if (diagSum + i >= 0) {
                if (board[diagSum + i][i].getState() == color) {
                    // Collects the cells strictly between the start and the closing own-colour
                    // cell.
                    for (int j = col - 1; j > i; j--) {
                        if (diagSum + j >= 0) {
                            flipped.addElement(board[diagSum + j][j]);
                        }
                    }
                    break;
                }
                if (board[diagSum + i][i].getState() == 0) {
                    break;
                }
            }
        }

        // diagonal ↘ (down-right, reuse diagSum)
        // The row here is always greater than the start row, so only the upper bound of 8 needs a
        // check.
        diagSum = row - col;

        for (int i = col + 1; i < 8; i++) {
            if (diagSum + i < 8) {
                if (board[diagSum + i][i].getState() == color) {
                    // Adds the cells from the column after the start up to, but not including, the
                    // closing cell.
                    for (int j = col + 1; j < i; j++) {
                        flipped.addElement(board[diagSum + j][j]);
                    }
                    break;
                }
                if (board[diagSum + i][i].getState() == 0) {
                    break;
                }
            }
        }
    }

    /**
     * gameMode 0: the player uses colour 1 and moves first against the AI. Mode 1: the player uses
     * colour 2 and the AI (turn 1) moves first. Mode 2: two people take turns 0 and 2 and never
     * use turn 1. Any other mode leaves the colours and opponentTurn at 0.
     */
    public BoardCanvas(Othello game, int gameMode, HighScoreTable highScores, int language) {
        // true tells GameCanvas to hold back key events for game keys; handleKeys polls
        // getKeyStates instead.
        super(true);

        if (gameMode == 0) {
            this.playerColor = 1;
            this.otherColor = 2;
            this.turn = 0;
            this.opponentTurn = 1;
        }

        if (gameMode == 1) {
            this.playerColor = 2;
            this.otherColor = 1;
            this.turn = 1;
            this.opponentTurn = 1;
        }

        if (gameMode == 2) {
            this.playerColor = 1;
            this.otherColor = 2;
            this.turn = 0;
            this.opponentTurn = 2;
        }

        this.game = game;
        this.highScores = highScores;
        this.language = language;

        // Colour 1 is labelled Black and colour 2 White, whichever side the human plays.
        if (this.language == 0) {
            if (this.playerColor == 1) {
                this.playerLabel = "Black:";
                this.otherLabel = "White:";
            } else {
                this.playerLabel = "White:";
                this.otherLabel = "Black:";
            }
            this.exitCommand = new Command("Exit", Command.EXIT, 0);
            this.backCommand = new Command("Back", Command.BACK, 0);
            // Undo shares the BACK type with Back, and its priority of 1 places it after Back.
            this.undoCommand = new Command("Undo", Command.BACK, 1);
        } else if (language == 1) {
            if (this.playerColor == 1) {
                this.playerLabel = "Đen:";
                this.otherLabel = "Trắng:";
            } else {
                this.playerLabel = "Trắng:";
                this.otherLabel = "Đen:";
            }
            this.exitCommand = new Command("Thoát", Command.EXIT, 0);
            this.backCommand = new Command("Quay lại", Command.BACK, 0);
            this.undoCommand = new Command("Đi Lại", Command.BACK, 1);
        }

        this.addCommand(this.backCommand);
        this.addCommand(this.exitCommand);
        this.addCommand(this.undoCommand);
        this.setCommandListener(this);
        // Commands are still added, but in full-screen mode they may appear only through the
        // device's soft keys.
        this.setFullScreenMode(true);

        this.graphics = getGraphics();
        this.layers = new LayerManager();
        this.sprites = new SpriteSet();

        this.upDelay = 0;
        this.downDelay = 0;
        this.rightDelay = 0;
        this.leftDelay = 0;

        this.width = getWidth();
        this.height = getHeight();
        // The layout method fills every cell, so board must be allocated before it is called.
        this.board = new GamePiece[8][8];

        // Layout thresholds: at least 240x235 is large, at least 160x160 is medium, and anything
        // else is small. The createWin and createDraw methods use the same tests, so the result
        // image matches the board's size.
        if (this.width >= 240 && this.height >= 235) {
            setupLargeLayout();
        } else if (this.width >= 160 && this.height >= 160) {
            setupMediumLayout();
        } else {
            setupSmallLayout();

        }
        // Opening position: (3,3) and (4,4) take colour 2, (3,4) and (4,3) colour 1. Only occupied
        // cells are added to the layers.
        this.board[3][3].setFrame(2);
        this.layers.insert(this.board[3][3].getSprite(), 0);

        this.board[4][4].setFrame(2);
        this.layers.insert(this.board[4][4].getSprite(), 0);

        this.board[3][4].setFrame(1);
        this.layers.insert(this.board[3][4].getSprite(), 0);

        this.board[4][3].setFrame(1);
        this.layers.insert(this.board[4][3].getSprite(), 0);

        this.playerPassed = false;
        this.otherPassed = false;
        // These starting counts match the four pieces just placed.
        this.playerScore = 2;
        this.otherScore = 2;
        this.flipped = new Vector();
        this.playerUndoList = new Vector();
        this.otherUndoList = new Vector();

        // Draws the opening board before the game thread starts.
        render(this.graphics, 100);
    }

    /**
     * boardX = width / 2 - 120 centres a 240-pixel-wide area; a 240-wide screen gives boardX 0.
     * The cursor and the pieces share a 26-pixel step from slightly different origins.
     */
    private void setupLargeLayout() {
        try {

            // The score line sits below the board.
            this.messageY = 250;
            this.boardX = this.width / 2 - 120;
            this.boardY = 10;
            this.cursor = new BoardCursor(this.boardX - 9, this.boardY - 9, 26, this.sprites.largeCursor());
            // The cursor starts at (2,2).
            this.cursor.setPosition(2, 2);

            for (int i = 0; i < 8; i++) {
                for (int j = 0; j < 8; j++) {
                    this.board[i][j] = new GamePiece(this.boardX - 7, this.boardY - 7, 26, 0, this.sprites.largePieces());
                    this.board[i][j].setPosition(i, j);
                }
            }
            // Appended layers go to the bottom, so the cursor is added before the board and draws
            // above it. Pieces inserted later at index 0 draw above both.
            this.layers.append(this.cursor.getSprite());

            this.sprites.largeBoard().setPosition(0, 0);
            this.sprites.largeBoard().setVisible(true);

            this.layers.append(this.sprites.largeBoard());
            // This second setPosition is the one that stays in effect.
            this.sprites.largeBoard().setPosition(this.boardX, this.boardY);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as the large layout with a 17-pixel step. boardX = width / 2 - 80 centres a
     * 160-pixel area, and the score line sits at 170.
     */
    private void setupMediumLayout()   {
        try {

            this.messageY = 170;
            this.boardX = this.width / 2 - 80;
            this.boardY = 10;
            this.cursor = new BoardCursor(this.boardX - 4, this.boardY - 4, 17, this.sprites.mediumCursor());
            this.cursor.setPosition(2, 2);

            for (int i = 0; i < 8; i++) {
                for (int j = 0; j < 8; j++) {
                    this.board[i][j] = new GamePiece(this.boardX - 2, this.boardY - 2, 17, 0, this.sprites.mediumPieces());
                    this.board[i][j].setPosition(i, j);
                }
            }
            this.layers.append(this.cursor.getSprite());

            this.sprites.mediumBoard().setPosition(0, 0);
            this.sprites.mediumBoard().setVisible(true);

            this.layers.append(this.sprites.mediumBoard());
            this.sprites.mediumBoard().setPosition(this.boardX, this.boardY);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps again with a 13-pixel step. boardX = width / 2 - 60 centres a 120-pixel area, and
     * the score line sits at 130.
     */
    private void setupSmallLayout() {
        try {
            this.messageY = 130;
            this.boardX = this.width / 2 - 60;
            this.boardY = 10;
            this.cursor = new BoardCursor(this.boardX - 4, this.boardY - 4, 13, this.sprites.smallCursor());
            this.cursor.setPosition(2, 2);

            for (int i = 0; i < 8; i++) {
                for (int j = 0; j < 8; j++) {
                    this.board[i][j] = new GamePiece(this.boardX - 2, this.boardY - 2, 13, 0, this.sprites.smallPieces());
                    this.board[i][j].setPosition(i, j);
                }
            }

            this.layers.append(this.cursor.getSprite());

            this.sprites.smallBoard().setPosition(0, 0);
            this.sprites.smallBoard().setVisible(true);

            this.layers.append(this.sprites.smallBoard());
            this.sprites.smallBoard().setPosition(this.boardX, this.boardY);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the cursor for held arrows, then, on fire, tries a move at the cursor for whichever
     * human side has the turn.
     */
    private void handleKeys() {
        GamePiece gamePiece = null;
        // Holds the states of the game keys at the moment of this call.
        int keyStates = getKeyStates();
        // A held key moves the cursor at most every second pass, and each pass sleeps 100 ms in
        // render.
        if ((keyStates & GameCanvas.RIGHT_PRESSED) != 0 && this.rightDelay > 1) {
            this.cursor.moveRight();
            this.rightDelay = 0;
        }

        if ((keyStates & GameCanvas.LEFT_PRESSED) != 0 && this.leftDelay > 1) {
            this.cursor.moveLeft();
            this.leftDelay = 0;
        }

        if ((keyStates & GameCanvas.UP_PRESSED) != 0 && this.upDelay > 1) {
            this.cursor.moveUp();
            this.upDelay = 0;
        }

        if ((keyStates & GameCanvas.DOWN_PRESSED) != 0 && this.downDelay > 1) {
            this.cursor.moveDown();
            this.downDelay = 0;
        }

        // Only handle input if user pressed fire
        if ((keyStates & GameCanvas.FIRE_PRESSED) != 0) {
            // Fire on an occupied cell does nothing.
            gamePiece = this.board[this.cursor.getRow()][this.cursor.getCol()];
            // Input is only valid if the intended point is not already occupied
            if (gamePiece.getState() == 0) {
                boolean hasValidMove;
                int newRow;
                int newCol;
                // Reset flipped
                this.flipped.removeAllElements();
                switch (this.turn) {

                    case 0:

                        // Player turn
                        hasValidMove = hasValidMove(this.playerColor);
                        // No valid move anywhere: pass the turn
                        if (!hasValidMove) {
                            this.playerPassed = true;
                            this.turn = this.opponentTurn;
                            // A pass leaves no move of this side's to undo; scores are kept as at
                            // the pass.
                            this.playerUndoList.removeAllElements();
                            this.savedOtherScore = this.otherScore;
                            this.savedPlayerScore = this.playerScore;
                            return;
                        }

                        this.playerPassed = false;
                        newRow = this.cursor.getRow();
                        newCol = this.cursor.getCol();
                        markFlips(this.playerColor, newRow, newCol);

                        // Action happens only if flipped is greater than 0
                        if (this.flipped.size() <= 0)
                            return;
                        this.undoUsed = 0;
                        this.board[newRow][newCol].setFrame(this.playerColor);
                        // Insert the piece at index 0, so it's drawn above the other layers
                        this.layers.insert(this.board[newRow][newCol].getSprite(), 0);
                        // Flip the cells in between
                        flipCells(this.flipped);
                        // Saved before the update so that undo restores the scores from before
                        // this move.
                        this.savedOtherScore = this.otherScore;
                        this.savedPlayerScore = this.playerScore;
                        // playerScore counts playerColor pieces and otherScore counts otherColor
                        // pieces. Example: placing a piece that flips 3 adds 4 to playerScore and
                        // takes 3 from otherScore. The total rises by exactly one each move.
                        this.playerScore = this.playerScore + this.flipped.size() + 1;
                        this.otherScore = this.otherScore - this.flipped.size();
                        // Pass the turn to the other side
                        this.turn = this.opponentTurn;

                        // Holds only the latest move: the placed cell first, then each flipped
                        // cell.
                        this.playerUndoList.removeAllElements();
                        this.playerUndoList.addElement(new Point(newRow, newCol));
                        for (int i = 0; i < this.flipped.size(); i++) {
                            GamePiece gp = (GamePiece) this.flipped.elementAt(i);
                            Point p = new Point(gp.getRow(), gp.getCol());
                            this.playerUndoList.addElement(p);
                        }
                        break;

                    case 2:
                        // Second player's turn
                        hasValidMove = hasValidMove(this.otherColor);
                        // Writes whether the second player has a move to standard output.
                        System.out.print("den " + hasValidMove + " ");
                        // If the second player can't move, the turn goes back to the first

                        if (!hasValidMove) {
                            // This pass clears the second player's undo record but, unlike the
                            // first player's pass, leaves the saved scores as they were.
                            this.otherPassed = true;
                            this.turn = 0;
                            this.otherUndoList.removeAllElements();
                        } else {
                            this.otherPassed = false;
                            newRow = this.cursor.getRow();
                            newCol = this.cursor.getCol();
                            markFlips(this.otherColor, newRow, newCol);
                            // Action happens only if flipped is greater than 0
                            if (this.flipped.size() > 0) {
                                this.undoUsed = 0;
                                this.board[newRow][newCol].setFrame(this.otherColor);
                                // Insert the piece at index 0, so it's drawn above the other layers
                                this.layers.insert(this.board[newRow][newCol].getSprite(), 0);
                                // Flip the cells in between
                                flipCells(this.flipped);
                                this.savedOtherScore = this.otherScore;
                                this.savedPlayerScore = this.playerScore;
                                // Mirrors the first player's update with the roles swapped: the
                                // second player gains the flips plus one, and the first player
                                // loses the flips.
                                this.playerScore = this.playerScore - this.flipped.size();
                                this.otherScore = this.otherScore + this.flipped.size() + 1;
                                // Pass the turn to the other side
                                this.turn = 0;
                                this.otherUndoList.removeAllElements();
                                this.otherUndoList.addElement(new Point(newRow, newCol));
                                for (int i = 0; i < this.flipped.size(); i++) {
                                    GamePiece gp = (GamePiece) this.flipped.elementAt(i);
                                    Point p = new Point(gp.getRow(), gp.getCol());
                                    this.otherUndoList.addElement(p);
                                }
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Commands arrive on the platform's event thread while run works on its own thread, so undo
     * does nothing while the phone is moving.
     */
    public final void commandAction(Command c, Displayable d) {
        // Exit and Back are not exclusive checks, but each command object matches only one of
        // them.
        if (c == this.exitCommand) {
            game.exit();
        }
        if (c == this.backCommand) {
            game.menu(this.language);
        }

        if (c == this.undoCommand) {
            // One undo per move, and none on the computer's turn.
            if (undoUsed == 0 && this.turn != 1) {
                // Against the computer, the computer's last reply is undone first, then the
                // human's move, so both return to before the human's move. Example: from 2-2, the
                // human flips 1 (saved 2/2, scores 4 and 1), the computer flips 1 (3 and 3), and
                // undo brings back 2 and 2.
                if (this.opponentTurn == 1) {
                    if (this.otherUndoList.size() > 0) {
                        Point placed = (Point) this.otherUndoList.elementAt(0);
                        // The first Point is the placed cell and is cleared; x is the row and y
                        // the column.
                        this.board[placed.getX()][placed.getY()].setFrame(0);
                        // The flips start at index 1; each toggle turns a cell back.
                        for (int i = 1; i < this.otherUndoList.size(); i++) {
                            Point p = (Point) this.otherUndoList.elementAt(i);
                            this.board[p.getX()][p.getY()].toggleFrame();
                        }
                        this.otherScore = this.savedOtherScore;
                        this.playerScore = this.savedPlayerScore;
                        this.turn = 1;
                    }
                    if (this.playerUndoList.size() > 0) {
                        Point placed = (Point) this.playerUndoList.elementAt(0);
                        this.board[placed.getX()][placed.getY()].setFrame(0);
                        for (int i = 1; i < this.playerUndoList.size(); i++) {
                            Point p = (Point) this.playerUndoList.elementAt(i);
                            this.board[p.getX()][p.getY()].toggleFrame();
                        }
                        this.otherScore = this.savedOtherScore;
                        this.playerScore = this.savedPlayerScore;
                        this.turn = 0;
                    }
                    // Undo is used up even when both lists were empty.
                    this.undoUsed = 1;
                }
                // In two-player games, only the last move is undone, and the side that made it is
                // inferred from the current turn. Turn 0 means the second player moved last.
                if (this.opponentTurn == 2) {
                    if (this.otherUndoList.size() > 0 && this.turn == 0) {
                        Point placed = (Point) this.otherUndoList.elementAt(0);
                        this.board[placed.getX()][placed.getY()].setFrame(0);
                        for (int i = 1; i < this.otherUndoList.size(); i++) {
                            Point p = (Point) this.otherUndoList.elementAt(i);
                            this.board[p.getX()][p.getY()].toggleFrame();
                        }
                        this.otherScore = this.savedOtherScore;
                        this.playerScore = this.savedPlayerScore;
                        this.turn = 2;
                        // Redraws at once from this thread, because the game loop may be waiting
                        // on its sleep.
                        render(this.graphics, 0);
                        this.undoUsed = 1;
                        return;
                    }
                    if (this.playerUndoList.size() > 0 && this.turn == 2) {
                        Point placed = (Point) this.playerUndoList.elementAt(0);
                        this.board[placed.getX()][placed.getY()].setFrame(0);
                        for (int i = 1; i < this.playerUndoList.size(); i++) {
                            Point p = (Point) this.playerUndoList.elementAt(i);
                            this.board[p.getX()][p.getY()].toggleFrame();
                        }
                        this.playerScore = this.savedPlayerScore;
                        this.otherScore = this.savedOtherScore;
                        this.turn = 0;
                        render(this.graphics, 0);
                        this.undoUsed = 1;
                        return;
                    }
                }
                // Redraws after the computer-game undo, or when nothing in two-player mode was
                // undone.
                render(this.graphics, 0);
            }
        }
    }

    /**
     * Result codes: 0 is a computer win, 1 a draw, 2 a human win against the computer, 3 a
     * first-player win and 4 a second-player win in two-player games. The image goes on the top
     * layer at the board's corner, endShown removes the turn highlight, and clearing running ends
     * the loop after the current pass.
     */
    private void showResult(int result) {
        Sprite sprite = null;
        switch (result) {
            case 0:
                sprite = createWinSpriteOne();
                break;
            case 2:
                sprite = createWinSpriteTwo();
                break;
            case 1:
                sprite = createDrawSprite();
                break;
            case 3:
                sprite = createWinSpriteFour();
                break;
            case 4:
                sprite = createWinSpriteThree();
                break;
        }
        this.layers.insert(sprite, 0);
        sprite.setPosition(this.boardX, this.boardY);
        this.endShown = 1;
        render(this.graphics, 0);
        this.running = false;
    }

    /**
     * Loads the image for result 0, sized by the same thresholds as the constructor. On
     * IOException, it prints the error and returns null.
     */
    private Sprite createWinSpriteOne() {
        if (this.width >= 240 && this.height >= 235) {
            try {
                return this.sprites.largeWinOne();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        if (this.width >= 160 && this.height >= 160) {
            try {
                return this.sprites.mediumWinOne();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        try {
            return this.sprites.smallWinOne();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Result 2's image, chosen with the same size tests and the same null return on IOException.
     */
    private Sprite createWinSpriteTwo() {
        if (this.width >= 240 && this.height >= 235) {
            try {
                return this.sprites.largeWinTwo();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        if (this.width >= 160 && this.height >= 160) {
            try {
                return this.sprites.mediumWinTwo();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        try {
            return this.sprites.smallWinTwo();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The draw image for result 1, with the same size tests and null on IOException.
     */
    private Sprite createDrawSprite() {
        if (this.width >= 240 && this.height >= 235) {
            try {
                return this.sprites.largeDraw();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        if (this.width >= 160 && this.height >= 160) {
            try {
                return this.sprites.mediumDraw();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        try {
            return this.sprites.smallDraw();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The image used for result 4 in two-player games, with the same size tests and null on
     * IOException.
     */
    private Sprite createWinSpriteThree() {
        if (this.width >= 240 && this.height >= 235) {
            try {
                return this.sprites.largeWinThree();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        if (this.width >= 160 && this.height >= 160) {
            try {
                return this.sprites.mediumWinThree();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        try {
            return this.sprites.smallWinThree();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The image used for result 3 in two-player games, with the same size tests and null on
     * IOException.
     */
    private Sprite createWinSpriteFour() {
        if (this.width >= 240 && this.height >= 235) {
            try {
                return this.sprites.largeWinFour();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        if (this.width >= 160 && this.height >= 160) {
            try {
                return this.sprites.mediumWinFour();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        try {
            return this.sprites.smallWinFour();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Waits a second so the result stays on screen. Then it offers name entry only if the player's
     * count, playerScore, qualifies.
     */
    private void promptHighScore() {
        try {
            Thread.sleep(1000L);
            // Only a qualifying playerScore opens the name screen, which receives that score and
            // the language.
            if (this.highScores.qualifies(this.playerScore))
                this.game.name(this.language, this.playerScore);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
