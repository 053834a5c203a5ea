/*
 * Loads the battlefield sprite sheets once, then draws scenery and enemy units, each scaled by a
 * per-slot stage value, while keeping hit boxes and running enemy fire and explosions. State lives
 * in parallel arrays indexed by unit row 0 to 12 and slot 0 to 9. stages picks the size and active
 * switches a slot on. hitX and hitY, plus the per-row hitWidths and hitHeights, hold hit boxes,
 * and health and remaining are kept per row. Each call to an enemy draw method advances that row's
 * frame counter, so animation speed follows the call rate. Once a timer runs out, firing units
 * draw a shell that grows over several frames; on the last frame they set BattleScreen.screenState
 * to 3, vibrate the display, raise HudFlags.explosionRequested and lower BattleScreen.shield. A
 * unit whose row health is at or below zero is drawn under a blast; twelve calls after a reset,
 * the blast's shared counters decrement remaining, may add score and refill health, and clear the
 * slot.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Loads and draws the battlefield scenery and the enemy units, keeps their
 * hit boxes, and animates enemy fire and explosions.
 */
public final class BattlefieldRenderer {

    /**
     * Three water splash images, ShuiQi1 to ShuiQi3 at indices 0 to 2. drawSplash shows them in
     * reverse order: index 2 for stage 1 and index 0 for stage 3.
     */
    private Image[] splashImages = new Image[3];
    private Image greenTree;
    private Image yellowTree;
    private Image nuclearBase;
    private Image flak;
    private Image house;
    private Image tieTree;
    private Image yeTree;
    private Image xianRenZhang;
    /**
     * Shell sheet for all enemy fire, with one region per size: 9x9 at y 0, 7x7 at y 10, 5x5 at y
     * 18, 4x4 at y 24 (drawFlakSmall reads it from y 23), and 3x3 at x 5, y 25. Each firing method
     * steps through these sizes so the shell grows frame by frame.
     */
    private Image enemyFire;
    /**
     * Army sheet with five poses side by side, all 46 high: x 0 width 30, x 30 width 25, x 55
     * width 21, x 75 width 13 and x 88 width 9. These serve stages 10 down to 6 in that order.
     */
    private Image enemyArmy;
    /**
     * Public pair loaded with the right-facing sheet at index 0 and the left-facing one at index
     * 1. drawShip takes its sheet as a parameter rather than reading this array.
     */
    public Image[] enemyShips = new Image[2];
    private Image enemyFlight;
    private Image enemyFlightOverFly;
    private Image enemyMissile;
    private Image enemyCopter;
    private Image enemyCopterOverFly;
    /**
     * Rotor sheets for the copter, screw5 the smallest and screw1 the largest. Each holds two
     * rotor frames stacked vertically. drawEnemyCopter draws the top half on odd frames and the
     * bottom half on even ones, so the blades flicker on every call.
     */
    private Image screw1;
    private Image screw2;
    private Image screw3;
    private Image screw4;
    private Image screw5;
    /**
     * Blast sheets ordered smallest first. Index i is loaded from the file numbered 5 - i, so
     * index 0 comes from number 5 and serves blast size 6, and index 4 comes from number 1 and
     * serves size 10.
     */
    private Image[] groundBlasts = new Image[5];
    private Image[] skyBlasts = new Image[5];
    /**
     * Sub-frame of the running blast, cycling 1, 2, 3, 0; frame 0 draws nothing. drawGroundBlast
     * and drawSkyBlast share it, and so does every unit, so each blast call from any unit advances
     * the same counter.
     */
    private short blastFrame = 0;
    /**
     * Counts completed four-call cycles of blastFrame. It equals 1 during the second cycle, which
     * raises HudFlags.explosionRequested. On reaching 3 the blast ends and the counter goes back
     * to 0.
     */
    private short blastCount = 0;

    /**
     * Stage per unit row and slot, picking which scaled image is drawn. Rows as used below: 0
     * drawXianRenZhang, 1 drawHouse, 2 drawTieTree, 3 drawYeTree, 4 drawYellowTree, 5
     * drawGreenTree, 6 drawSplash, 7 copter, 8 flight, 9 ship, 10 flak, 11 army, 12 nuclear base.
     * Scenery uses stages 1 to 10 in pairs, enemies use 6 to 10 and the splash uses 1 to 3. The
     * flight and copter overwrite theirs with the blast size while exploding, and a finished unit
     * is set to 0.
     */
    public int[][] stages = new int[13][10];
    public int[][] shiftX = new int[13][10];
    /**
     * Animation counter per unit row, advanced on every call of that row's draw method and wrapped
     * to 0 at a limit set by each method. It is kept per row, not per slot, so all slots of a row
     * drawn in one frame share and advance the same counter.
     */
    private short[] animFrames = new short[13];
    /**
     * Slot switch. Every public draw method returns at once while its flag is false. A finished
     * blast or a dead soldier sets it back to false.
     */
    public boolean[][] active = new boolean[13][10];
    /**
     * Top-left of the last drawn hit box per row and slot, rewritten on each draw; scenery methods
     * set only hitX. When a frame writes nothing, the value from the previous call stays, as in
     * the flight's frames 0, 21 and 22.
     */
    public int[][] hitX = new int[13][10];
    public int[][] hitY = new int[13][10];
    /**
     * Hit box size per row, shared by all slots of that row, so the slot drawn last decides it. It
     * is often a little smaller than the drawn image, for example 100x30 for the 108x31 ship.
     */
    public int[] hitWidths = new int[13];
    public int[] hitHeights = new int[13];
    /**
     * Hit points per row, shared by every slot of that row. The army, flight and copter methods
     * subtract 100 on each call that passes their firing check. Health at or below zero switches a
     * unit to its blast or removal path.
     */
    public short[] health = new short[13];
    /**
     * Units left per row. The blast methods and drawArmy subtract one each time a unit is
     * finished, and the blast methods add score only while the count stays above zero after that
     * decrement.
     */
    public short[] remaining = new short[13];
    private int[][] fireTimers = new int[3][10]; // [ship(0), flak(1), army(2)][slot]

    /**
     * Stats are set before images load, so they are in place even if a resource fails and
     * loadImages stops early.
     */
    public BattlefieldRenderer() {
        initStats();
        loadImages();
    }

    /**
     * Sets starting counts and hit points; entries not listed here stay 0. The army gets 1000
     * units at 20 health, so one 100-point hit kills a soldier. Ships and flak start at 200,
     * copter and flight at 100, and the nuclear base at 800 with no count set.
     */
    private void initStats() {
        remaining[11] = 1000;
        remaining[9] = 30;
        remaining[7] = 30;
        remaining[8] = 30;
        remaining[10] = 30;

        health[11] = 20;
        health[9] = 200;
        health[7] = 100;
        health[8] = 100;
        health[10] = 200;
        health[12] = 800;
    }

