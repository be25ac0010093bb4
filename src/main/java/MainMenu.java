/*
 * Draws the start menu: a black screen, a gradient frame with moving yellow highlights, and five
 * labels in English or Vietnamese. It also turns mapped key codes into selection changes and
 * actions. A Timer runs MenuRefreshTask every 100 ms, which advances animPhaseX and animPhaseY and
 * repaints, so paint reads phases that the timer thread writes. Choosing an entry either calls
 * into the game object or clears onMenu, after which the next paint calls game.chooseType instead
 * of drawing.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Main menu that handles the start screen and user navigation
 */
public final class MainMenu extends Canvas {

    private Timer timer;
    private TimerTask refreshTask;
    private Othello game;
    /**
     * When false, paint draws only the black fill and calls game.chooseType. The first entry
     * clears this flag and key -201 flips it.
     */
    private boolean onMenu = true;
    /**
     * Highlighted entry as an index into items; it is drawn in red.
     */
    private int selectedIndex = 0;
    private int language;
    /**
     * First entry of the five-row window that paint draws. With five entries it stays 0, because
     * the forward branch scrolls only when selectedIndex is scrollTop + 4, which that branch never
     * reaches.
     */
    private int scrollTop = 0;
    /**
     * Animation steps 0..10, advanced by MenuRefreshTask on the timer thread and read by paint.
     * Package access lets that task change them.
     */
    int animPhaseX = 0, animPhaseY = 0;
    private String[] items;
    private String[] vietnameseItems = {"V\u00e1n m\u1edbi", "English", "H\u01b0\u1edbng d\u1eabn", "\u0110i\u1ec3m cao", "Tho\u00e1t"};
    private String[] englishItems = {"New Game", "Ti\u1ebfng Vi\u1ec7t", "Help", "Hight Score", "Exit"};
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    private Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    /**
     * Orientation flag read by drawGradientBar: 1 draws vertical lines across the width and 0
     * draws horizontal lines down the height. paint sets it before each group of bars.
     */
    private static int horizontal = 1;

