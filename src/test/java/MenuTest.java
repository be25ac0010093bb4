/*
 * Checks how the MIDlet starts on the emulated phone: the splash animation, the main menu that
 * replaces it, moving through the menu's five items, and what items 1, 2 and 4 do. The menu opens
 * in Vietnamese. Item 1 switches the language, item 2 opens help and item 4 exits.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.locks.LockSupport;

import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {

    @Test
    public void splashAnimatesThenTheVietnameseMenuShows() throws Exception {
        // What the splash shows at each of its ticks, from the start until the menu replaces it.
        StringBuilder seen = new StringBuilder();
        // The watcher samples the splash every 10 ms and records each change of logoMode,
        // warTitleState and the logo's red value. It stops once it has seen the splash and the
        // menu has replaced it.
        Thread watcher = new Thread(() -> {
            String last = "";
            while (last.isEmpty() || !(Phone.current() instanceof MainMenu)) {
                try {
                    // Until the splash is current, the cast or the field read fails with a runtime
                    // exception, which is caught below.
                    SplashCanvas splash = (SplashCanvas) Phone.current();
                    String state = splash.logoMode + "/" + splash.warTitleState + "/" + splash.fgColor[0] + " ";
                    if (!state.equals(last)) {
                        seen.append(state);
                        last = state;
                    }
                } catch (RuntimeException notYetShown) {
                    // The MIDlet or its splash is not up yet.
                }
                LockSupport.parkNanos(10000000L);
            }
        });
        watcher.start();
        MainMenu menu = Phone.start();
        watcher.join(1000);
        String frames = seen.toString();
        assertTrue(frames, frames.startsWith("1/1/"));
        // A red value of 127 is the logo at phase 4: 255 * 4 / 8 with integer division.
        assertTrue("the logo fades in: " + frames, frames.contains("1/1/127 "));
        assertTrue("the intro line: " + frames, frames.contains("0/1/255 "));
        assertTrue("the title: " + frames, frames.contains("0/-1/255 "));
        assertEquals(1, Phone.get(menu, "language"));
        // The menu keeps animating its frame, so animPhaseX has changed after a quarter of a
        // second.
        int phase = menu.animPhaseX;
        Thread.sleep(250);
        assertNotEquals("the frame's markers move", phase, menu.animPhaseX);
    }

    @Test
    public void upAndDownMoveTheSelectionAndWrap() throws Exception {
        MainMenu menu = Phone.start();
        // Up from item 0 wraps to item 4, and Down from item 4 wraps back to item 0.
        Phone.press(Phone.UP);
        assertEquals(4, Phone.get(menu, "selectedIndex"));
        Phone.press(Phone.UP);
        assertEquals(3, Phone.get(menu, "selectedIndex"));
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        assertEquals(0, Phone.get(menu, "selectedIndex"));
        Phone.press(Phone.DOWN);
        assertEquals(1, Phone.get(menu, "selectedIndex"));
    }

    @Test
    public void itemOneSwitchesToEnglishAndBack() throws Exception {
        MainMenu menu = Phone.start();
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals(0, Phone.get(menu, "language"));
        assertEquals("New Game", ((String[]) Phone.get(menu, "items"))[0]);
        Phone.press(Phone.FIRE);
        assertEquals(1, Phone.get(menu, "language"));
        assertEquals("V\u00e1n m\u1edbi", ((String[]) Phone.get(menu, "items"))[0]);
    }

    @Test
    public void helpOpensInTheMenuLanguageAndBackReturns() throws Exception {
        MainMenu menu = Phone.start();
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        Form help = Phone.waitFor(HelpForm.class);
        assertEquals("Help", help.getTitle());
        assertEquals("How to play:\n", help.get(0).getLabel());
        Phone.command("Back");
        MainMenu back = Phone.waitFor(MainMenu.class);
        // Back brings a new menu object rather than the one that was left, and it is still in
        // English.
        assertNotEquals(menu, back);
        assertEquals(0, Phone.get(back, "language"));
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        Phone.start();
        Phone.press(Phone.UP);
        // Up from item 0 wraps to item 4, Exit.
        Phone.press(Phone.FIRE);
        Phone.until("ended", () -> !(MIDletBridge.getCurrentMIDlet() instanceof Othello));
        assertFalse(Phone.current() instanceof MainMenu);
    }
}
