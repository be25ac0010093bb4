/*
 * Shows a full-screen splash: a logo drawn from arcs and rectangles with a two-size title or, when
 * logoMode is not positive, a heading with an optional second one. The constructor sizes the
 * fonts, measures the title once and schedules a RepaintTask to run at once and every 150 ms on
 * its own Timer. paint reads the mode, colour and state fields, which nothing in this class
 * changes after construction. When finished is 0, paint cancels the timer and asks the game for
 * its menu.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class SplashCanvas extends Canvas implements Runnable {
    public boolean running;
    private Othello game;
    private Font smallFont;
    private Font largeFont;
    private Timer timer;
    private TimerTask timerTask;
    private String firstInitial;
    private String firstRest;
    private String secondInitial;
    private String secondRest;
    private int titleWidth;
    /**
     * Package-private state read by paint. A logoMode above 0 selects the logo, a warTitleState
     * below 0 adds the second heading, and a finished value of 0 ends the splash. The starting
     * values show the logo first.
     */
    int logoMode = 1;
    int phase = 1;
    int warTitleState = 1;
    private int[] bgColor;
    int[] fgColor;
    int[] textColor;
    int finished;

    public SplashCanvas(Othello game) {
        this.firstInitial = "B";
        this.firstRest = "RIGHT";
        this.secondInitial = "L";
        this.secondRest = "OOP";
        this.running = true;
        this.finished = 1;
        this.timer = new Timer();
        this.smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        this.largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        // The initials are drawn large and the rest small; the width is used only for centring.
        this.titleWidth = this.largeFont.stringWidth(this.firstInitial + this.secondInitial) + this.smallFont.stringWidth(this.firstRest + this.secondRest);
        this.setFullScreenMode(true);
        this.bgColor = new int[]{0, 0, 0};
        this.fgColor = new int[]{0, 0, 0};
        this.textColor = new int[]{0, 0, 0};
        this.game = game;
        this.timerTask = new RepaintTask(this);
        // The task runs with zero delay and a 150 ms period on the timer's own thread until paint
        // cancels the timer.
        this.timer.schedule(this.timerTask, 0L, 150L);
    }

    
    protected final void paint(Graphics g) {
    	
        int x, y;

        if (this.logoMode > 0) {
            // Places the logo box so that a 40-pixel band starting at x is centred horizontally.
            // Example on a 240x320 screen: x = 100 and y = 130.
            x = this.getWidth() / 2 - 20;
            y = this.getHeight() / 2 - 30;

            g.setColor(this.bgColor[0], this.bgColor[1], this.bgColor[2]);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            g.setColor(this.fgColor[0], this.fgColor[1], this.fgColor[2]);

            // Seven 16-degree wedges with centre angles of 0, -30, -60, -90, -120, -150 and -180
            // degrees, drawn in mirrored pairs, fan out around the disc that follows.
            g.fillArc(x - 28, y + 6, 30, 30, -8, 16);
            g.fillArc(x + 35, y + 6, 30, 30, -188, 16);
            g.fillArc(x - 26, y - 10, 30, 30, -38, 16);
            g.fillArc(x + 33, y - 10, 30, 30, -158, 16);
            g.fillArc(x - 16, y - 24, 30, 30, -68, 16);
            g.fillArc(x + 21, y - 24, 30, 30, -128, 16);
            g.fillArc(x + 3, y - 30, 30, 30, -98, 16);
            g.setColor(this.bgColor[0], this.bgColor[1], this.bgColor[2]);

            // A background circle followed by a 29-pixel foreground circle inset by 3 leaves a
            // thin background ring between the wedges and the disc.
            g.fillArc(x, y, 34, 34, 0, 360);

            g.setColor(this.fgColor[0], this.fgColor[1], this.fgColor[2]);

            g.fillArc(x + 3, y + 3, 29, 29, 0, 360);

            g.setColor(this.bgColor[0], this.bgColor[1], this.bgColor[2]);

            // Covers everything from y + 24 downward, cutting off the lower part of the disc and
            // wedges and clearing room for the text.
            g.fillRect(0, y + 24, this.getWidth(), this.getHeight());

            g.setColor(this.textColor[0], this.textColor[1], this.textColor[2]);

            g.setFont(this.largeFont);

            // Anchor 0 is treated by MIDP as TOP|LEFT. The title starts at x + (40 - titleWidth) /
            // 2, which centres it on x + 20. Example: with x = 100 and an 80-pixel title, it spans
            // 80 to 160.
            g.drawString(this.firstInitial, x + (40 - this.titleWidth) / 2, y + 26, 0);

            g.setFont(this.smallFont);

            // Each later x adds the widths of the pieces drawn before it, since 2 * width / 2 =
            // width. The smaller text moves down by five sixths of the difference in font heights,
            // so fonts of 20 and 14 pixels give an offset of 5.
            g.drawString(this.firstRest, x + (40 - this.titleWidth + 2 * this.largeFont.stringWidth(this.firstInitial)) / 2, y + 26 + (this.largeFont.getHeight() - this.smallFont.getHeight()) * 5 / 6, 0);

            g.setFont(this.largeFont);

            g.drawString(this.secondInitial, x + (40 - this.titleWidth + 2 * this.largeFont.stringWidth(this.firstInitial) + 2 * this.smallFont.stringWidth(this.firstRest)) / 2, y + 26, 0);

            g.setFont(this.smallFont);

            g.drawString(this.secondRest, x + (40 - this.titleWidth + 2 * this.largeFont.stringWidth(this.firstInitial + this.secondInitial) + 2 * this.smallFont.stringWidth(this.firstRest)) / 2, y + 26 + (this.largeFont.getHeight() - this.smallFont.getHeight()) * 5 / 6, 0);

            // Centred on x + 17, the disc centre, one large-font line height below the title.
            g.drawString("www.brightloop.example", x + (34 - this.smallFont.stringWidth("www.brightloop.example")) / 2, y + 26 + this.largeFont.getHeight(), 0);

            // thin background-colored lines across the title text
            g.setColor(this.bgColor[0], this.bgColor[1], this.bgColor[2]);
            // The three lines sit at one third, one half and two thirds of the large-font height
            // below the title top, so a 24-pixel font gives offsets of 8, 12 and 16.
            g.fillRect(0, y + 26 + this.largeFont.getHeight() / 3, this.getWidth(), 1);
            g.fillRect(0, y + 26 + this.largeFont.getHeight() / 2, this.getWidth(), 1);
            g.fillRect(0, y + 26 + this.largeFont.getHeight() * 2 / 3, this.getWidth(), 1);
        } else {
            g.setColor(this.bgColor[0], this.bgColor[1], this.bgColor[2]);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            g.setFont(this.largeFont);
            g.setColor(this.textColor[0], this.textColor[1], this.textColor[2]);
            g.drawString("Giới thiệu", (this.getWidth() - this.largeFont.stringWidth("Giới thiệu")) / 2, this.getHeight() / 3, 0);
            if (this.warTitleState < 0) {
                if (this.finished == 0) {
                    g.setColor(this.bgColor[0], this.bgColor[1], this.bgColor[2]);
                    g.fillRect(0, 0, this.getWidth(), this.getHeight());
                }

                g.setFont(this.largeFont);
                // Only the red part is inverted, so with the all-black fgColor set in the
                // constructor this heading is pure red (255, 0, 0).
                g.setColor(255 - this.fgColor[0], this.fgColor[1], this.fgColor[2]);
                g.drawString("Cờ vây đại chiến", (this.getWidth() - this.largeFont.stringWidth("Cờ vây đại chiến")) / 2, this.getHeight() / 2, 0);
                if (this.finished == 0) {
                    try {
                        // Holds the paint call for one second so the final screen stays visible
                        // before the timer is cancelled and the menu is requested.
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (this.finished == 0) {
            // Cancelling stops further repaint tasks. menu then receives 1, the value HelpForm
            // treats as Vietnamese.
            this.timer.cancel();
            this.game.menu(1);
        }
        
        Runtime.getRuntime().gc();
    }

    public final void run() {
    }
}
