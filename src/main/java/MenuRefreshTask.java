/*
 * Timer task that, on each run while the menu is on screen, steps both animation phases through
 * 0..10, wraps them back to 0, and then repaints the whole menu canvas.
 */
import java.util.TimerTask;

/**
 * Class which handles menu animation
 */
final class MenuRefreshTask extends TimerTask {

    private final MainMenu menu;

    MenuRefreshTask(MainMenu menu) {
        this.menu = menu;
    }

    public final void run() {
        if (menu.isShown()) {
            if (menu.animPhaseX < 10) {
                menu.animPhaseX++;
            } else {
                menu.animPhaseX = 0;
            }
            if (menu.animPhaseY < 10) {
                menu.animPhaseY++;
            } else {
                menu.animPhaseY = 0;
            }
            menu.repaint(0, 0, menu.getWidth(), menu.getHeight());
        }
    }
}