    /**
     * Loads every sheet from the root of the application's resources with Image.createImage. All
     * loads share one try block, so an IOException stops at the failing file. It prints its stack
     * trace and leaves that image and every later one null.
     */
    public final void loadImages() {
        try {
            Image.createImage("/hig.png");
            this.enemyArmy = Image.createImage("/EnemyArmy.png");
            this.enemyCopter = Image.createImage("/EnemyCopter.png");
            this.enemyCopterOverFly = Image.createImage("/EnemyCopterOverFly.png");

            this.screw1 = Image.createImage("/Screw1.png");
            this.screw2 = Image.createImage("/Screw2.png");
            this.screw3 = Image.createImage("/Screw3.png");
            this.screw4 = Image.createImage("/Screw4.png");
            this.screw5 = Image.createImage("/Screw5.png");

            this.enemyShips[0] = Image.createImage("/EnemyShipRight.png");
            this.enemyShips[1] = Image.createImage("/EnemyShipLeft.png");
            this.enemyFire = Image.createImage("/EnemyFire.png");

            this.greenTree = Image.createImage("/GreenTree.png");
            this.yellowTree = Image.createImage("/YellowTree.png");
            this.house = Image.createImage("/House.png");
            this.tieTree = Image.createImage("/TieTree.png");
            this.yeTree = Image.createImage("/YeTree.png");
            this.xianRenZhang = Image.createImage("/XianRenZhang.png");
            this.nuclearBase = Image.createImage("/NuclearBase.png");
            this.flak = Image.createImage("/Flak.png");

            this.enemyFlight = Image.createImage("/EnemyFlight.png");
            this.enemyMissile = Image.createImage("/EnemyMissile.png");
            this.enemyFlightOverFly = Image.createImage("/EnemyFlightOverFly.png");

            // Splash files are numbered from 1, hence i + 1.
            for (int i = 0; i < 3; i++) {
                this.splashImages[i] = Image.createImage("/ShuiQi" + (i + 1) + ".png");
            }
            for (int i = 0; i < 5; i++) {
                this.skyBlasts[i] = Image.createImage("/SkyBlast" + (5 - i) + ".png");
                this.groundBlasts[i] = Image.createImage("/GroudBlast" + (5 - i) + ".png");
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * Draws the widest army pose (stage 10), stores its hit box, applies the firing check and runs
     * a four-frame shell volley. It shares animFrames[11] with drawArmySecond and drawArmyThird.
     */
    private void drawArmyFirst(Graphics g, int left, int weapon, int gx, int idx) {
        int bx = 0, by = 0;
        GraphicsUtil.drawImageClipped(g, left + gx, weapon + 272, 30, 46, this.enemyArmy, 0, 0);
        hitX[11][idx] = left + gx;
        hitY[11][idx] = weapon + 272;
        hitWidths[11] = 30;
        hitHeights[11] = 46;
        // Health starts at 20 and is refilled to 20, so one qualifying call takes it to -80, and
        // drawArmy removes the soldier on its next call. The test uses no position; the hit box
        // stored above is kept for callers.
        if (health[11] > 0 && BattleScreen.weaponType == 2 && BattleScreen.ammoAlt > 0
                && MissileEffect.firing && active[11][0]) {
            health[11] -= 100;
        }
        // fireTimers[2][idx] counts calls for this slot. The volley advances only once the count
        // passes 25, so a soldier waits 26 calls after each impact before firing again.
        this.fireTimers[2][idx]++;
        if (this.fireTimers[2][idx] > 25) {
            // Frames cycle from 0 to 6. Frames 0 and 6 match no case and draw nothing, so after a
            // wrap the volley shows frames 1 to 4 and lands on 5.
            this.animFrames[11]++;
            if (this.animFrames[11] > 6) {
                this.animFrames[11] = 0;
            }
            // Each frame moves the shell one pixel further left and lower while drawing a larger
            // region of enemyFire: 5x5, 7x7, then 9x9 twice. For left 0, gx 100 and weapon 0,
            // frame 3 draws at x 97, y 279.
            switch (this.animFrames[11]) {
                case 1: {
                    bx = left + gx + -1;
                    by = 18;
                    GraphicsUtil.drawImageClipped(g, bx, weapon + 272, 5, 5, this.enemyFire, 0, by);
                    return;
                }
                case 2: {
                    bx = left + gx + -2;
                    by = 10;
                    GraphicsUtil.drawImageClipped(g, bx, 275 + weapon, 7, 7, this.enemyFire, 0, by);
                    return;
                }
                case 3: {
                    bx = left + gx + -3;
                    by = 0;
                    GraphicsUtil.drawImageClipped(g, bx, 279 + weapon, 9, 9, this.enemyFire, 0, by);
                    return;
                }
                case 4: {
                    bx = left + gx + -4;
                    by = 0;
                    GraphicsUtil.drawImageClipped(g, bx, 284 + weapon, 9, 9, this.enemyFire, 0, by);
                    return;
                }
                case 5: {
                    // Impact frame. It sets BattleScreen.screenState to 3, vibrates for 500 ms,
                    // raises HudFlags.explosionRequested and takes 3 from BattleScreen.shield. It
                    // also zeroes this slot's timer, so the next volley needs 26 more calls.
                    BattleScreen.screenState = 3;
                    GameMIDlet.display.vibrate(500);
                    HudFlags.explosionRequested = true;
                    BattleScreen.shield -= 3;
                    this.fireTimers[2][idx] = 0;
                }
            }
            return;
        }
    }

    /**
     * Stage 9 army pose, the 25-wide region at x 30 of the sheet. Its flow matches drawArmyFirst,
     * but the counter wraps after 7. The volley has five shell frames, starting at the 4x4 size,
     * before impact on frame 6.
     */
    private void drawArmySecond(Graphics g, int left, int weapon, int gx, int idx) {
        int bx = 0, by = 0;
        GraphicsUtil.drawImageClipped(g, left + gx, weapon + 270, 25, 46, this.enemyArmy, 30, 0);
        hitX[11][idx] = left + gx;
        hitY[11][idx] = weapon + 270;
        hitWidths[11] = 25;
        hitHeights[11] = 46;
        if (health[11] > 0 && BattleScreen.weaponType == 2 && BattleScreen.ammoAlt > 0
                && MissileEffect.firing && active[11][0]) {
            health[11] -= 100;
        }
        this.fireTimers[2][idx]++;
        if (this.fireTimers[2][idx] > 25) {
            this.animFrames[11]++;
            // Cycle 0 to 7; frames 0 and 7 draw nothing.
            if (this.animFrames[11] > 7) {
                this.animFrames[11] = 0;
            }
            switch (this.animFrames[11]) {
                case 1: {
                    bx = left + gx + -1;
                    by = 24;
                    GraphicsUtil.drawImageClipped(g, bx, weapon + 270, 4, 4, this.enemyFire, 0, by);
                    return;
                }
                case 2: {
                    bx = left + gx + -2;
                    by = 18;
                    GraphicsUtil.drawImageClipped(g, bx, 273 + weapon, 5, 5, this.enemyFire, 0, by);
                    return;
                }
                case 3: {
                    bx = left + gx + -3;
                    by = 10;
                    GraphicsUtil.drawImageClipped(g, bx, 277 + weapon, 7, 7, this.enemyFire, 0, by);
                    return;
                }
                case 4: {
                    bx = left + gx + -4;
                    by = 0;
                    GraphicsUtil.drawImageClipped(g, bx, 282 + weapon, 9, 9, this.enemyFire, 0, by);
                    return;
                }
                case 5: {
                    bx = left + gx + -5;
                    by = 0;
                    // weapon + 17 + 270 equals weapon + 287, continuing the y steps 270, 273, 277
                    // and 282 of the earlier frames.
                    GraphicsUtil.drawImageClipped(g, bx, weapon + 17 + 270, 9, 9, this.enemyFire, 0, by);
                    return;
                }
                // Impact with the same effects as drawArmyFirst, costing 3 shield and restarting
                // the timer.
                case 6: {
                    BattleScreen.screenState = 3;
                    GameMIDlet.display.vibrate(500);
                    HudFlags.explosionRequested = true;
                    BattleScreen.shield -= 3;
                    this.fireTimers[2][idx] = 0;
                }
            }
            return;
        }
    }

    /**
     * Stage 8 army pose, the 21-wide region at x 55. The counter wraps after 8, which gives six
     * shell frames from the 3x3 size up to 9x9, with impact on frame 7.
     */
    private void drawArmyThird(Graphics g, int left, int weapon, int gx, int idx) {
        GraphicsUtil.drawImageClipped(g, left + gx, weapon + 267, 21, 46, this.enemyArmy, 55, 0);
        hitX[11][idx] = left + gx;
        hitY[11][idx] = weapon + 267;
        hitWidths[11] = 21;
        hitHeights[11] = 46;
        if (health[11] > 0 && BattleScreen.weaponType == 2 && BattleScreen.ammoAlt > 0
                && MissileEffect.firing && active[11][0]) {
            health[11] -= 100;
        }
        this.fireTimers[2][idx]++;
        if (this.fireTimers[2][idx] > 25) {
            this.animFrames[11]++;
            // Cycle 0 to 8; frames 0 and 8 draw nothing.
            if (this.animFrames[11] > 8) {
                this.animFrames[11] = 0;
            }
            switch (this.animFrames[11]) {
                case 1: {
                    // Across frames 1 to 6 the shell's y offset from the pose top runs 0, 3, 7,
                    // 12, 17 and 23. Its x moves one further left each frame, up to 5.
                    GraphicsUtil.drawImageClipped(g, left + gx + -1, weapon + 267, 3, 3, this.enemyFire, 5, 25);
                    return;
                }
                case 2: {
                    GraphicsUtil.drawImageClipped(g, left + gx + -2, weapon + 267 + 3, 4, 4, this.enemyFire, 0, 24);
                    return;
                }
                case 3: {
                    GraphicsUtil.drawImageClipped(g, left + gx + -3, weapon + 267 + 7, 5, 5, this.enemyFire, 0, 18);
                    return;
                }
                case 4: {
                    GraphicsUtil.drawImageClipped(g, left + gx + -4, weapon + 267 + 12, 7, 7, this.enemyFire, 0, 10);
                    return;
                }
                case 5: {
                    GraphicsUtil.drawImageClipped(g, left + gx + -5, weapon + 267 + 17, 9, 9, this.enemyFire, 0, 0);
                    return;
                }
                case 6: {
                    GraphicsUtil.drawImageClipped(g, left + gx + -5, weapon + 267 + 23, 9, 9, this.enemyFire, 0, 0);
                    return;
                }
                // Impact with the same effects and 3-point shield cost as the other army poses.
                case 7: {
                    BattleScreen.screenState = 3;
                    GameMIDlet.display.vibrate(500);
                    HudFlags.explosionRequested = true;
                    BattleScreen.shield -= 3;
                    this.fireTimers[2][idx] = 0;
                }
            }
            return;
        }
    }

    /**
     * Ship at stage 10, drawn from the top 108x31 strip of the sheet passed as img. It records the
     * hit box, then fires a shell that falls from 40 pixels in from the left edge. Impact comes on
     * frame 27 and costs 3 shield.
     */
    private void drawGroundBuildingA(Graphics g, int left, int weapon, int gx, Image img, int idx) {
        // animFrames[9] cycles 0 to 27 on every call, whether or not the timer has run out. It is
        // shared with drawGroundBuildingB and drawGroundBuildingC.
        this.animFrames[9]++;
        if (this.animFrames[9] > 27) {
            this.animFrames[9] = 0;
        }
        GraphicsUtil.drawImageClipped(g, left + gx, 260 + weapon, 108, 31, img, 0, 0);
        hitX[9][idx] = left + gx;
        hitY[9][idx] = weapon + 260;
        // The stored box, 100x30, is a little smaller than the 108x31 image.
        hitWidths[9] = 100;
        hitHeights[9] = 30;
        this.fireTimers[0][idx]++;
        // A shell shows only when this slot's fireTimers[0] has passed 25 and the shared counter
        // is at 12 or more, so after a reset the shell waits for both.
        if (this.fireTimers[0][idx] > 25 && this.animFrames[9] >= 12) {
            if (this.animFrames[9] <= 15) {
                // Shell y grows by 2 per frame, from base + 4 at frame 12 to base + 34 at frame
                // 27. Its size steps from 4x4 (frames 12 to 15) to 5x5 (16 to 20), 7x7 (21 to 26)
                // and 9x9 (27).
                GraphicsUtil.drawImageClipped(g, left + gx + 40, 260 + weapon + (this.animFrames[9] - 10) * 2, 4, 4, this.enemyFire, 0, 24);
            } else if (this.animFrames[9] > 15 && this.animFrames[9] <= 20) {
                GraphicsUtil.drawImageClipped(g, left + gx + 40, 260 + weapon + (this.animFrames[9] - 10) * 2, 5, 5, this.enemyFire, 0, 18);
            } else if (this.animFrames[9] > 20 && this.animFrames[9] <= 26) {
                GraphicsUtil.drawImageClipped(g, left + gx + 40, 260 + weapon + (this.animFrames[9] - 10) * 2, 7, 7, this.enemyFire, 0, 10);
            } else if (this.animFrames[9] > 26) {
                GraphicsUtil.drawImageClipped(g, left + gx + 40, 260 + weapon + (this.animFrames[9] - 10) * 2, 9, 9, this.enemyFire, 0, 0);
            }
            // Frame 27 is the last before the wrap, so impact happens at most once per counter
            // cycle. Zeroing fireTimers[0] starts the 26-call wait again.
            if (this.animFrames[9] >= 27) {
                BattleScreen.screenState = 3;
                GameMIDlet.display.vibrate(500);
                HudFlags.explosionRequested = true;
                BattleScreen.shield -= 3;
                this.fireTimers[0][idx] = 0;
            }
        }
    }

    /**
     * Stage 9 ship, the 78x22 strip at y 31 of the sheet, with a 70x20 hit box. Fire follows
     * drawGroundBuildingA, with the shell 30 pixels in and impact costing 4 shield.
     */
    private void drawGroundBuildingB(Graphics g, int left, int weapon, int gx, Image img, int idx) {
        this.animFrames[9]++;
        if (this.animFrames[9] > 27) {
            this.animFrames[9] = 0;
        }
        GraphicsUtil.drawImageClipped(g, left + gx, 259 + weapon, 78, 22, img, 0, 31);
        hitX[9][idx] = left + gx;
        hitY[9][idx] = weapon + 259;
        hitWidths[9] = 70;
        hitHeights[9] = 20;
        this.fireTimers[0][idx]++;
        if (this.fireTimers[0][idx] > 25 && this.animFrames[9] >= 12) {
            if (this.animFrames[9] <= 15) {
                GraphicsUtil.drawImageClipped(g, left + gx + 30, 259 + weapon + (this.animFrames[9] - 10) * 2, 4, 4, this.enemyFire, 0, 24);
            } else if (this.animFrames[9] > 15 && this.animFrames[9] <= 20) {
                GraphicsUtil.drawImageClipped(g, left + gx + 30, 259 + weapon + (this.animFrames[9] - 10) * 2, 5, 5, this.enemyFire, 0, 18);
            } else if (this.animFrames[9] > 20 && this.animFrames[9] <= 26) {
                GraphicsUtil.drawImageClipped(g, left + gx + 30, 259 + weapon + (this.animFrames[9] - 10) * 2, 7, 7, this.enemyFire, 0, 10);
            } else if (this.animFrames[9] > 26) {
                GraphicsUtil.drawImageClipped(g, left + gx + 30, 259 + weapon + (this.animFrames[9] - 10) * 2, 9, 9, this.enemyFire, 0, 0);
            }
            if (this.animFrames[9] >= 27) {
                BattleScreen.screenState = 3;
                GameMIDlet.display.vibrate(500);
                HudFlags.explosionRequested = true;
                BattleScreen.shield -= 4;
                this.fireTimers[0][idx] = 0;
            }
        }
    }

    /**
     * Stage 8 ship, the 60x17 strip at y 53, with a 60x15 hit box. The shell starts 20 pixels in
     * at the 3x3 size, and impact costs 4 shield.
     */
    private void drawGroundBuildingC(Graphics g, int left, int weapon, int gx, Image img, int idx) {
        this.animFrames[9]++;
        if (this.animFrames[9] > 27) {
            this.animFrames[9] = 0;
        }
        GraphicsUtil.drawImageClipped(g, left + gx, 258 + weapon, 60, 17, img, 0, 53);
        hitX[9][idx] = left + gx;
        hitY[9][idx] = weapon + 258;
        hitWidths[9] = 60;
        hitHeights[9] = 15;
        this.fireTimers[0][idx]++;
        if (this.fireTimers[0][idx] > 25 && this.animFrames[9] >= 12) {
            if (this.animFrames[9] <= 15) {
                GraphicsUtil.drawImageClipped(g, left + gx + 20, 258 + weapon + (this.animFrames[9] - 10) * 2, 3, 3, this.enemyFire, 5, 25);
            } else if (this.animFrames[9] > 15 && this.animFrames[9] <= 20) {
                GraphicsUtil.drawImageClipped(g, left + gx + 20, 258 + weapon + (this.animFrames[9] - 10) * 2, 5, 5, this.enemyFire, 0, 18);
            } else if (this.animFrames[9] > 20 && this.animFrames[9] <= 26) {
                GraphicsUtil.drawImageClipped(g, left + gx + 20, 258 + weapon + (this.animFrames[9] - 10) * 2, 7, 7, this.enemyFire, 0, 10);
            } else if (this.animFrames[9] > 26) {
                GraphicsUtil.drawImageClipped(g, left + gx + 20, 258 + weapon + (this.animFrames[9] - 10) * 2, 9, 9, this.enemyFire, 0, 0);
            }
            if (this.animFrames[9] >= 27) {
                BattleScreen.screenState = 3;
                GameMIDlet.display.vibrate(500);
                HudFlags.explosionRequested = true;
                BattleScreen.shield -= 4;
                this.fireTimers[0][idx] = 0;
            }
        }
    }

    /**
     * Enemy plane in slot 0 of row 8. Each call advances animFrames[8] through 0 to 22, drawing
     * the plane at four growing sizes and then enemyFlightOverFly on frames 21 and 22; frame 22
     * costs 10 shield. The method then updates the hit box and applies the firing check. Last it
     * draws either the plane's missile or, once health is gone, a sky blast.
     */
    public final void drawEnemyFlight(Graphics g, int left, int weapon, int gx) {
        if (!this.active[8][0]) {
            return;
        }
        this.animFrames[8]++;
        // Frame 0 after a wrap draws nothing and leaves the hit box unchanged.
        if (this.animFrames[8] > 22) {
            this.animFrames[8] = 0;
        }
        // Sizes by frame: 1 to 8 use the 20x7 region at x 56, y 60, rising one pixel every two
        // frames from y 170 to 167. Frames 9 to 14 use the 33x14 region at y 46, 15 to 17 the
        // 56x27 region at x 0, y 46, and 18 to 20 the 89x46 region at the sheet origin. Each
        // bigger image is shifted further left, by 7, 19 and 36 pixels.
        switch (this.animFrames[8]) {
            case 1: {
                GraphicsUtil.drawImageClipped(g, left + gx, 170 + weapon, 20, 7, this.enemyFlight, 56, 60);
                break;
            }
            case 2: {
                GraphicsUtil.drawImageClipped(g, left + gx, 170 + weapon, 20, 7, this.enemyFlight, 56, 60);
                break;
            }
            case 3: {
                GraphicsUtil.drawImageClipped(g, left + gx, 169 + weapon, 20, 7, this.enemyFlight, 56, 60);
                break;
            }
            case 4: {
                GraphicsUtil.drawImageClipped(g, left + gx, 169 + weapon, 20, 7, this.enemyFlight, 56, 60);
                break;
            }
            case 5: {
                GraphicsUtil.drawImageClipped(g, left + gx, 168 + weapon, 20, 7, this.enemyFlight, 56, 60);
                break;
            }
            case 6: {
                GraphicsUtil.drawImageClipped(g, left + gx, 168 + weapon, 20, 7, this.enemyFlight, 56, 60);
                break;
            }
            case 7: {
                GraphicsUtil.drawImageClipped(g, left + gx, 167 + weapon, 20, 7, this.enemyFlight, 56, 60);
                break;
            }
            case 8: {
                GraphicsUtil.drawImageClipped(g, left + gx, 167 + weapon, 20, 7, this.enemyFlight, 56, 60);
                break;
            }
            case 9: {
                GraphicsUtil.drawImageClipped(g, left + gx + -7, 164 + weapon, 33, 14, this.enemyFlight, 56, 46);
                break;
            }
            case 10: {
                GraphicsUtil.drawImageClipped(g, left + gx + -7, 164 + weapon, 33, 14, this.enemyFlight, 56, 46);
                break;
            }
            case 11: {
                GraphicsUtil.drawImageClipped(g, left + gx + -7, 164 + weapon, 33, 14, this.enemyFlight, 56, 46);
                break;
            }
            case 12: {
                GraphicsUtil.drawImageClipped(g, left + gx + -7, 162 + weapon, 33, 14, this.enemyFlight, 56, 46);
                break;
            }
            case 13: {
                GraphicsUtil.drawImageClipped(g, left + gx + -7, 162 + weapon, 33, 14, this.enemyFlight, 56, 46);
                break;
            }
            case 14: {
                GraphicsUtil.drawImageClipped(g, left + gx + -7, 162 + weapon, 33, 14, this.enemyFlight, 56, 46);
                break;
            }
            case 15: {
                GraphicsUtil.drawImageClipped(g, left + gx + -19, 145 + weapon, 56, 27, this.enemyFlight, 0, 46);
                break;
            }
            case 16: {
                GraphicsUtil.drawImageClipped(g, left + gx + -19, 145 + weapon, 56, 27, this.enemyFlight, 0, 46);
                break;
            }
            case 17: {
                GraphicsUtil.drawImageClipped(g, left + gx + -19, 145 + weapon, 56, 27, this.enemyFlight, 0, 46);
                break;
            }
            case 18: {
                GraphicsUtil.drawImageClipped(g, left + gx + -36, weapon, 89, 46, this.enemyFlight, 0, 0);
                break;
            }
            case 19: {
                GraphicsUtil.drawImageClipped(g, left + gx + -36, weapon, 89, 46, this.enemyFlight, 0, 0);
                break;
            }
            case 20: {
                GraphicsUtil.drawImageClipped(g, left + gx + -36, weapon, 89, 46, this.enemyFlight, 0, 0);
                break;
            }
            case 21: {
                // The fly-over image is drawn whole with anchor 0, so its top-left corner sits 63
                // pixels left of the base x at y weapon.
                g.drawImage(this.enemyFlightOverFly, left + gx + -63, weapon, 0);
                break;
            }
            // Impact on the last frame, with the same effects as the other attackers but costing
            // 10 shield. This happens inside the switch, before health is examined.
            case 22: {
                g.drawImage(this.enemyFlightOverFly, left + gx + -63, weapon, 0);
                BattleScreen.screenState = 3;
                GameMIDlet.display.vibrate(500);
                HudFlags.explosionRequested = true;
                BattleScreen.shield -= 10;
            }
        }
        // Hit boxes for each frame range, equal to or a bit smaller than the drawn image. Frames
        // 0, 21 and 22 write nothing, so the box from frames 18 to 20 stays in place.
        if (this.animFrames[8] >= 1 && this.animFrames[8] <= 8) {
            hitX[8][0] = left + gx;
            hitY[8][0] = weapon + 170;
            hitWidths[8] = 20;
            hitHeights[8] = 7;
        } else if (this.animFrames[8] >= 9 && this.animFrames[8] <= 14) {
            hitX[8][0] = left + gx + -7;
            hitY[8][0] = weapon + 170 + -6;
            hitWidths[8] = 30;
            hitHeights[8] = 10;
        } else if (this.animFrames[8] >= 15 && this.animFrames[8] <= 17) {
            hitX[8][0] = left + gx + -19;
            hitY[8][0] = weapon + 170 + -25;
            hitWidths[8] = 56;
            hitHeights[8] = 25;
        } else if (this.animFrames[8] >= 18 && this.animFrames[8] <= 20) {
            hitX[8][0] = left + gx + -36;
            hitY[8][0] = weapon;
            hitWidths[8] = 80;
            hitHeights[8] = 46;
        }
        // Same firing check as the army. Health starts at 100, so one qualifying call takes it to
        // 0 and the blast path below begins in this same call.
        if (this.health[8] > 0 && BattleScreen.weaponType == 2 && BattleScreen.ammoAlt > 0
                && MissileEffect.firing && active[8][0]) {
            this.health[8] -= 100;
        }
        // While the plane is alive, a missile is drawn from frame 12 onward. It drops from y 173
        // to 220 and grows from the 13x5 region to 13x29, read at sheet y 0, 6, 16 and 33.
        if (this.health[8] > 0) {
            if (this.animFrames[8] >= 12 && this.animFrames[8] <= 14) {
                GraphicsUtil.drawImageClipped(g, left + gx + 5, 173 + weapon, 13, 5, this.enemyMissile, 0, 0);
            } else if (this.animFrames[8] >= 15 && this.animFrames[8] <= 17) {
                GraphicsUtil.drawImageClipped(g, left + gx + 4, 187 + weapon, 13, 9, this.enemyMissile, 0, 6);
            } else if (this.animFrames[8] >= 18 && this.animFrames[8] <= 20) {
                GraphicsUtil.drawImageClipped(g, left + gx + 3, 203 + weapon, 13, 17, this.enemyMissile, 0, 16);
            } else if (this.animFrames[8] == 21 || this.animFrames[8] == 22) {
                GraphicsUtil.drawImageClipped(g, left + gx + 2, 220 + weapon, 13, 29, this.enemyMissile, 0, 33);
            }
        } else if (this.animFrames[8] >= 1 && this.animFrames[8] <= 8) {
            // Dead plane: the blast size follows its current size band, from 6 for frames 1 to 8
            // up to 10 for frames 21 and 22, and is stored in stages[8][0]. Frame 0 matches no
            // branch, so that call skips the blast step. The blast is placed relative to the
            // plane's current image.
            this.stages[8][0] = 6;
            this.drawSkyBlast(g, left + gx + 8, 170 + weapon, this.stages[8][0], 8);
        } else if (this.animFrames[8] >= 9 && this.animFrames[8] <= 14) {
            this.stages[8][0] = 7;
            this.drawSkyBlast(g, left + gx + 5, 165 + weapon, this.stages[8][0], 8);
        } else if (this.animFrames[8] >= 15 && this.animFrames[8] <= 17) {
            this.stages[8][0] = 8;
            this.drawSkyBlast(g, left + gx, 152 + weapon, this.stages[8][0], 8);
        } else if (this.animFrames[8] >= 18 && this.animFrames[8] <= 20) {
            this.stages[8][0] = 9;
            this.drawSkyBlast(g, left + gx + -11, weapon + 6, this.stages[8][0], 8);
        } else if (this.animFrames[8] == 21 || this.animFrames[8] == 22) {
            this.stages[8][0] = 10;
            this.drawSkyBlast(g, left + gx + -10, weapon + 10, this.stages[8][0], 8);
        }
    }

    /**
     * Enemy helicopter in slot 0 of row 7. animFrames[7] runs 0 to 32 through five sizes of six
     * frames each, each size pairing a rotor sheet with a body region. enemyCopterOverFly follows
     * on frames 31 and 32, and frame 32 costs 2 shield. Hit box, firing check and then a falling
     * shell or a sky blast follow, as in drawEnemyFlight.
     */
    public final void drawEnemyCopter(Graphics g, int left, int weapon, int gx) {
        if (!this.active[7][0]) {
            return;
        }
        int by = 0;
        this.animFrames[7]++;
        if (this.animFrames[7] > 32) {
            this.animFrames[7] = 0;
        }
        // Odd frames draw the top half of the rotor sheet (by 0) and even frames the bottom half,
        // so the rotor alternates every call. Body regions grow from 16x9 at x 55, y 62 to 71x46
        // at the origin, and both pieces move up and left as they grow.
        switch (this.animFrames[7]) {
            case 1: {
                by = 0;
                GraphicsUtil.drawImageClipped(g, left + gx, 172 + weapon, this.screw5.getWidth(), this.screw5.getHeight() / 2, this.screw5, 0, by);
                GraphicsUtil.drawImageClipped(g, left + gx + 5, 172 + weapon + 4, 16, 9, this.enemyCopter, 55, 62);
                break;
            }
            case 2: {
                by = this.screw5.getHeight() / 2;
                GraphicsUtil.drawImageClipped(g, left + gx, 172 + weapon, this.screw5.getWidth(), this.screw5.getHeight() / 2, this.screw5, 0, by);
                GraphicsUtil.drawImageClipped(g, left + gx + 5, 172 + weapon + 4, 16, 9, this.enemyCopter, 55, 62);
                break;
            }
            case 3: {
                by = 0;
                GraphicsUtil.drawImageClipped(g, left + gx, 172 + weapon, this.screw5.getWidth(), this.screw5.getHeight() / 2, this.screw5, 0, by);
                GraphicsUtil.drawImageClipped(g, left + gx + 5, 172 + weapon + 4, 16, 9, this.enemyCopter, 55, 62);
                break;
            }
            case 4: {
                by = this.screw5.getHeight() / 2;
                GraphicsUtil.drawImageClipped(g, left + gx, 172 + weapon, this.screw5.getWidth(), this.screw5.getHeight() / 2, this.screw5, 0, by);
                GraphicsUtil.drawImageClipped(g, left + gx + 5, 172 + weapon + 4, 16, 9, this.enemyCopter, 55, 62);
                break;
            }
            case 5: {
                by = 0;
                GraphicsUtil.drawImageClipped(g, left + gx, 172 + weapon, this.screw5.getWidth(), this.screw5.getHeight() / 2, this.screw5, 0, by);
                GraphicsUtil.drawImageClipped(g, left + gx + 5, 172 + weapon + 4, 16, 9, this.enemyCopter, 55, 62);
                break;
            }
            case 6: {
                by = this.screw5.getHeight() / 2;
                GraphicsUtil.drawImageClipped(g, left + gx, 172 + weapon, this.screw5.getWidth(), this.screw5.getHeight() / 2, this.screw5, 0, by);
                GraphicsUtil.drawImageClipped(g, left + gx + 5, 172 + weapon + 4, 16, 9, this.enemyCopter, 55, 62);
                break;
            }
            case 7: {
                by = 0;
                GraphicsUtil.drawImageClipped(g, left + gx + -6, 172 + weapon + -9, this.screw4.getWidth(), this.screw4.getHeight() / 2, this.screw4, 0, by);
                GraphicsUtil.drawImageClipped(g, left + gx + 1, 172 + weapon + -2, 24, 16, this.enemyCopter, 44, 85);
                break;
            }
            case 8: {
                by = this.screw4.getHeight() / 2;
                GraphicsUtil.drawImageClipped(g, left + gx + -6, 172 + weapon + -9, this.screw4.getWidth(), this.screw4.getHeight() / 2, this.screw4, 0, by);
                GraphicsUtil.drawImageClipped(g, left + gx + 1, 172 + weapon + -2, 24, 16, this.enemyCopter, 44, 85);
                break;
            }
            case 9: {
                by = 0;
                GraphicsUtil.drawImageClipped(g, left + gx + -6, 172 + weapon + -9, this.screw4.getWidth(), this.screw4.getHeight() / 2, this.screw4, 0, by);
                GraphicsUtil.drawImageClipped(g, left + gx + 1, 172 + weapon + -2, 24, 16, this.enemyCopter, 44, 85);
                break;
            }
            case 10: {
                by = this.screw4.getHeight() / 2;
                GraphicsUtil.drawImageClipped(g, left + gx + -6, 172 + weapon + -9, this.screw4.getWidth(), this.screw4.getHeight() / 2, this.screw4, 0, by);
                GraphicsUtil.drawImageClipped(g, left + gx + 1, 172 + weapon + -2, 24, 16, this.enemyCopter, 44, 85);
                break;
            }
            case 11: {
                by = 0;
                GraphicsUtil.drawImageClipped(g, left + gx + -6, 172 + weapon + -9, this.screw4.getWidth(), this.screw4.getHeight() / 2, this.screw4, 0, by);
                GraphicsUtil.drawImageClipped(g, left + gx + 1, 172 + weapon + -2, 24, 16, this.enemyCopter, 44, 85);
                break;
            }
            case 12: {
                by = this.screw4.getHeight() / 2;
                GraphicsUtil.drawImageClipped(g, left + gx + -6, 172 + weapon + -9, this.screw4.getWidth(), this.screw4.getHeight() / 2, this.screw4, 0, by);
                GraphicsUtil.drawImageClipped(g, left + gx + 1, 172 + weapon + -2, 24, 16, this.enemyCopter, 44, 85);
                break;
            }
            case 13: {
                by = 0;
                GraphicsUtil.drawImageClipped(g, left + gx + -15, 172 + weapon + -22, this.screw3.getWidth(), this.screw3.getHeight() / 2, this.screw3, 0, by);
                GraphicsUtil.drawImageClipped(g, left + gx + -4, 172 + weapon + -12, 36, 23, this.enemyCopter, 0, 81);
                break;
            }
            case 14: {
                by = this.screw3.getHeight() / 2;
                GraphicsUtil.drawImageClipped(g, left + gx + -15, 172 + weapon + -22, this.screw3.getWidth(), this.screw3.getHeight() / 2, this.screw3, 0, by);
                GraphicsUtil.drawImageClipped(g, left + gx + -4, 172 + weapon + -12, 36, 23, this.enemyCopter, 0, 81);
                break;
            }
            case 15: {
                by = 0;
                GraphicsUtil.drawImageClipped(g, left + gx + -15, 172 + weapon + -22, this.screw3.getWidth(), this.screw3.getHeight() / 2, this.screw3, 0, by);
                GraphicsUtil.drawImageClipped(g, left + gx + -4, 172 + weapon + -12, 36, 23, this.enemyCopter, 0, 81);
                break;
            }
            case 16: {
                by = this.screw3.getHeight() / 2;
                GraphicsUtil.drawImageClipped(g, left + gx + -15, 172 + weapon + -22, this.screw3.getWidth(), this.screw3.getHeight() / 2, this.screw3, 0, by);
                GraphicsUtil.drawImageClipped(g, left + gx + -4, 172 + weapon + -12, 36, 23, this.enemyCopter, 0, 81);
                break;
            }
            case 17: {
                by = 0;
                GraphicsUtil.drawImageClipped(g, left + gx + -15, 172 + weapon + -22, this.screw3.getWidth(), this.screw3.getHeight() / 2, this.screw3, 0, by);
                GraphicsUtil.drawImageClipped(g, left + gx + -4, 172 + weapon + -12, 36, 23, this.enemyCopter, 0, 81);
                break;
            }
            case 18: {
                by = this.screw3.getHeight() / 2;
                GraphicsUtil.drawImageClipped(g, left + gx + -15, 172 + weapon + -22, this.screw3.getWidth(), this.screw3.getHeight() / 2, this.screw3, 0, by);
                GraphicsUtil.drawImageClipped(g, left + gx + -4, 172 + weapon + -12, 36, 23, this.enemyCopter, 0, 81);
                break;
            }
            case 19: {
                by = 0;
                GraphicsUtil.drawImageClipped(g, left + gx + -27, 172 + weapon + -40, this.screw2.getWidth(), this.screw2.getHeight() / 2, this.screw2, 0, by);
                GraphicsUtil.drawImageClipped(g, left + gx + -12, 172 + weapon + -26, 52, 33, this.enemyCopter, 0, 47);
                break;
            }
            case 20: {
                by = this.screw2.getHeight() / 2;
                GraphicsUtil.drawImageClipped(g, left + gx + -27, 172 + weapon + -40, this.screw2.getWidth(), this.screw2.getHeight() / 2, this.screw2, 0, by);
                GraphicsUtil.drawImageClipped(g, left + gx + -12, 172 + weapon + -26, 52, 33, this.enemyCopter, 0, 47);
                break;
            }
            case 21: {
                by = 0;
                GraphicsUtil.drawImageClipped(g, left + gx + -27, 172 + weapon + -40, this.screw2.getWidth(), this.screw2.getHeight() / 2, this.screw2, 0, by);
                GraphicsUtil.drawImageClipped(g, left + gx + -12, 172 + weapon + -26, 52, 33, this.enemyCopter, 0, 47);
                break;
            }
            case 22: {
                by = this.screw2.getHeight() / 2;
                GraphicsUtil.drawImageClipped(g, left + gx + -27, 172 + weapon + -40, this.screw2.getWidth(), this.screw2.getHeight() / 2, this.screw2, 0, by);
                GraphicsUtil.drawImageClipped(g, left + gx + -12, 172 + weapon + -26, 52, 33, this.enemyCopter, 0, 47);
                break;
            }
            case 23: {
                by = 0;
                GraphicsUtil.drawImageClipped(g, left + gx + -27, 172 + weapon + -40, this.screw2.getWidth(), this.screw2.getHeight() / 2, this.screw2, 0, by);
                GraphicsUtil.drawImageClipped(g, left + gx + -12, 172 + weapon + -26, 52, 33, this.enemyCopter, 0, 47);
                break;
            }
            case 24: {
                by = this.screw2.getHeight() / 2;
                GraphicsUtil.drawImageClipped(g, left + gx + -27, 172 + weapon + -40, this.screw2.getWidth(), this.screw2.getHeight() / 2, this.screw2, 0, by);
                GraphicsUtil.drawImageClipped(g, left + gx + -12, 172 + weapon + -26, 52, 33, this.enemyCopter, 0, 47);
                break;
            }
            case 25: {
                by = 0;
                GraphicsUtil.drawImageClipped(g, left + gx + -40, 172 + weapon + -60, this.screw1.getWidth(), this.screw1.getHeight() / 2, this.screw1, 0, by);
                GraphicsUtil.drawImageClipped(g, left + gx + -22, 172 + weapon + -46, 71, 46, this.enemyCopter, 0, 0);
                break;
            }
            case 26: {
                by = this.screw1.getHeight() / 2;
                GraphicsUtil.drawImageClipped(g, left + gx + -40, 172 + weapon + -60, this.screw1.getWidth(), this.screw1.getHeight() / 2, this.screw1, 0, by);
                GraphicsUtil.drawImageClipped(g, left + gx + -22, 172 + weapon + -46, 71, 46, this.enemyCopter, 0, 0);
                break;
            }
            case 27: {
                by = 0;
                GraphicsUtil.drawImageClipped(g, left + gx + -40, 172 + weapon + -60, this.screw1.getWidth(), this.screw1.getHeight() / 2, this.screw1, 0, by);
                GraphicsUtil.drawImageClipped(g, left + gx + -22, 172 + weapon + -46, 71, 46, this.enemyCopter, 0, 0);
                break;
            }
            case 28: {
                by = this.screw1.getHeight() / 2;
                GraphicsUtil.drawImageClipped(g, left + gx + -40, 172 + weapon + -60, this.screw1.getWidth(), this.screw1.getHeight() / 2, this.screw1, 0, by);
                GraphicsUtil.drawImageClipped(g, left + gx + -22, 172 + weapon + -46, 71, 46, this.enemyCopter, 0, 0);
                break;
            }
            case 29: {
                by = 0;
                GraphicsUtil.drawImageClipped(g, left + gx + -40, 172 + weapon + -60, this.screw1.getWidth(), this.screw1.getHeight() / 2, this.screw1, 0, by);
                GraphicsUtil.drawImageClipped(g, left + gx + -22, 172 + weapon + -46, 71, 46, this.enemyCopter, 0, 0);
                break;
            }
            case 30: {
                by = this.screw1.getHeight() / 2;
                GraphicsUtil.drawImageClipped(g, left + gx + -40, 172 + weapon + -60, this.screw1.getWidth(), this.screw1.getHeight() / 2, this.screw1, 0, by);
                GraphicsUtil.drawImageClipped(g, left + gx + -22, 172 + weapon + -46, 71, 46, this.enemyCopter, 0, 0);
                break;
            }
            case 31: {
                g.drawImage(this.enemyCopterOverFly, left + gx + -63, 172 + weapon + -60, 0);
                break;
            }
            // Impact on the last frame, with the shared effects and a cost of 2 shield. As with
            // the flight, this runs before health is checked.
            case 32: {
                g.drawImage(this.enemyCopterOverFly, left + gx + -63, 172 + weapon + -60, 0);
                BattleScreen.screenState = 3;
                GameMIDlet.display.vibrate(500);
                HudFlags.explosionRequested = true;
                BattleScreen.shield -= 2;
            }
        }
        // Hit box for each size band. Frames 0 and 25 to 32 write nothing, so the 52x33 box from
        // frames 19 to 24 stays.
        if (this.animFrames[7] >= 1 && this.animFrames[7] <= 6) {
            hitX[7][0] = left + gx + 5;
            hitY[7][0] = weapon + 172 + 4;
            hitWidths[7] = 16;
            hitHeights[7] = 9;
        } else if (this.animFrames[7] >= 7 && this.animFrames[7] <= 12) {
            hitX[7][0] = left + gx;
            hitY[7][0] = weapon + 172;
            hitWidths[7] = 24;
            hitHeights[7] = 16;
        } else if (this.animFrames[7] >= 13 && this.animFrames[7] <= 18) {
            hitX[7][0] = left + gx + -4;
            hitY[7][0] = weapon + 172 + -12;
            hitWidths[7] = 36;
            hitHeights[7] = 23;
        } else if (this.animFrames[7] >= 19 && this.animFrames[7] <= 24) {
            hitX[7][0] = left + gx + -12;
            hitY[7][0] = weapon + 172 + -26;
            hitWidths[7] = 52;
            hitHeights[7] = 33;
        }
        // Health starts at 100, so one qualifying call empties it and the blast begins in this
        // same call.
        if (this.health[7] > 0 && BattleScreen.weaponType == 2 && BattleScreen.ammoAlt > 0
                && MissileEffect.firing && active[7][0]) {
            this.health[7] -= 100;
        }
        if (this.health[7] > 0) {
            // While the copter is alive, a shell drops from frame 15 on, 7 pixels per frame, from
            // base + 14 at frame 15 to base + 112 at frame 29. It is 5x5 for frames 15 to 18, 7x7
            // for 19 to 23 and 9x9 for 24 to 29, with nothing after that.
            if (this.animFrames[7] >= 15) {
                if (this.animFrames[7] < 19) {
                    GraphicsUtil.drawImageClipped(g, left + gx + 12, 172 + weapon + (this.animFrames[7] - 13) * 7, 5, 5, this.enemyFire, 0, 18);
                } else if (this.animFrames[7] >= 19 && this.animFrames[7] <= 23) {
                    GraphicsUtil.drawImageClipped(g, left + gx + 12, 172 + weapon + (this.animFrames[7] - 13) * 7, 7, 7, this.enemyFire, 0, 10);
                } else if (this.animFrames[7] >= 24 && this.animFrames[7] <= 29) {
                    GraphicsUtil.drawImageClipped(g, left + gx + 12, 172 + weapon + (this.animFrames[7] - 13) * 7, 9, 9, this.enemyFire, 0, 0);
                }
            }
        } else if (this.animFrames[7] >= 1 && this.animFrames[7] <= 6) {
            // Dead copter: the blast size 6 to 10 follows its size band, with frames 25 to 32 all
            // using size 10, and is stored in stages[7][0]. Frame 0 skips the blast step.
            this.stages[7][0] = 6;
            this.drawSkyBlast(g, left + gx + 12, 172 + weapon + 4, this.stages[7][0], 7);
        } else if (this.animFrames[7] >= 7 && this.animFrames[7] <= 12) {
            this.stages[7][0] = 7;
            this.drawSkyBlast(g, left + gx + 6, 172 + weapon + -9, this.stages[7][0], 7);
        } else if (this.animFrames[7] >= 13 && this.animFrames[7] <= 18) {
            this.stages[7][0] = 8;
            this.drawSkyBlast(g, left + gx + 5, 172 + weapon + -12, this.stages[7][0], 7);
        } else if (this.animFrames[7] >= 19 && this.animFrames[7] <= 24) {
            this.stages[7][0] = 9;
            this.drawSkyBlast(g, left + gx, 172 + weapon + -26, this.stages[7][0], 7);
        } else if (this.animFrames[7] >= 25 && this.animFrames[7] <= 32) {
            this.stages[7][0] = 10;
            this.drawSkyBlast(g, left + gx, 172 + weapon + -46, this.stages[7][0], 7);
        }
    }

    /**
     * Scenery: draws the house at one of five sizes, picked by stage pairs 1–2 up to 9–10, with
     * the top edge fixed at y 260 + weapon. Bigger sizes shift left by 4, 7, 15 and 22, and hitX
     * records the shifted x. Any other stage draws nothing and leaves hitX unchanged.
     */
    public final void drawHouse(Graphics g, int left, int weapon, int gx, int idx) {
        if (!active[1][idx]) {
            return;
        }
        switch (stages[1][idx]) {
            case 1:
            case 2: {
                GraphicsUtil.drawImageClipped(g, left + gx, 260 + weapon, 16, 9, this.house, 60, 36);
                hitX[1][idx] = left + gx;
                return;
            }
            case 3:
            case 4: {
                GraphicsUtil.drawImageClipped(g, left + gx + -4, 260 + weapon, 24, 16, this.house, 47, 66);
                hitX[1][idx] = left + gx + -4;
                return;
            }
            case 5:
            case 6: {
                GraphicsUtil.drawImageClipped(g, left + gx + -7, 260 + weapon, 31, 20, this.house, 47, 46);
                hitX[1][idx] = left + gx + -7;
                return;
            }
            case 7:
            case 8: {
                GraphicsUtil.drawImageClipped(g, left + gx + -15, 260 + weapon, 47, 30, this.house, 0, 46);
                hitX[1][idx] = left + gx + -15;
                return;
            }
            case 9:
            case 10: {
                GraphicsUtil.drawImageClipped(g, left + gx + -22, 260 + weapon, 60, 46, this.house, 0, 0);
                hitX[1][idx] = left + gx + -22;
            }
        }
    }

    /**
     * Draws one step of a ground explosion at blastSize 6 to 10. Through the shared blastFrame and
     * blastCount it also decides when the unit in row unitType, slot idx, is finished. Callers
     * pass their current stage as blastSize, so a bigger unit gets a bigger blast.
     */
    private void drawGroundBlast(Graphics g, int gx, int weapon, int blastSize, int unitType, int idx) {
        // Advance the sub-frame 1, 2, 3, then wrap to 0 and count a finished cycle. Starting with
        // both counters at 0, calls 1 to 3 show frames 1 to 3, call 4 wraps, and call 12 brings
        // blastCount to 3.
        ++this.blastFrame;
        if (this.blastFrame > 3) {
            this.blastFrame = 0;
            ++this.blastCount;
        }
        // blastCount stays at 1 for four calls in a row, so explosionRequested is set on each of those
        // calls, not just once.
        if (this.blastCount == 1) {
            HudFlags.explosionRequested = true;
        }
        // End of the blast after three cycles. Reset the count for the next blast and use up one
        // unit of the row. Only if more units remain, add score and refill health for the next
        // one.
        if (this.blastCount >= 3) {
            this.blastCount = 0;
            this.remaining[unitType]--;
            if (this.remaining[unitType] > 0) {
                // Rewards: ships (row 9) add 700 and reset health to 200, flak (10) adds 1000 with
                // health 200, and the nuclear base (12) adds 5000 with health 1000. Other rows get
                // nothing here.
                switch (unitType) {
                    case 9: {
                        BattleScreen.score += 700;
                        this.health[unitType] = 200;
                        break;
                    }
                    case 10: {
                        BattleScreen.score += 1000;
                        this.health[unitType] = 200;
                        break;
                    }
                    case 12: {
                        BattleScreen.score += 5000;
                        this.health[unitType] = 1000;
                    }
                }
            }
            // Clearing stage and active ends the slot, and from now on its public draw method
            // returns at once.
            this.stages[unitType][idx] = 0;
            this.active[unitType][idx] = false;
        }
        // blastSize 6..10 picks the blast size, groundBlasts[0..4]. Each image holds three frames
        // side by side. For size 6 they sit at x 0, 5 and 11, with widths 4, 6 and 7. Frames 2 and
        // 3 are drawn higher by about half the frame height.
        switch (blastSize) {
            case 6: {
                if (this.blastFrame == 1) {
                    GraphicsUtil.drawImageClipped(g, gx, weapon, 4, 9, this.groundBlasts[0], 0, 0);
                    break;
                }
                if (this.blastFrame == 2) {
                    GraphicsUtil.drawImageClipped(g, gx, weapon + -4, 6, 9, this.groundBlasts[0], 5, 0);
                    break;
                }
                if (this.blastFrame != 3) break;
                GraphicsUtil.drawImageClipped(g, gx, weapon + -4, 7, 9, this.groundBlasts[0], 11, 0);
                break;
            }
            case 7: {
                if (this.blastFrame == 1) {
                    GraphicsUtil.drawImageClipped(g, gx, weapon, 9, 19, this.groundBlasts[1], 0, 0);
                    break;
                }
                if (this.blastFrame == 2) {
                    GraphicsUtil.drawImageClipped(g, gx, weapon + -9, 13, 19, this.groundBlasts[1], 10, 0);
                    break;
                }
                if (this.blastFrame != 3) break;
                GraphicsUtil.drawImageClipped(g, gx, weapon + -9, 14, 19, this.groundBlasts[1], 24, 0);
                break;
            }
            case 8: {
                // From size 8 on, frame 1 is nudged right by 3, 4 and 5 pixels for sizes 8, 9 and
                // 10, while frames 2 and 3 start at gx.
                if (this.blastFrame == 1) {
                    GraphicsUtil.drawImageClipped(g, gx + 3, weapon, 14, 29, this.groundBlasts[2], 0, 0);
                    break;
                }
                if (this.blastFrame == 2) {
                    GraphicsUtil.drawImageClipped(g, gx, weapon + -15, 20, 29, this.groundBlasts[2], 15, 0);
                    break;
                }
                if (this.blastFrame != 3) break;
                GraphicsUtil.drawImageClipped(g, gx, weapon + -15, 21, 29, this.groundBlasts[2], 36, 0);
                break;
            }
            case 9: {
                if (this.blastFrame == 1) {
                    GraphicsUtil.drawImageClipped(g, gx + 4, weapon, 19, 39, this.groundBlasts[3], 0, 0);
                    break;
                }
                if (this.blastFrame == 2) {
                    GraphicsUtil.drawImageClipped(g, gx, weapon + -20, 27, 39, this.groundBlasts[3], 20, 0);
                    break;
                }
                if (this.blastFrame != 3) break;
                GraphicsUtil.drawImageClipped(g, gx, weapon + -20, 28, 39, this.groundBlasts[3], 48, 0);
                break;
            }
            case 10: {
                if (this.blastFrame == 1) {
                    GraphicsUtil.drawImageClipped(g, gx + 5, weapon, 24, 49, this.groundBlasts[4], 0, 0);
                    break;
                }
                if (this.blastFrame == 2) {
                    GraphicsUtil.drawImageClipped(g, gx, weapon + -24, 35, 49, this.groundBlasts[4], 25, 0);
                    break;
                }
                if (this.blastFrame != 3) break;
                GraphicsUtil.drawImageClipped(g, gx, weapon + -24, 35, 49, this.groundBlasts[4], 61, 0);
                break;
            }
        }
    }

    /**
     * Sky version of drawGroundBlast, used by the flight and copter. It has the same shared
     * counters and twelve-call life, but it always ends slot 0 of unitType and reads the skyBlasts
     * sheets.
     */
    private void drawSkyBlast(Graphics g, int left, int weapon, int blastSize, int unitType) {
        ++this.blastFrame;
        if (this.blastFrame > 3) {
            this.blastFrame = 0;
            ++this.blastCount;
        }
        if (this.blastCount == 1) {
            HudFlags.explosionRequested = true;
        }
        // End of the blast: the copter (row 7) adds 900 and the flight (8) adds 500, each
        // refilling health to 100, only while remaining stays above zero.
        if (this.blastCount >= 3) {
            this.blastCount = 0;
            this.remaining[unitType]--;
            if (this.remaining[unitType] > 0) {
                switch (unitType) {
                    case 7: {
                        BattleScreen.score += 900;
                        this.health[unitType] = 100;
                        break;
                    }
                    case 8: {
                        BattleScreen.score += 500;
                        this.health[unitType] = 100;
                    }
                }
            }
            this.stages[unitType][0] = 0;
            this.active[unitType][0] = false;
        }
        // Each size holds three frame regions side by side; for size 6 they sit at x 0, 4 and 12
        // with widths 4, 7 and 8. Frames 2 and 3 are raised by about half the height, for example
        // 20 of 44 at size 10.
        switch (blastSize) {
            case 6: {
                if (this.blastFrame == 1) {
                    GraphicsUtil.drawImageClipped(g, left, weapon, 4, 9, this.skyBlasts[0], 0, 0);
                    break;
                }
                if (this.blastFrame == 2) {
                    GraphicsUtil.drawImageClipped(g, left, weapon + -4, 7, 9, this.skyBlasts[0], 4, 0);
                    break;
                }
                if (this.blastFrame != 3) break;
                GraphicsUtil.drawImageClipped(g, left, weapon + -4, 8, 9, this.skyBlasts[0], 12, 0);
                break;
            }
            case 7: {
                if (this.blastFrame == 1) {
                    GraphicsUtil.drawImageClipped(g, left, weapon, 8, 17, this.skyBlasts[1], 0, 0);
                    break;
                }
                if (this.blastFrame == 2) {
                    GraphicsUtil.drawImageClipped(g, left, weapon + -8, 14, 17, this.skyBlasts[1], 8, 0);
                    break;
                }
                if (this.blastFrame != 3) break;
                GraphicsUtil.drawImageClipped(g, left, weapon + -8, 16, 17, this.skyBlasts[1], 23, 0);
                break;
            }
            case 8: {
                if (this.blastFrame == 1) {
                    GraphicsUtil.drawImageClipped(g, left, weapon, 13, 26, this.skyBlasts[2], 0, 0);
                    break;
                }
                if (this.blastFrame == 2) {
                    GraphicsUtil.drawImageClipped(g, left, weapon + -13, 20, 26, this.skyBlasts[2], 13, 0);
                    break;
                }
                if (this.blastFrame != 3) break;
                GraphicsUtil.drawImageClipped(g, left, weapon + -13, 24, 26, this.skyBlasts[2], 34, 0);
                break;
            }
            case 9: {
                if (this.blastFrame == 1) {
                    GraphicsUtil.drawImageClipped(g, left, weapon, 17, 35, this.skyBlasts[3], 0, 0);
                    break;
                }
                if (this.blastFrame == 2) {
                    GraphicsUtil.drawImageClipped(g, left, weapon + -16, 27, 35, this.skyBlasts[3], 17, 0);
                    break;
                }
                if (this.blastFrame != 3) break;
                GraphicsUtil.drawImageClipped(g, left, weapon + -16, 33, 35, this.skyBlasts[3], 44, 0);
                break;
            }
            case 10: {
                if (this.blastFrame == 1) {
                    GraphicsUtil.drawImageClipped(g, left, weapon, 21, 44, this.skyBlasts[4], 0, 0);
                    break;
                }
                if (this.blastFrame == 2) {
                    GraphicsUtil.drawImageClipped(g, left, weapon + -20, 34, 44, this.skyBlasts[4], 21, 0);
                    break;
                }
                if (this.blastFrame != 3) break;
                GraphicsUtil.drawImageClipped(g, left, weapon + -20, 41, 44, this.skyBlasts[4], 55, 0);
                break;
            }
        }
    }

    /**
     * Scenery: draws the tie tree at one of five widths picked by stage pairs, from 7 wide at
     * stage 1–2 to 33 at 9–10. The sheet holds these widths side by side at the full height of 38,
     * widest at x 0, and each larger one is drawn lower, by up to 30 pixels.
     */
    public final void drawTieTree(Graphics g, int left, int weapon, int gx, int idx) {
        if (!active[2][idx]) {
            return;
        }
        switch (stages[2][idx]) {
            case 1:
            case 2: {
                GraphicsUtil.drawImageClipped(g, left + gx, 220 + weapon, 7, 38, this.tieTree, 80, 0);
                break;
            }
            case 3:
            case 4: {
                GraphicsUtil.drawImageClipped(g, left + gx, 220 + weapon + 5, 10, 38, this.tieTree, 70, 0);
                break;
            }
            case 5:
            case 6: {
                GraphicsUtil.drawImageClipped(g, left + gx, 220 + weapon + 11, 14, 38, this.tieTree, 56, 0);
                break;
            }
            case 7:
            case 8: {
                GraphicsUtil.drawImageClipped(g, left + gx, 220 + weapon + 20, 23, 38, this.tieTree, 33, 0);
                break;
            }
            case 9:
            case 10: {
                GraphicsUtil.drawImageClipped(g, left + gx, 220 + weapon + 30, 33, 38, this.tieTree, 0, 0);
            }
        }
        // hitX is written whenever the slot is active, even for a stage outside 1 to 10 that drew
        // nothing.
        hitX[2][idx] = left + gx;
    }

    /**
     * Scenery: same scheme as drawTieTree with the taller yeTree sheet (51 high), starting at y
     * 210, with widths 7 to 29 and drops of 0 to 40 pixels.
     */
    public final void drawYeTree(Graphics g, int left, int weapon, int gx, int idx) {
        if (!active[3][idx]) {
            return;
        }
        switch (stages[3][idx]) {
            case 1:
            case 2: {
                GraphicsUtil.drawImageClipped(g, left + gx, 210 + weapon, 7, 51, this.yeTree, 71, 0);
                break;
            }
            case 3:
            case 4: {
                GraphicsUtil.drawImageClipped(g, left + gx, 210 + weapon + 5, 8, 51, this.yeTree, 62, 0);
                break;
            }
            case 5:
            case 6: {
                GraphicsUtil.drawImageClipped(g, left + gx, 210 + weapon + 12, 13, 51, this.yeTree, 48, 0);
                break;
            }
            case 7:
            case 8: {
                GraphicsUtil.drawImageClipped(g, left + gx, 210 + weapon + 25, 19, 51, this.yeTree, 29, 0);
                break;
            }
            case 9:
            case 10: {
                GraphicsUtil.drawImageClipped(g, left + gx, 210 + weapon + 40, 29, 51, this.yeTree, 0, 0);
            }
        }
        // As in drawTieTree, x is stored for any stage while the slot is active.
        hitX[3][idx] = left + gx;
    }

    /**
     * Scenery: same scheme for xianRenZhang, with widths 4 to 17 read from sheet x 44 down to 0,
     * dropped 0 to 35 pixels below y 220.
     */
    public final void drawXianRenZhang(Graphics g, int left, int weapon, int gx, int idx) {
        if (!active[0][idx]) {
            return;
        }
        switch (stages[0][idx]) {
            case 1:
            case 2: {
                GraphicsUtil.drawImageClipped(g, left + gx, 220 + weapon, 4, 39, this.xianRenZhang, 44, 0);
                break;
            }
            case 3:
            case 4: {
                GraphicsUtil.drawImageClipped(g, left + gx, 220 + weapon + 5, 5, 39, this.xianRenZhang, 38, 0);
                break;
            }
            case 5:
            case 6: {
                GraphicsUtil.drawImageClipped(g, left + gx, 220 + weapon + 13, 9, 39, this.xianRenZhang, 28, 0);
                break;
            }
            case 7:
            case 8: {
                GraphicsUtil.drawImageClipped(g, left + gx, 220 + weapon + 21, 11, 39, this.xianRenZhang, 17, 0);
                break;
            }
            case 9:
            case 10: {
                GraphicsUtil.drawImageClipped(g, left + gx, 220 + weapon + 35, 17, 39, this.xianRenZhang, 0, 0);
            }
        }
        hitX[0][idx] = left + gx;
    }

    /**
     * Scenery: green tree, with widths 7 to 29 read from sheet x 76 down to 0, dropped 0 to 35
     * pixels below y 220; only hitX is stored.
     */
    public final void drawGreenTree(Graphics g, int left, int weapon, int gx, int idx) {
        if (!active[5][idx]) {
            return;
        }
        switch (stages[5][idx]) {
            case 1:
            case 2: {
                GraphicsUtil.drawImageClipped(g, left + gx, 220 + weapon, 7, 39, this.greenTree, 76, 0);
                break;
            }
            case 3:
            case 4: {
                GraphicsUtil.drawImageClipped(g, left + gx, 220 + weapon + 5, 10, 39, this.greenTree, 65, 0);
                break;
            }
            case 5:
            case 6: {
                GraphicsUtil.drawImageClipped(g, left + gx, 220 + weapon + 13, 14, 39, this.greenTree, 50, 0);
                break;
            }
            case 7:
            case 8: {
                GraphicsUtil.drawImageClipped(g, left + gx, 220 + weapon + 23, 21, 39, this.greenTree, 29, 0);
                break;
            }
            case 9:
            case 10: {
                GraphicsUtil.drawImageClipped(g, left + gx, 220 + weapon + 35, 29, 39, this.greenTree, 0, 0);
            }
        }
        hitX[5][idx] = left + gx;
    }

    /**
     * Scenery: yellow tree, with widths 6 to 24 read from sheet x 66 down to 0, dropped 0 to 37
     * pixels below y 220.
     */
    public final void drawYellowTree(Graphics g, int left, int weapon, int gx, int idx) {
        if (!active[4][idx]) {
            return;
        }
        switch (stages[4][idx]) {
            case 1:
            case 2: {
                GraphicsUtil.drawImageClipped(g, left + gx, 220 + weapon, 6, 39, this.yellowTree, 66, 0);
                break;
            }
            case 3:
            case 4: {
                GraphicsUtil.drawImageClipped(g, left + gx, 220 + weapon + 5, 9, 39, this.yellowTree, 56, 0);
                break;
            }
            case 5:
            case 6: {
                GraphicsUtil.drawImageClipped(g, left + gx, 220 + weapon + 12, 12, 39, this.yellowTree, 43, 0);
                break;
            }
            case 7:
            case 8: {
                GraphicsUtil.drawImageClipped(g, left + gx, 220 + weapon + 23, 19, 39, this.yellowTree, 24, 0);
                break;
            }
            case 9:
            case 10: {
                GraphicsUtil.drawImageClipped(g, left + gx, 220 + weapon + 37, 24, 39, this.yellowTree, 0, 0);
            }
        }
        hitX[4][idx] = left + gx;
    }

    /**
     * Nuclear base in slot 0 of row 12, at stages 6 to 10. Each higher stage draws a taller
     * region, raised by 0, 5, 13, 23 and 35 pixels, and stores a hit box matching the drawn size
     * (85 high at stage 9 for an 86-high image). No damage is applied here. Once health is at or
     * below zero, a ground blast of the stage's size is drawn on top, and when it ends the slot is
     * cleared.
     */
    public final void drawNuclearBase(Graphics g, int left, int weapon, int gx) {
        if (!active[12][0]) {
            return;
        }
        // Only stages 6 to 10 are handled; any other value draws nothing.
        switch (stages[12][0]) {
            case 6: {
                GraphicsUtil.drawImageClipped(g, left + gx, 235 + weapon, 15, 31, this.nuclearBase, 48, 0);
                hitX[12][0] = left + gx;
                hitY[12][0] = weapon + 235;
                hitWidths[12] = 15;
                hitHeights[12] = 31;
                if (this.health[12] <= 0) {
                    this.drawGroundBlast(g, left + gx + 3, 235 + weapon + 5, this.stages[12][0], 12, 0);
                }
                break;
            }
            case 7: {
                GraphicsUtil.drawImageClipped(g, left + gx, 235 + weapon + -5, 21, 49, this.nuclearBase, 77, 0);
                hitX[12][0] = left + gx;
                hitY[12][0] = weapon + 235 + -5;
                hitWidths[12] = 21;
                hitHeights[12] = 49;
                if (this.health[12] <= 0) {
                    this.drawGroundBlast(g, left + gx, 235 + weapon + 3, this.stages[12][0], 12, 0);
                }
                break;
            }
            case 8: {
                GraphicsUtil.drawImageClipped(g, left + gx, 235 + weapon + -13, 30, 68, this.nuclearBase, 81, 48);
                hitX[12][0] = left + gx;
                hitY[12][0] = weapon + 235 + -13;
                hitWidths[12] = 30;
                hitHeights[12] = 68;
                if (this.health[12] <= 0) {
                    this.drawGroundBlast(g, left + gx + -4, 235 + weapon + -3, this.stages[12][0], 12, 0);
                }
                break;
            }
            case 9: {
                GraphicsUtil.drawImageClipped(g, left + gx, 235 + weapon + -23, 35, 86, this.nuclearBase, 46, 30);
                hitX[12][0] = left + gx;
                hitY[12][0] = weapon + 235 + -23;
                hitWidths[12] = 35;
                hitHeights[12] = 85;
                if (this.health[12] <= 0) {
                    this.drawGroundBlast(g, left + gx + -15, 235 + weapon + -3, this.stages[12][0], 12, 0);
                }
                break;
            }
            case 10: {
                GraphicsUtil.drawImageClipped(g, left + gx, 235 + weapon + -35, 46, 116, this.nuclearBase, 0, 0);
                hitX[12][0] = left + gx;
                hitY[12][0] = weapon + 235 + -35;
                hitWidths[12] = 46;
                hitHeights[12] = 116;
                if (this.health[12] <= 0) {
                    this.drawGroundBlast(g, left + gx + -25, 235 + weapon + -3, this.stages[12][0], 12, 0);
                }
            }
        }
    }

    /**
     * Full-size flak gun (60x32, stage 10). Its counter animFrames[10] steps on every call,
     * cycling 0 to 5. Once fireTimers[1][idx] passes 25, frames 1 to 4 show a shell dropping 5
     * pixels a frame from y 245 and growing to 9x9, and frame 5 costs 5 shield.
     */
    private void drawFlakLarge(Graphics g, int left, int weapon, int gx, int idx) {
        int bx = 0, by = 0;
        this.animFrames[10]++;
        if (this.animFrames[10] > 5) {
            this.animFrames[10] = 0;
        }
        GraphicsUtil.drawImageClipped(g, left + gx, weapon + 242, 60, 32, this.flak, 0, 0);
        hitX[10][idx] = left + gx;
        hitY[10][idx] = weapon + 242;
        hitWidths[10] = 60;
        hitHeights[10] = 32;
        this.fireTimers[1][idx]++;
        // When the timer runs out, the shell appears at whatever frame the counter has reached, so
        // the first volley after a reset may start partway through.
        if (this.fireTimers[1][idx] > 25) {
            switch (this.animFrames[10]) {
                case 1: {
                    bx = left + gx + 30;
                    by = weapon + 245;
                    GraphicsUtil.drawImageClipped(g, bx, by, 5, 5, this.enemyFire, 0, 18);
                    return;
                }
                case 2: {
                    bx = left + gx + 30;
                    by = weapon + 250;
                    GraphicsUtil.drawImageClipped(g, bx, by, 7, 7, this.enemyFire, 0, 10);
                    return;
                }
                case 3: {
                    bx = left + gx + 30;
                    by = weapon + 255;
                    GraphicsUtil.drawImageClipped(g, bx, by, 9, 9, this.enemyFire, 0, 0);
                    return;
                }
                case 4: {
                    bx = left + gx + 30;
                    by = weapon + 260;
                    GraphicsUtil.drawImageClipped(g, bx, by, 9, 9, this.enemyFire, 0, 0);
                    return;
                }
                // Impact with the shared effects, costing 5 shield, and the timer restarts.
                case 5: {
                    BattleScreen.screenState = 3;
                    GameMIDlet.display.vibrate(500);
                    HudFlags.explosionRequested = true;
                    BattleScreen.shield -= 5;
                    this.fireTimers[1][idx] = 0;
                }
            }
            return;
        }
    }

    /**
     * Medium flak (45x24 region at y 33, hit box 40x20, stage 9). The counter cycles 0 to 7. Six
     * shell frames drop from y 242 to 261 in steps of about 4, two frames per size, with impact on
     * frame 7.
     */
    private void drawFlakMedium(Graphics g, int left, int weapon, int gx, int idx) {
        int bx = 0, by = 0;
        this.animFrames[10]++;
        if (this.animFrames[10] > 7) {
            this.animFrames[10] = 0;
        }
        GraphicsUtil.drawImageClipped(g, left + gx, weapon + 239, 45, 24, this.flak, 0, 33);
        hitX[10][idx] = left + gx;
        hitY[10][idx] = weapon + 239;
        hitWidths[10] = 40;
        hitHeights[10] = 20;
        this.fireTimers[1][idx]++;
        if (this.fireTimers[1][idx] > 25) {
            switch (this.animFrames[10]) {
                case 1: {
                    bx = left + gx + 20;
                    by = weapon + 242;
                    GraphicsUtil.drawImageClipped(g, bx, by, 5, 5, this.enemyFire, 0, 18);
                    return;
                }
                case 2: {
                    bx = left + gx + 20;
                    by = weapon + 246;
                    GraphicsUtil.drawImageClipped(g, bx, by, 5, 5, this.enemyFire, 0, 18);
                    return;
                }
                case 3: {
                    bx = left + gx + 20;
                    by = weapon + 250;
                    GraphicsUtil.drawImageClipped(g, bx, by, 7, 7, this.enemyFire, 0, 10);
                    return;
                }
                case 4: {
                    bx = left + gx + 20;
                    by = weapon + 254;
                    GraphicsUtil.drawImageClipped(g, bx, by, 7, 7, this.enemyFire, 0, 10);
                    return;
                }
                case 5: {
                    bx = left + gx + 20;
                    by = weapon + 258;
                    GraphicsUtil.drawImageClipped(g, bx, by, 9, 9, this.enemyFire, 0, 0);
                    return;
                }
                case 6: {
                    bx = left + gx + 20;
                    by = weapon + 261;
                    GraphicsUtil.drawImageClipped(g, bx, by, 9, 9, this.enemyFire, 0, 0);
                    return;
                }
                case 7: {
                    BattleScreen.screenState = 3;
                    GameMIDlet.display.vibrate(500);
                    HudFlags.explosionRequested = true;
                    BattleScreen.shield -= 5;
                    this.fireTimers[1][idx] = 0;
                }
            }
            return;
        }
    }

    /**
     * Small flak (31x17 region at y 57, hit box 30x15, stage 8). The counter cycles 0 to 10,
     * giving nine shell frames from 3x3 at y 237 to 9x9 at y 262 before impact on frame 10.
     */
    private void drawFlakSmall(Graphics g, int left, int weapon, int gx, int idx) {
        int bx = 0, by = 0;
        this.animFrames[10]++;
        if (this.animFrames[10] > 10) {
            this.animFrames[10] = 0;
        }
        GraphicsUtil.drawImageClipped(g, left + gx, weapon + 236, 31, 17, this.flak, 0, 57);
        hitX[10][idx] = left + gx;
        hitY[10][idx] = weapon + 236;
        hitWidths[10] = 30;
        hitHeights[10] = 15;
        this.fireTimers[1][idx]++;
        if (this.fireTimers[1][idx] > 25) {
            switch (this.animFrames[10]) {
                case 1: {
                    bx = left + gx + 15;
                    by = weapon + 237;
                    GraphicsUtil.drawImageClipped(g, bx, by, 3, 3, this.enemyFire, 5, 25);
                    return;
                }
                case 2: {
                    bx = left + gx + 15;
                    by = weapon + 239;
                    GraphicsUtil.drawImageClipped(g, bx, by, 4, 4, this.enemyFire, 0, 23);
                    return;
                }
                case 3: {
                    bx = left + gx + 15;
                    by = weapon + 242;
                    GraphicsUtil.drawImageClipped(g, bx, by, 4, 4, this.enemyFire, 0, 23);
                    return;
                }
                case 4: {
                    bx = left + gx + 15;
                    by = weapon + 245;
                    GraphicsUtil.drawImageClipped(g, bx, by, 5, 5, this.enemyFire, 0, 18);
                    return;
                }
                case 5: {
                    bx = left + gx + 15;
                    by = weapon + 249;
                    GraphicsUtil.drawImageClipped(g, bx, by, 5, 5, this.enemyFire, 0, 18);
                    return;
                }
                case 6: {
                    bx = left + gx + 15;
                    by = weapon + 253;
                    GraphicsUtil.drawImageClipped(g, bx, by, 7, 7, this.enemyFire, 0, 10);
                    return;
                }
                case 7: {
                    bx = left + gx + 15;
                    by = weapon + 257;
                    GraphicsUtil.drawImageClipped(g, bx, by, 7, 7, this.enemyFire, 0, 10);
                    return;
                }
                case 8: {
                    bx = left + gx + 15;
                    by = weapon + 260;
                    GraphicsUtil.drawImageClipped(g, bx, by, 9, 9, this.enemyFire, 0, 0);
                    return;
                }
                case 9: {
                    bx = left + gx + 15;
                    by = weapon + 262;
                    GraphicsUtil.drawImageClipped(g, bx, by, 9, 9, this.enemyFire, 0, 0);
                    return;
                }
                case 10: {
                    BattleScreen.screenState = 3;
                    GameMIDlet.display.vibrate(500);
                    HudFlags.explosionRequested = true;
                    BattleScreen.shield -= 5;
                    this.fireTimers[1][idx] = 0;
                }
            }
            return;
        }
    }

    /**
     * Dispatches flak by stage. Stages 6 and 7 draw a small still gun with a hit box and no fire.
     * Stages 8, 9 and 10 call drawFlakSmall, drawFlakMedium and drawFlakLarge with gx moved left
     * by 8, 15 and 22, so each bigger gun is roughly centred on the same spot. When row health is
     * at or below zero, the still image is drawn with a ground blast of the stage's size over it.
     */
    public final void drawFlak(Graphics g, int left, int weapon, int gx, int idx) {
        if (!this.active[10][0]) {
            return;
        }
        switch (this.stages[10][idx]) {
            case 6: {
                // With health gone, the still gun is drawn and the blast placed over it; the hit
                // box is not updated on this path.
                if (this.health[10] <= 0) {
                    GraphicsUtil.drawImageClipped(g, left + gx, weapon + 230, 14, 7, this.flak, 46, 45);
                    this.drawGroundBlast(g, left + 43, weapon + 230, this.stages[10][idx], 10, idx);
                    break;
                }
                GraphicsUtil.drawImageClipped(g, left + gx, weapon + 230, 14, 7, this.flak, 46, 45);
                hitX[10][idx] = left + gx;
                hitY[10][idx] = weapon + 230;
                hitWidths[10] = 14;
                hitHeights[10] = 7;
                break;
            }
            case 7: {
                if (this.health[10] <= 0) {
                    GraphicsUtil.drawImageClipped(g, left + gx + -3, weapon + 233, 20, 10, this.flak, 40, 63);
                    this.drawGroundBlast(g, left + 40, weapon + 233, this.stages[10][idx], 10, idx);
                    break;
                }
                GraphicsUtil.drawImageClipped(g, left + gx + -3, weapon + 233, 20, 10, this.flak, 40, 63);
                hitX[10][idx] = left + gx;
                hitY[10][idx] = weapon + 233;
                hitWidths[10] = 20;
                hitHeights[10] = 10;
                break;
            }
            case 8: {
                if (this.health[10] > 0) {
                    this.drawFlakSmall(g, left, weapon, gx + -8, idx);
                    break;
                }
                GraphicsUtil.drawImageClipped(g, left + gx + -7, weapon + 236, 31, 17, this.flak, 0, 57);
                this.drawGroundBlast(g, left + gx + 2, weapon + 236, this.stages[10][idx], 10, idx);
                break;
            }
            case 9: {
                if (this.health[10] > 0) {
                    this.drawFlakMedium(g, left, weapon, gx + -15, idx);
                    break;
                }
                GraphicsUtil.drawImageClipped(g, left + gx + -11, weapon + 239, 45, 24, this.flak, 0, 33);
                this.drawGroundBlast(g, left + gx + -3, weapon + 239, this.stages[10][idx], 10, idx);
                break;
            }
            case 10: {
                if (this.health[10] > 0) {
                    this.drawFlakLarge(g, left, weapon, gx + -22, idx);
                    break;
                }
                GraphicsUtil.drawImageClipped(g, left + gx + -16, weapon + 242, 60, 32, this.flak, 0, 0);
                this.drawGroundBlast(g, left + gx + -7, weapon + 242, this.stages[10][idx], 10, idx);
            }
        }
    }

    /**
     * Dispatches an army slot by stage. Stages 6 and 7 draw still poses with a hit box, while 8, 9
     * and 10 call drawArmyThird, drawArmySecond and drawArmyFirst, which also fire. Every stage
     * first checks row health and removes the soldier when it is gone.
     */
    public final void drawArmy(Graphics g, int left, int weapon, int gx, int idx) {
        if (!active[11][0]) {
            return;
        }
        switch (stages[11][idx]) {
            case 6: {
                // When the army's health is gone, this slot is removed at once, with no blast.
                // remaining drops by one, the score gains 100, HudFlags.dieRequested is raised,
                // and health is refilled to 20 for the next soldier.
                if (this.health[11] <= 0) {
                    this.stages[11][idx] = 0;
                    this.remaining[11]--;
                    HudFlags.dieRequested = true;
                    BattleScreen.score += 100;
                    active[11][idx] = false;
                    this.health[11] = 20;
                    break;
                }
                // Stage 6 uses the 9-wide region at x 88 of the army sheet; stage 7 uses the
                // 13-wide one at x 75, drawn 5 pixels lower.
                GraphicsUtil.drawImageClipped(g, left + gx, weapon + 242, 9, 46, this.enemyArmy, 88, 0);
                hitX[11][idx] = 190 + left;
                hitY[11][idx] = weapon + 242;
                hitWidths[11] = 9;
                hitHeights[11] = 46;
                break;
            }
            case 7: {
                if (this.health[11] <= 0) {
                    this.stages[11][idx] = 0;
                    this.remaining[11]--;
                    HudFlags.dieRequested = true;
                    BattleScreen.score += 100;
                    active[11][idx] = false;
                    this.health[11] = 20;
                    break;
                }
                GraphicsUtil.drawImageClipped(g, left + gx, weapon + 247, 13, 46, this.enemyArmy, 75, 0);
                hitX[11][idx] = 195 + left;
                hitY[11][idx] = weapon + 247;
                hitWidths[11] = 13;
                hitHeights[11] = 46;
                break;
            }
            case 8: {
                if (this.health[11] <= 0) {
                    this.stages[11][idx] = 0;
                    this.remaining[11]--;
                    HudFlags.dieRequested = true;
                    BattleScreen.score += 100;
                    active[11][idx] = false;
                    this.health[11] = 20;
                    break;
                }
                // Stage 8 uses the narrowest firing pose and stage 10 the widest.
                this.drawArmyThird(g, left, weapon, gx, idx);
                break;
            }
            case 9: {
                if (this.health[11] <= 0) {
                    this.stages[11][idx] = 0;
                    this.remaining[11]--;
                    HudFlags.dieRequested = true;
                    BattleScreen.score += 100;
                    active[11][idx] = false;
                    this.health[11] = 20;
                    break;
                }
                this.drawArmySecond(g, left, weapon, gx, idx);
                break;
            }
            case 10: {
                if (this.health[11] <= 0) {
                    this.stages[11][idx] = 0;
                    this.remaining[11]--;
                    HudFlags.dieRequested = true;
                    BattleScreen.score += 100;
                    active[11][idx] = false;
                    this.health[11] = 20;
                    break;
                }
                this.drawArmyFirst(g, left, weapon, gx, idx);
            }
        }
    }

    /**
     * Dispatches a ship slot by stage, using the sheet passed as img. Stages 6 and 7 draw small
     * still hulls with a hit box. Stages 8, 9 and 10 call drawGroundBuildingC, B and A with gx
     * moved left by 16, 25 and 35, and those also fire. Once row health is at or below zero, the
     * hull is drawn still with a ground blast of the stage's size on top.
     */
    public final void drawShip(Graphics g, int left, int weapon, int gx, Image img, int idx) {
        if (!active[9][0]) {
            return;
        }
        switch (stages[9][idx]) {
            case 6: {
                if (this.health[9] > 0) {
                    // weapon + 320 - 66 is weapon + 254, the same y stored in hitY.
                    GraphicsUtil.drawImageClipped(g, left + gx, weapon + 320 - 66, 25, 7, img, 81, 45);
                    hitX[9][idx] = left + gx;
                    hitY[9][idx] = weapon + 254;
                    hitWidths[9] = 20;
                    hitHeights[9] = 7;
                    break;
                }
                GraphicsUtil.drawImageClipped(g, left + gx, weapon + 320 - 66, 25, 7, img, 81, 45);
                this.drawGroundBlast(g, left + gx + 20, weapon + 320 - 66, this.stages[9][idx], 9, idx);
                break;
            }
            case 7: {
                if (this.health[9] > 0) {
                    GraphicsUtil.drawImageClipped(g, left + gx + -6, weapon + 320 - 64, 38, 11, img, 65, 56);
                    hitX[9][idx] = left + gx + -6;
                    hitY[9][idx] = weapon + 256;
                    hitWidths[9] = 35;
                    hitHeights[9] = 10;
                    break;
                }
                GraphicsUtil.drawImageClipped(g, left + gx + -6, weapon + 320 - 64, 38, 11, img, 65, 56);
                this.drawGroundBlast(g, 197 + left, weapon + 320 - 64, this.stages[9][idx], 9, idx);
                break;
            }
            case 8: {
                if (this.health[9] > 0) {
                    this.drawGroundBuildingC(g, left, weapon, gx + -10 + -6, img, idx);
                    break;
                }
                GraphicsUtil.drawImageClipped(g, left + gx + -10 + -6, weapon + 258, 60, 17, img, 0, 53);
                this.drawGroundBlast(g, left + gx, weapon + 258, this.stages[9][idx], 9, idx);
                break;
            }
            case 9: {
                if (this.health[9] > 0) {
                    this.drawGroundBuildingB(g, left, weapon, gx + -10 + -15, img, idx);
                    break;
                }
                GraphicsUtil.drawImageClipped(g, left + gx + -10 + -15, weapon + 259, 78, 22, img, 0, 31);
                this.drawGroundBlast(g, left + gx + -5, weapon + 259, this.stages[9][idx], 9, idx);
                break;
            }
            case 10: {
                if (this.health[9] > 0) {
                    this.drawGroundBuildingA(g, left, weapon, gx + -10 + -15 + -10, img, idx);
                    break;
                }
                GraphicsUtil.drawImageClipped(g, left + gx + -10 + -15 + -10, weapon + 260, 108, 31, img, 0, 0);
                this.drawGroundBlast(g, left + gx + -10, weapon + 260, this.stages[9][idx], 9, idx);
            }
        }
    }

    /**
     * Water splash in row 6, with stages 1 to 3. Any stage above 3 is reset to 0 first, even for
     * an inactive slot, so a stage raised past 3 starts over at 0, which draws nothing.
     */
    public final void drawSplash(Graphics g, int left, int weapon, int gx, int idx) {
        if (this.stages[6][idx] > 3) {
            this.stages[6][idx] = 0;
        }
        if (!active[6][idx]) {
            return;
        }
        // Stage 1 draws the third image 20 pixels lower, stage 2 the second image 10 pixels lower,
        // and stage 3 the first image at y 230 + weapon. g.drawImage with anchor 0 places each
        // image's top-left corner at that point.
        switch (this.stages[6][idx]) {
            case 1: {
                g.drawImage(this.splashImages[2], gx + left, 230 + weapon + 20, 0);
                hitX[4][idx] = left + gx;
                break;
            }
            case 2: {
                g.drawImage(this.splashImages[1], gx + left, 230 + weapon + 10, 0);
                hitX[4][idx] = left + gx;
                break;
            }
            case 3: {
                g.drawImage(this.splashImages[0], gx + left, 230 + weapon, 0);
                hitX[4][idx] = left + gx;
            }
        }
    }
}