    public MainMenu() {
        String[] gameTitles = {"1. Audition", "2. Pikachu", "3. Kim C\u01b0\u01a1ng", "4. Contra", "5. Fifa", "6. Mario",
                "7. Pacman", "8. D\u00f2 m\u00ecn", "9. C\u1edd vua", "10. C\u1edd t\u01b0\u1edbng", "12. Harry",
                "13. X\u1ebfp h\u00ecnh", "14. X\u1ebfp b\u00e0i", "15. Sudoku", "16. \u0110\u00e0o v\u00e0ng",
                "17. Line 98", "18. Kh\u00f4ng chi\u1ebfn", "19. G\u1ea5u tr\u00fac", "20. N\u00f4ng tr\u1ea1i",
                "21. Tr\u1ed3ng hoa", "22. Nu\u00f4i th\u00fa", "23. Gi\u1ea3i c\u1ee9u", "24. Ninja",
                "25. T\u1ea9u tho\u00e1t", "26. Doremon", "27. Gunbound", "28. Hugo", "29. Boom", "30. RobinHood",
                "31. Khi con", "32. Alibaba", "33. C\u01b0\u1edbp bi\u1ec3n", "34. X\u00e2y th\u00e0nh", "35. Tank",
                "36. B\u1eafn tr\u00e1i c\u00e2y", "37. Titanic", "38. C\u1edd v\u00e2y", "39. C\u00e1 ng\u1ef1a",
                "40. Ph\u00f2ng th\u1ee7", "41. C\u01b0a bom", "42. X\u1ebfp thu\u1ed1c", "43. Boxing",
                "44. Bi s\u1eaft", "45. UFO", "46. H\u1ee9ng tr\u1ee9ng", "47. Seven Seas", "48. Tom And Jerry",
                "49. S\u1eafc m\u00e0u", "50. Pacman"};
        String[] gameNames = {"Audition", "Pikachu", "KimCuong", "Contra", "Fifa", "Mario", "Pacman", "Domin", "Covua",
                "Cotuong", "Harry", "Xephinh", "Xepbai", "Sudoku", "Daovang", "Line9", "Khongchien", "Gautruc",
                "Nongtrai", "Tronghoa", "Nuoithu", "Giaicuu", "Ninja", "Tauthoat", "Doremon", "Gunbound", "Hugo",
                "Boom", "Robinhood", "Khicon", "Alibaba", "Cuopbien", "Xaythanh", "Tank", "bantraicay", "Titanic",
                "Covay", "Cangua", "phongthu", "cuabom", "Xepthuoc", "Boxing", "Bisat", "UFO", "SaveEgg", "7Seas",
                "TomJerry", "Sacmau", "Pacman"};
        String[] wallpaperTitles = {"1. Cute", "2. Love", "e. Sexy", "4. Sport", "5. Film", "6. Thi\u00ean Nhi\u00ean",
                "7. T\u1ebft Ng\u00e0y l\u1ec5", "8. Ng\u01b0\u1eddi \u0111\u1eb9p", "9. Phim ho\u1ea1t h\u00ecnh",
                "10. V\u0169 kh\u00ed", "11. Bigbang", "12. YouAreHandSome", "13. BOF", "14. Logo", "15. Kinh d\u1ecb",
                "16. Game", "17. C\u1ecf 4 l\u00e1", "18. MU", "19. Chelsea", "20. Barca", "21. Baby", "22. Bikini",
                "23. Super Junior", "24. Doremon", "25. Pink"};
        String[] wallpaperNames = {"Cute", "Love", "Sexy", "Sport", "Film", "Nature", "TET", "Woman", "Cartoon", "Weapon",
                "Bigbang", "YouAreHandSome", "BOF", "Logo", "Kinhdi", "Game", "Co4la", "MU", "Chelsea", "Barca", "Baby",
                "Bikini", "suju", "Doremon", "Pink"};
        String[] ringtoneTitles = {"1. Nh\u1ea1c ch\u1ebf 5", "2. Nh\u1ea1c ch\u1ebf 1", "3. Nh\u1ea1c ch\u1ebf 2 ",
                "4. Nh\u1ea1c ch\u1ebf 3", "5. Nh\u1ea1c ch\u1ebf 4", "6. Top 1", "7. Top 2", "8. Top 3", "9. Top 4",
                "10. Top 5", "11. Qu\u1ea3ng c\u00e1o 1", "12. Qu\u1ea3ng c\u00e1o 2", "13. Qu\u1ea3ng c\u00e1o 3",
                "14. Qu\u1ea3ng c\u00e1o 4", "15. Qu\u1ea3ng c\u00e1o 5"};
        String[] ringtoneNames = {"nhacdoc5", "nhacdoc1", "nhacdoc2", "nhacdoc3", "Nhacdoc4", "top1", "top2", "top3", "top4",
                "top5", "quangcao1", "quangcao2", "quangcao3", "quangcao4", "quangcao5"};
    }

