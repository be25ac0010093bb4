import java.util.TimerTask;

/**
 * Splash animation, run by the splash timer every 150 ms. The logo and name fade in from black over
 * eight ticks and hold for six, then logoMode 0 shows the intro line for six ticks, then a negative
 * warTitleState shows the title for six more, and finished 0 lets paint end the splash.
 */
final class RepaintTask extends TimerTask {

    // The logo's final colour; the title is later drawn in its red channel's complement.
    private static final int[] LOGO_COLOR = {255, 160, 0};

    private final SplashCanvas splash;

    RepaintTask(SplashCanvas splash) {
        this.splash = splash;
    }

    public final void run() {
        // paint holds the last frame for a second before it stops the timer, so ticks in that
        // second must not ask for another last frame.
        if (splash.finished == 0) {
            return;
        }
        if (splash.logoMode > 0) {
            if (splash.phase <= 8) {
                for (int i = 0; i < 3; i++) {
                    splash.fgColor[i] = LOGO_COLOR[i] * splash.phase / 8;
                    splash.textColor[i] = 255 * splash.phase / 8;
                }
            } else if (splash.phase == 14) {
                splash.logoMode = 0;
                splash.phase = 0;
            }
        } else if (splash.phase == 6) {
            if (splash.warTitleState > 0) {
                splash.warTitleState = -1;
                splash.phase = 0;
            } else {
                splash.finished = 0;
            }
        }
        splash.phase++;
        splash.repaint();
    }
}