    public MainMenu(Othello game, int language) {
        String[] gameTitles = {"1. Audition", "2. Pikachu", "3. Kim C\u01b0\u01a1ng", "4. Contra", "5. Fifa", "6. Mario",
                "7. Pacman", "8. D\u00f2 m\u00ecn", "9. C\u1edd vua", "10. C\u1edd t\u01b0\u1edbng", "12. Harry",
                "13. X\u1ebfp h\u00ecnh", "14. X\u1ebfp b\u00e0i", "15. Sudoku", "16. \u0110\u00e0o v\u00e0ng",
                "17. Line 98", "18. Kh\u00f4ng chi\u1ebfn", "19. G\u1ea5u tr\u00fac", "20. N\u00f4ng tr\u1ea1i",
                "21. Tr\u1ed3ng hoa", "22. Nu\u00f4i th\u00fa", "23. Gi\u1ea3i c\u1ee9u", "24. Ninja",
                "25. T\u1ea9u tho\u00e1t", "26. Doremon", "27. Gunbound", "28. Hugo", "29. Boom", "30. RobinHood",
                "31. Khi con", "32. Alibaba", "33. C\u01b0\u1edbp bi\u1ec3n", "34. X\u00e2y th\u00e0nh", "35. Tank",
                "36. B\u1eafn tr\u00e1i c\u00e2y", "37. Titanic", "38. C\u1edd v\u00e2y", "39. C\u00e1 ng\u1ef1a",
                "40. Ph\u00f2ng th\u1ee7", "41. C\u01b0a bom", "42. X\u1ebfp thu\u1ed1c", "43. Boxing",
                "44. Bi s\u1eaft", "45. UFO", "46. H\u1ee9ng tr\u1ee9ng", "47. Seven Seas", "48. Tom And Jerry",
                "49. S\u1eafc m\u00e0u", "50. Pacman"};
        String[] gameNames = {"Audition", "Pikachu", "KimCuong", "Contra", "Fifa", "Mario", "Pacman", "Domin", "Covua",
                "Cotuong", "Harry", "Xephinh", "Xepbai", "Sudoku", "Daovang", "Line9", "Khongchien", "Gautruc",
                "Nongtrai", "Tronghoa", "Nuoithu", "Giaicuu", "Ninja", "Tauthoat", "Doremon", "Gunbound", "Hugo",
                "Boom", "Robinhood", "Khicon", "Alibaba", "Cuopbien", "Xaythanh", "Tank", "bantraicay", "Titanic",
                "Covay", "Cangua", "phongthu", "cuabom", "Xepthuoc", "Boxing", "Bisat", "UFO", "SaveEgg", "7Seas",
                "TomJerry", "Sacmau", "Pacman"};
        String[] wallpaperTitles = {"1. Cute", "2. Love", "e. Sexy", "4. Sport", "5. Film", "6. Thi\u00ean Nhi\u00ean",
                "7. T\u1ebft Ng\u00e0y l\u1ec5", "8. Ng\u01b0\u1eddi \u0111\u1eb9p", "9. Phim ho\u1ea1t h\u00ecnh",
                "10. V\u0169 kh\u00ed", "11. Bigbang", "12. YouAreHandSome", "13. BOF", "14. Logo", "15. Kinh d\u1ecb",
                "16. Game", "17. C\u1ecf 4 l\u00e1", "18. MU", "19. Chelsea", "20. Barca", "21. Baby", "22. Bikini",
                "23. Super Junior", "24. Doremon", "25. Pink"};
        String[] wallpaperNames = {"Cute", "Love", "Sexy", "Sport", "Film", "Nature", "TET", "Woman", "Cartoon", "Weapon",
                "Bigbang", "YouAreHandSome", "BOF", "Logo", "Kinhdi", "Game", "Co4la", "MU", "Chelsea", "Barca", "Baby",
                "Bikini", "suju", "Doremon", "Pink"};
        String[] ringtoneTitles = {"1. Nh\u1ea1c ch\u1ebf 5", "2. Nh\u1ea1c ch\u1ebf 1", "3. Nh\u1ea1c ch\u1ebf 2 ",
                "4. Nh\u1ea1c ch\u1ebf 3", "5. Nh\u1ea1c ch\u1ebf 4", "6. Top 1", "7. Top 2", "8. Top 3", "9. Top 4",
                "10. Top 5", "11. Qu\u1ea3ng c\u00e1o 1", "12. Qu\u1ea3ng c\u00e1o 2", "13. Qu\u1ea3ng c\u00e1o 3",
                "14. Qu\u1ea3ng c\u00e1o 4", "15. Qu\u1ea3ng c\u00e1o 5"};
        String[] ringtoneNames = {"nhacdoc5", "nhacdoc1", "nhacdoc2", "nhacdoc3", "Nhacdoc4", "top1", "top2", "top3", "top4",
                "top5", "quangcao1", "quangcao2", "quangcao3", "quangcao4", "quangcao5"};
        // Full-screen mode lets paint center the frame on the whole display.
        setFullScreenMode(true);
        this.game = game;
        this.language = language;
        timer = new Timer();
        refreshTask = new MenuRefreshTask(this);
        // The first run is immediate, then every 100 ms on the Timer's background thread. The task
        // skips its work while this canvas is not shown.
        timer.schedule(refreshTask, 0L, 100L);
    }

    protected final void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (onMenu) {
            int centerX = getWidth() / 2;
            // Top of a block five font heights tall, centered vertically. For example, height 208
            // and font height 16 give (208 - 80) / 2 = 64.
            int menuTop = (getHeight() - font.getHeight() * 5) / 2;
            horizontal = 1;
            // makeColor packs channels as 0xRRGGBB, so red is 0xFF0000, white is 0xFFFFFF and
            // yellow is 0xFFFF00.
            int red = makeColor(0, 255, 0, 0);
            int white = makeColor(0, 255, 255, 255);
            int yellow = makeColor(0, 255, 255, 0);
            // The top edge is at (height - 7 * fontHeight) / 2 and the bottom edge at (height + 7
            // * fontHeight) / 2, so seven font heights enclose the five rows. Each edge is two
            // bars, each 3/8 of the width, starting at width/8 and width/2. They are red at the
            // ends and white toward the middle.
            drawGradientBar(g, red, white, this.getWidth() / 8, (this.getHeight() - 7 * this.font.getHeight()) / 2, this.getWidth() * 3 / 8 + 1, 2, 0);
            drawGradientBar(g, white, red, this.getWidth() * 4 / 8, (this.getHeight() - 7 * this.font.getHeight()) / 2, this.getWidth() * 3 / 8 + 1, 2, 0);
            drawGradientBar(g, red, white, this.getWidth() / 8, (this.getHeight() + 7 * this.font.getHeight()) / 2, this.getWidth() * 3 / 8 + 1, 2, 0);
            drawGradientBar(g, white, red, this.getWidth() * 4 / 8, (this.getHeight() + 7 * this.font.getHeight()) / 2, this.getWidth() * 3 / 8 + 2, 2, 0);
            // Highlights 8 pixels wide. The top one starts at width/8 and moves right by width/16
            // per phase; the bottom one mirrors it from 7 * width/8. With width 176 and phase 3,
            // the top one is at 22 + 33 = 55 and the bottom one at 154 - 33 - 8 = 113.
            drawGradientBar(g, yellow, white, this.getWidth() / 8 + this.animPhaseX * this.getWidth() / 16, (this.getHeight() - 7 * this.font.getHeight()) / 2, 8, 2, 0);
            drawGradientBar(g, yellow, white, this.getWidth() * 7 / 8 - this.animPhaseX * this.getWidth() / 16 - 8, (this.getHeight() + 7 * this.font.getHeight()) / 2, 8, 2, 0);
            // Switching the flag here makes the following bars fade down their height instead of
            // across their width.
            horizontal = 0;
            // Left and right edges, each split at height/2 into an upper half fading from red to
            // white and a lower half fading from white to red.
            drawGradientBar(g, red, white, this.getWidth() / 8, (this.getHeight() - 7 * this.font.getHeight()) / 2, 2, 7 * this.font.getHeight() / 2 + 1, 0);
            drawGradientBar(g, white, red, this.getWidth() / 8, this.getHeight() / 2, 2, 7 * this.font.getHeight() / 2 + 1, 0);
            drawGradientBar(g, red, white, this.getWidth() * 7 / 8, (this.getHeight() - 7 * this.font.getHeight()) / 2, 2, 7 * this.font.getHeight() / 2 + 1, 0);
            drawGradientBar(g, white, red, this.getWidth() * 7 / 8, this.getHeight() / 2, 2, 7 * this.font.getHeight() / 2 + 1, 0);
            drawGradientBar(g, white, red, this.getWidth() * 7 / 8, this.getHeight() / 2, 2, 7 * this.font.getHeight() / 2 + 1, 0);
            // Highlights six pixels tall. The left one rises by fontHeight/2 per phase of
            // animPhaseY, while the right one moves down by the same step.
            drawGradientBar(g, yellow, white, this.getWidth() / 8, (this.getHeight() - 12 + (7 - this.animPhaseY) * this.font.getHeight()) / 2, 2, 6, 0);
            drawGradientBar(g, yellow, white, this.getWidth() * 7 / 8, (this.getHeight() + (this.animPhaseY - 7) * this.font.getHeight()) / 2, 2, 6, 0);
            // language 0 shows English labels and any other value Vietnamese. In each list, index
            // 1 names the other language.
            if (language == 0) {
                items = englishItems;
            } else {
                items = vietnameseItems;
            }
            // Labels use the small font, but rows are spaced by the medium font's height times
            // 57/56. For example, height 16 gives 912 / 56 = 16.
            g.setFont(smallFont);
            // Draws exactly five rows starting at scrollTop, so items must hold at least scrollTop
            // + 5 entries.
            for (int k = scrollTop; k < scrollTop + 5; k++) {
                if (selectedIndex == k) {
                    g.setColor(255, 0, 0);
                } else {
                    g.setColor(255, 255, 255);
                }
                g.drawString(items[k], centerX - smallFont.stringWidth(items[k]) / 2, menuTop + (k - scrollTop) * (font.getHeight() * 57 / 56), 0);
            }

            return;
        } else {
            game.chooseType(language);
            return;
        }
    }

    // Draws a bar of lines fading from one color to the other; the static flag picks its orientation
    private static void drawGradientBar(Graphics g, int fromColor, int toColor, int x, int y, int width, int height, int anchor) {
        // steps is the number of lines drawn: the height when the flag is 0, and the width
        // otherwise.
        int steps = 0 == horizontal ? height : width;
        for (int step = 0; step < steps; step++) {
            // weight falls from steps at the first line to 0 at the last and is fromColor's share
            // out of steps. For example, steps 8 and step 3 give 8 * 4 / 7 = 4, an even mix.
            int weight = steps * (steps - 1 - step) / (steps - 1);
            // Each channel is (from * weight + to * (steps - weight)) / steps. For red fading to
            // white at weight 4 of 8, green is (0 * 4 + 255 * 4) / 8 = 127.
            g.setColor(((fromColor >> 16 & 0xff) * weight + (toColor >> 16 & 0xff) * (steps - weight)) / steps << 16 | ((fromColor >> 8 & 0xff) * weight + (toColor >> 8 & 0xff) * (steps - weight)) / steps << 8 | ((fromColor & 0xff) * weight + (toColor & 0xff) * (steps - weight)) / steps);
            if (0 == horizontal) {
                g.drawLine(x, y + step, (x + width) - 1, y + step);
            } else {
                g.drawLine(x + step, y, x + step, (y + height) - 1);
            }
        }

    }

    /**
     * Packs red, green and blue into 0xRRGGBB for Graphics.setColor. alpha is accepted but not
     * part of the result.
     */
    private static int makeColor(int alpha, int red, int green, int blue) {
        return red << 16 | green << 8 | blue;
    }

    protected final void keyPressed(int i) {
        System.out.println(i);

        // codes as returned by the key mapper
        int keyCode = KeyMapper.getInstance().mapKeyCode(i);
        System.out.println(keyCode);

        System.out.println(-201);
        // Codes with no case are ignored and cause no repaint; -202, 223 and 224 only repaint.
        switch (keyCode) {
            // -203 and 225 both run activateSelected and then repaint. A choice that clears onMenu
            // is therefore passed to game.chooseType by the next paint.
            case -203:
                activateSelected();
                repaint();
                break;

            case -202:
                repaint();
                break;

            case -201:
                this.onMenu = !this.onMenu;
                repaint();
                break;

            // Moves the selection back one entry, scrolling the window up when the selection is on
            // its first row. From entry 0 it wraps to the last entry with the window on the final
            // five entries; with five items that is index 4 and scrollTop 0.
            case 221:
                if (selectedIndex > 0) {
                    if (scrollTop == selectedIndex) {
                        scrollTop--;
                    }
                    selectedIndex--;
                } else {
                    selectedIndex = items.length - 1;
                    scrollTop = items.length - 5;
                }
                repaint();
                break;

            // Moves forward one entry, scrolling when the selection is on the window's fifth row.
            // From the last entry it wraps back to 0 with scrollTop 0.
            case 222:
                if (selectedIndex < items.length - 1) {
                    if (selectedIndex == scrollTop + 4) {
                        scrollTop++;
                    }
                    selectedIndex++;
                } else {
                    selectedIndex = 0;
                    scrollTop = 0;
                }
                repaint();
                break;

            case 223:
                repaint();
                break;

            case 224:
                repaint();
                break;

            case 225:
                activateSelected();
                repaint();
                break;
        }
    }
    
    /**
     * Acts only while onMenu is true. Entry 0 leaves the menu so that the next paint starts game
     * selection, and entry 1 swaps language and label list. Entries 2 to 4 pass the current
     * language to the game's help and high score calls, or call exit.
     */
    private void activateSelected() {
        if (this.onMenu) {
	        switch (selectedIndex) {
	            case 0:
	            	onMenu = false;
	                break;
	
	            case 1:
	                // Only language 1 switches to English; any other value, including 0, switches
	                // to Vietnamese.
	                if (language == 1) {
	                    language = 0;
	                    items = englishItems;
	                } else {
	                    language = 1;
	                    items = vietnameseItems;
	                }
	                break;
	
	            case 2:
	                game.helpShow(language);
	                break;
	
	            case 3:
	                game.highScore(language);
	                break;
	
	            case 4:
	            	game.exit();
	                break;
	        }
        }
    }
}
