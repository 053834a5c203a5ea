/*
 * Runs the game's screen flow on one full-screen canvas as a state machine. The state field picks
 * which screen is painted and which key handler gets presses. Key handlers write an action code
 * into subState, and the current screen's paint method consumes it, often by moving to another
 * screen. Each show method stops the running worker loop, releases the screen being left, sets
 * state and subState, builds the next screen and starts a new thread. Each thread's run calls that
 * screen's repaint loop. Sound goes through the static SoundManager, and static request flags ask
 * the game paint for effect sounds.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class HudFlags extends Canvas implements Runnable {
  
    /**
     * Frame time of the game loop, in milliseconds; stopThread also waits five times this, 500 ms.
     */
    private static final int GAME_LOOP_INTERVAL = 100;
    /**
     * Repaint period of the weapon select loop, in milliseconds.
     */
    private static final int WEAPON_SELECT_INTERVAL = 77;
    
    /**
     * The single canvas, created on first use by getInstance.
     */
    private static Displayable sharedInstance;
    /**
     * Exit flag polled by every run loop. It is true until startThread clears it and set again by
     * stopThread.
     */
    private boolean threadStopped = true;
    
    // current screen: 10 splash, 11 menu, 12 settings, 13 help, 14 story, 15 briefing,
    // 16 weapon select, 18 game, 19 loading, 21 fail, 22 mission briefing
    private int state;
    // pending action for the current screen, set by key handlers and consumed in paint
    private int subState;
    
    /**
     * Held-key flags for the game screen: set on press, cleared on release and when a battle
     * starts, and turned into a subState by runGame each frame, so holding a key repeats its
     * action.
     */
    private boolean upPressed = false;
    private boolean leftPressed = false;
    private boolean rightPressed = false;
    private boolean selectPressed = false;
    private boolean oneKeyPressed = false;
    private boolean threeKeyPressed = false;
    private boolean eightKeyPressed = false;
    private boolean zeroKeyPressed = false;
    /**
     * Set after runMenu's initial 500 ms pause and cleared by runLoading. handleMenuKey ignores
     * keys while it is false.
     */
    private boolean menuVisible = false;
    
    /**
     * Passed to every music request and checked before effect sounds. The settings screen switches
     * it.
     */
    public static boolean soundEnabled = true;
    public static SoundManager audio;
    
    private SplashScreen splashScreen;
    private MenuScreen menuScreen;
    private StoryScreen storyScreen;
    private HelpScreen helpScreen;
    private MusicOptionScreen settingsScreen;
    private BriefingScreen briefingScreen;
    private MissionBriefing missionBriefing;
    private WeaponScreen weaponScreen;
    private BattleScreen battleScreen;
    private FailScreen failScreen;
    private LoadingScreen loadingScreen;
    
    /**
     * Read and cleared by paintGameplay, but only while sound is enabled. With sound off, both
     * request flags stay set.
     */
    public static boolean explosionRequested = false;
    public static boolean dieRequested = false;
    /**
     * Set by a soft key once the mission is over. runGame consumes it to leave the battle.
     */
    private boolean commandPending;

  
    /**
     * Synchronized so only one canvas is ever created, even if two threads ask at once.
     */
    public static final synchronized Displayable getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new HudFlags();
        }
        return sharedInstance;
    }
    
    /**
     * The sound manager is created before init, so it already exists when the splash leads to
     * showMenu, which plays the menu music.
     */
    public HudFlags() {
        setFullScreenMode(true);
        audio = new SoundManager();
        init();
    }
    
    /**
     * Starts at the splash with subState 0; the new thread runs runSplash, whose repaints drive
     * paintSplash's phases.
     */
    private void init() {
        state = 10;
        subState = 0;
        splashScreen = new SplashScreen();
        startThread();
    }
    
    /**
     * Entered from the splash, the game and the fail screen. Only the splash and battle screens
     * are released here, chosen by the state being left. Battle sound is stopped before the menu
     * music starts.
     */
    private void showMenu() {
        stopThread();
        if (state == 10) {
            splashScreen.release();
            splashScreen = null;
        }
        if (state == 18) {
            battleScreen.releaseImages();
            audio.stopSound();
            battleScreen = null;
        }
        audio.playSound("/menu.mid", "audio/midi", -1, soundEnabled);
        state = 11;
        subState = 0;
        menuScreen = new MenuScreen();
        startThread();
    }
    
    /**
     * The menu screen is kept, because closeSettings returns to state 11 and draws it again.
     */
    private void showSettings() {
        stopThread();
        state = 12;
        subState = 0;
        settingsScreen = new MusicOptionScreen();
        startThread();
    }
    
    /**
     * The menu is released because the story leads into the missions; showMenu builds a new one
     * later.
     */
    private void showStory() {
        stopThread();
        menuScreen.release();
        menuScreen = null;
        state = 14;
        subState = 0;
        storyScreen = new StoryScreen();
        startThread();
    }
    
    /**
     * Entered from the story or from a won battle; the screen being left is released by state, and
     * System.gc follows to free memory before the briefing loads its image. The byte level is
     * 0-based, as BriefingScreen expects.
     */
    private void showLevelBriefing(byte level) {
        stopThread();
        if (state == 14) {
            storyScreen.release();
            storyScreen = null;
        } else if (state == 18) {
            battleScreen.releaseImages();
            battleScreen = null;
        }
        System.gc();
        state = 15;
        subState = 0;
        // Its constructor also sets BattleScreen.missionType from the level.
        briefingScreen = new BriefingScreen(level);
        startThread();
    }
    
    /**
     * Follows the level briefing, releasing it, or a battle, releasing the battle screen.
     */
    private void showMissionBriefing(byte level) {
        stopThread();
        if (state == 15) {
            briefingScreen.release();
            briefingScreen = null;
        } else if (state == 18) {
            battleScreen.releaseImages();
            battleScreen = null;
        }
        state = 22;
        subState = 0;
        missionBriefing = new MissionBriefing(level);
        startThread();
    }
    
    /**
     * Called from the game thread itself: stopThread's wait lets that loop see threadStopped and
     * end. No new loop is started, so the fail screen redraws only from handleFailKey's repaint.
     */
    private void showFail() {
        stopThread();
        battleScreen.releaseImages();
        battleScreen = null;
        audio.stopSound();
        state = 21;
        subState = 0;
        failScreen = new FailScreen();
        repaint();
    }
    
    private void showHelp() {
        stopThread();
        state = 13;
        subState = 0;
        helpScreen = new HelpScreen();
        startThread();
    }

    /**
     * Reached from the mission briefing once its text has finished scrolling.
     */
    private void showWeaponSelect() {
        stopThread();
        state = 16;
        subState = 0;
        weaponScreen = new WeaponScreen();
        startThread();
    }
    
    /**
     * The loading screen's loop runs on one thread while a second thread builds the BattleScreen.
     * The move to the game is driven by paintLoading, when loadingScreen.progress reaches 50.
     */
    private void startGame() {
        stopThread();
        if (weaponScreen != null) {
            weaponScreen.releaseImages();
            weaponScreen = null;
        }
        state = 19;
        subState = 0;
        loadingScreen = new LoadingScreen();
        startThread();
        (new Thread() { public final void run()
        { battleScreen = new BattleScreen(); }
        }).start();
    }
    
    /**
     * Clearing every held-key flag stops a key still down from the weapon screen, or pressed
     * during loading, from acting in the first frames.
     */
    private void showGame() {
        stopThread();
        state = 18;
        subState = 0;
        upPressed = leftPressed = rightPressed = selectPressed = oneKeyPressed = threeKeyPressed = eightKeyPressed = zeroKeyPressed = false;
        audio.stopSound();
        startThread();
    }

    /**
     * No new loop is started, so the menu then redraws only through this repaint and the one in
     * handleMenuKey. menuVisible is still true, so keys are accepted at once.
     */
    private void closeHelp() {
        stopThread();
        helpScreen.release();
        helpScreen = null;
        state = 11;
        subState = 0;
        repaint();
    }

    /**
     * Like closeHelp: the kept menu screen is redrawn once and afterwards only on key presses.
     */
    private void closeSettings() {
        stopThread();
        settingsScreen.releaseImages();
        settingsScreen = null;
        state = 11;
        subState = 0;
        repaint();
    }

    /**
     * States with no case here, such as 17 and 20, paint nothing.
     */
    public final void paint(Graphics graphics) {
        switch (state) {
            case 10:
                paintSplash(graphics);
                return;

            case 11:
                paintMenu(graphics);
                return;

            case 12:
                paintSettings(graphics);
                return;

            case 13:
                paintHelp(graphics);
                return;

            case 14:
                paintStory(graphics);
                return;

            case 15:
                paintBriefing(graphics);
                return;

            case 16:
                paintWeaponSelect(graphics);
                return;

            case 18:
                paintGameplay(graphics);
                return;

            case 19:
                paintLoading(graphics);
                return;

            case 21:
                paintFail(graphics);
                return;

            case 22:
                paintMissionBriefing(graphics);
                return;
        }
    }
    
    private void runWeaponSelect() {
        while (!threadStopped) {
            sleep(WEAPON_SELECT_INTERVAL);
            repaint();
        }
    }
    
    /**
     * Action codes: 6 and 7 move the slot cursor in panel mode 1, and 8 and 9 change the weapon in
     * panel mode 2. 10 starts the battle from mode 1 or confirms a weapon in mode 2. 11 opens the
     * weapon list, and 12 toggles between the modes.
     */
    private void paintWeaponSelect(Graphics graphics) {
        
        switch (subState) {
            case 0:
                weaponScreen.render(graphics);
                return;
            case 6:
            case 7:
                if (weaponScreen.panelMode == 1) {
                    weaponScreen.moveSelection(subState);
                    weaponScreen.render(graphics);
                }
                subState = 0;
                return;
            case 8:
            case 9:
                if (weaponScreen.panelMode == 2) {
                    weaponScreen.changeWeapon(subState);
                    weaponScreen.render(graphics);
                }
                subState = 0;
                return;
            case 10:
                // In the slot panel this key leaves for the battle. startGame replaces this
                // screen, so nothing more is drawn here.
                if (weaponScreen.panelMode == 1) {
                    startGame();
                    return;
                }
                if (weaponScreen.panelMode == 2) {
                    weaponScreen.panelMode = 1;
                    if (weaponScreen.selectedSlot == 1) {
                        // Confirming stores the chosen index as the slot's level and index + 2 as
                        // its value: for example, index 3 gives slotLevels[0] = 3 and
                        // slotValues[0] = 5.
                        WeaponScreen.slotValues[0] = weaponScreen.slot1Index + 2;
                        WeaponScreen.slotLevels[0] = weaponScreen.slot1Index;
                    } else if (weaponScreen.selectedSlot == 2) {
                        WeaponScreen.slotValues[1] = weaponScreen.slot2Index + 2;
                        WeaponScreen.slotLevels[1] = weaponScreen.slot2Index;
                    } else if (weaponScreen.selectedSlot == 3) {
                        WeaponScreen.slotLevels[2] = weaponScreen.slot3Index;
                        WeaponScreen.slotValues[2] = weaponScreen.slot3Index + 2;
                    }
                    weaponScreen.render(graphics);
                    subState = 0;
                    return;
                }
                break;
            case 11:
                // Opening the weapon list always restarts the selected slot's choice at index 1.
                weaponScreen.panelMode = 2;
                if (weaponScreen.selectedSlot == 1) {
                    weaponScreen.slot1Index = 1;
                } else if (weaponScreen.selectedSlot == 2) {
                    weaponScreen.slot2Index = 1;
                } else if (weaponScreen.selectedSlot == 3) {
                    weaponScreen.slot3Index = 1;
                }
                weaponScreen.render(graphics);
                subState = 0;
                return;
            case 12:
                switch (weaponScreen.panelMode) {
                    case 1:
                        weaponScreen.panelMode = 2;
                        if (weaponScreen.selectedSlot == 1) {
                            weaponScreen.slot1Index = 1;
                        } else if (weaponScreen.selectedSlot == 2) {
                            weaponScreen.slot2Index = 1;
                        } else if (weaponScreen.selectedSlot == 3) {
                            weaponScreen.slot3Index = 1;
                        }
                        break;

                    case 2:
                        weaponScreen.panelMode = 1;
                        if (weaponScreen.selectedSlot == 1) {
                            WeaponScreen.slotValues[0] = weaponScreen.slot1Index + 2;
                            WeaponScreen.slotLevels[0] = weaponScreen.slot1Index;
                        } else if (weaponScreen.selectedSlot == 2) {
                            WeaponScreen.slotValues[1] = weaponScreen.slot2Index + 2;
                            WeaponScreen.slotLevels[1] = weaponScreen.slot2Index;
                        } else if (weaponScreen.selectedSlot == 3) {
                            WeaponScreen.slotLevels[2] = weaponScreen.slot3Index;
                            WeaponScreen.slotValues[2] = weaponScreen.slot3Index + 2;
                        }
                        break;
                    default:
                        break;
                }
                weaponScreen.render(graphics);
                subState = 0;
                break;
            default:
                break;
        }
    }
    
    /**
     * Any handled key sets 9, which resets the mission to the first one and goes back to the menu.
     */
    private void paintFail(Graphics graphics) {
        switch (subState) {
            case 0:
                failScreen.draw(graphics);
                break;
            case 9:
                System.out.println("1111111111111111111111");
                BattleScreen.missionType = 0;
                showMenu();
                return;
            default:
                break;
        }
    }
    
    /**
     * Up and down are only consumed, because the text scrolls by itself in BriefingScreen.paint.
     * The frame that clears them draws nothing.
     */
    private void paintBriefing(Graphics graphics) {
        switch (subState) {
            case 0:
                briefingScreen.paint(graphics);
                return;
            case 6:
            case 7:
                subState = 0;
                break;
            default:
                break;
        }
    }
    
    private void paintMissionBriefing(Graphics graphics) {
        switch (subState) {
            case 0:
                missionBriefing.render(graphics);
                return;
            case 6:
            case 7:
                subState = 0;
                break;
            default:
                break;
        }
    }
    
    /**
     * The story ends on its own once scrollY reaches -300, or at once on the select key (12).
     * Either way it opens the briefing of the current mission type.
     */
    private void paintStory(Graphics graphics) {
        switch (subState) {
            case 0:
                storyScreen.draw(graphics);
                if (storyScreen.scrollY <= -300) {
                    showLevelBriefing(BattleScreen.missionType);
                }
                return;
            case 12:
                showLevelBriefing(BattleScreen.missionType);
                break;
            default:
                break;
        }
    }
    
    /**
     * Three phases, one per repaint: draw the splash, then wait 2 seconds inside paint, then open
     * the menu. 111 and 222 are internal phase markers, not key codes.
     */
    private void paintSplash(Graphics graphics) {
        switch (subState) {
            case 0:
                splashScreen.draw(graphics);
                subState = 111;
                return;
            case 111:
                sleep(2000);
                subState = 222;
                return;
            case 222:
                showMenu();
                break;
        }
    }
    
    /**
     * 8 and 9 switch the highlighted option. 10 and 12 apply it, where option 1 means sound on,
     * and close. 11 closes without applying.
     */
    private void paintSettings(Graphics graphics) {
        switch (subState) {
            case 0:
                settingsScreen.render(graphics);
                subState = 0;
                return;
            case 6:
            case 7:
                subState = 0;
                return;
            case 8:
            case 9:
                settingsScreen.toggleSelection();
                settingsScreen.render(graphics);
                subState = 0;
                return;
            case 10:
                if (settingsScreen.selectedOption == 1) {
                    soundEnabled = true;
                    // The menu music is restarted only when it is not already playing.
                    if (audio.currentPlayer.getState() != Player.STARTED) {
                        audio.playSound("/menu.mid", "audio/midi", -1, soundEnabled);
                    }
                } else {
                    soundEnabled = false;
                    audio.stopSound();
                }
                closeSettings();
                subState = 0;
                return;
            case 11:
                closeSettings();
                subState = 0;
                break;
            case 12:
                if (settingsScreen.selectedOption == 1) {
                    soundEnabled = true;
                    if (audio.currentPlayer.getState() != Player.STARTED) {
                        audio.playSound("/menu.mid", "audio/midi", -1, soundEnabled);
                    }
                } else {
                    soundEnabled = false;
                    audio.stopSound();
                }
                closeSettings();
                subState = 0;
                return;
            default:
                break;
        }
    }
    
    /**
     * 6 and 7 scroll the help text. 11 asks GameMIDlet.openUrl to open a page and resets subState
     * only when that returns false. 12 returns to the menu.
     */
    private void paintHelp(Graphics graphics) {
        switch (subState) {
            case 0:
                helpScreen.draw(graphics);
                return;
            case 6:
            case 7:
                helpScreen.onKey(subState);
                helpScreen.draw(graphics);
                subState = 0;
                return;
            case 11:
                if (!GameMIDlet.openUrl("http://wap.studio.example")) {
                    subState = 0;
                    return;
                }
                break;
            case 12:
                closeHelp();
                break;
        }
    }
    
    /**
     * Negative codes are device keys: the code pairs -1 to -4 with 2, 8, 4 and 6 as up, down, left
     * and right, and -5 with 5 as select.
     */
    private void handleHelpKey(int keyCode) {
        switch (keyCode) {
            case -7:
                subState = 11;
                return;
            case -6:
            case -5:
            case KEY_NUM5:
                subState = 12;
                break;
            case -2:
            case KEY_NUM8:
                subState = 7;
                return;
            case -1:
            case KEY_NUM2:
                subState = 6;
                return;
        }
    }
    
    /**
     * 8 and 9 move the menu cursor; 12 acts on the highlighted entry.
     */
    private void paintMenu(Graphics graphics) {
        switch (subState) {
            case 0:
                menuScreen.draw(graphics);
                return;
            case 8:
            case 9:
                menuScreen.onKey(subState);
                menuScreen.draw(graphics);
                subState = 0;
                return;
            case 12:
                handleMenuSelection(graphics);
                break;
        }
    }
    
    private void paintLoading(Graphics graphics) {
        loadingScreen.draw(graphics);
        // 50 is the value that hands over to the game. It is reset to 1 first, so later paints of
        // this screen do not trigger the switch again.
        if (loadingScreen.progress == 50) {
            loadingScreen.progress = 1;
            showGame();
        }
    }
    
    /**
     * Effect sounds are handled before drawing. An explosion request wins over a die request in
     * the same frame, and each one first stops the other effect players and the current sound.
     */
    private void paintGameplay(Graphics graphics) {
        if (soundEnabled) {
            if (explosionRequested) {
                try {
                    audio.shootPlayer.stop();
                    audio.diePlayer.stop();
                } catch (MediaException ex) {
                    System.out.println("出现:" + ex.getMessage() + " 异常");
                }
                audio.stopSound();
                audio.playExplosion();
                explosionRequested = false;
            } else if (dieRequested) {
                try {
                    audio.shootPlayer.stop();
                    audio.explosionPlayer.stop();
                } catch (MediaException ex) {
                    System.out.println("出现:" + ex.getMessage() + " 异常");
                }
                audio.stopSound();
                audio.playDie();
                dieRequested = false;
            }
        }
        // render receives the action code before the switch below consumes it, so the battle draws
        // with the key of this frame.
        battleScreen.render(graphics, subState);
        switch (subState) {
            case 0:
                // Idle frames set screenState to 1. The move keys below set 2. Neither overrides a
                // screenState of 3.
                if (BattleScreen.screenState != 3) {
                    BattleScreen.screenState = 1;
                    return;
                }
                break;
            case 6:
            case 102:
                if (BattleScreen.screenState != 3) {
                    BattleScreen.screenState = 2;
                    battleScreen.handleKey(subState);
                }
                subState = 0;
                return;
            case 7:
                if (BattleScreen.screenState == 2) {
                    BattleScreen.screenState = 1;
                }
                subState = 0;
                return;
            case 8:
            case 9:
                if (BattleScreen.screenState != 3) {
                    BattleScreen.screenState = 2;
                    battleScreen.handleKey(subState);
                }
                subState = 0;
                return;
            // Either soft key during a battle abandons it: the mission resets to the first one and
            // the menu returns.
            case 10:
                BattleScreen.missionType = 0;
                showMenu();
                subState = 0;
                return;
            case 11:
                BattleScreen.missionType = 0;
                showMenu();
                subState = 0;
                return;
            case 12:
            case 105:
                // Fire request. When the missile effect is idle, each shot alternates leftSide
                // between the two values.
                MissileEffect.firing = true;
                if (MissileEffect.idle) {
                    if (MissileEffect.leftSide) {
                        MissileEffect.leftSide = false;
                    } else {
                        MissileEffect.leftSide = true;
                    }
                }
                subState = 0;
                if (soundEnabled) {
                    switch (BattleScreen.weaponType) {
                        case 1:
                            // The jet sound is not restarted while its player is already STARTED.
                            if (audio.jetPlayer.getState() != Player.STARTED) {
                                audio.playJet();
                                return;
                            }
                            break;
                        case 2:
                            // The shooting sound needs ammoAlt above 0 and a shoot player that is
                            // not already STARTED; it stops the current sound first.
                            if (BattleScreen.ammoAlt > 0 && audio.shootPlayer.getState() != Player.STARTED) {
                                audio.stopSound();
                                audio.playShoot();
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 100:
            case 108:
                if (BattleScreen.screenState != 3) {
                    BattleScreen.screenState = 2;
                    battleScreen.handleKey(subState);
                }
                subState = 0;
                return;
            case 101:
            case 103:
                // Weapon switching is allowed only while no missile effect is active.
                if (MissileEffect.idle) {
                    battleScreen.switchWeapon(subState);
                }
                subState = 0;
                return;
            // These keys return without resetting subState, so battleScreen.render keeps receiving 107 or
            // 109 every frame until another key replaces it.
            case 107:
            case 109:
                return;
        }
    }

    /**
     * Stops the loop, releases the menu and silences the music before the MIDlet shows its closing
     * screen.
     */
    private void exitGame() {
        stopThread();
        menuScreen.release();
        menuScreen = null;
        if (soundEnabled) {
            audio.stopSound();
        }
        GameMIDlet.showEndAd();
    }
    
    /**
     * Menu entries 1 to 4 are story, help, settings and exit; any other index does nothing and
     * leaves subState at 12.
     */
    private void handleMenuSelection(Graphics graphics) {
        switch (menuScreen.selectedIndex) {
            case 1:
                showStory();
                return;
            case 2:
                showHelp();
                return;
            case 3:
                showSettings();
                return;
            case 4:
                exitGame();
                break;
        }
    }

    /**
     * Each thread reads state once at start and runs that screen's loop until threadStopped is
     * set. The fail state 21 has no loop. An exception in the game loop is printed and ends the
     * thread.
     */
    public final void run() {
        switch (state) {
            case 10:
                runSplash();
                return;
            case 11:
                runMenu();
                return;
            case 12:
                runSettings();
                return;
            case 13:
                runHelp();
                return;
            case 14:
                runStory();
                return;
            case 15:
                runBriefing();
                return;
            case 16:
                runWeaponSelect();
                return;
            case 18:
                try {
                    runGame();
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
            case 19:
                runLoading();
                return;
            case 22:
                runMissionBriefing();
                break;
        }
    }
    
    /**
     * The 500 ms pause before menuVisible is set keeps a key still held from the previous screen
     * from acting on the menu.
     */
    private void runMenu() {
        sleep(500);
        menuVisible = true;
        while (!threadStopped) {
            sleep(100);
            repaint();
        }
    }
    
    /**
     * menuVisible is cleared here so the menu must wait through runMenu's pause again when it
     * comes back.
     */
    private void runLoading() {
        menuVisible = false;
        repaint();
        while (!threadStopped) {
            sleep(100);
            repaint();
        }
    }
    
    private void runBriefing() {
        repaint();
        while (!threadStopped) {
            sleep(200);
            repaint();
        }
    }
    
    private void runMissionBriefing() {
        repaint();
        while (!threadStopped) {
            sleep(200);
            repaint();
        }
    }
    
    private void runStory() {
        repaint();
        while (!threadStopped) {
            sleep(200);
            repaint();
        }
    }
    
    private void runSplash() {
        repaint();
        while (!threadStopped) {
            sleep(200);
            repaint();
        }
    }
    
    private void runSettings() {
        repaint();
        while (!threadStopped) {
            sleep(200);
            repaint();
        }
    }
    
    private void runHelp() {
        repaint();
        while (!threadStopped) {
            sleep(50);
            repaint();
        }
    }
    
    /**
     * Roughly 10 frames per second. When several keys are held, the order of the checks below sets
     * the priority: up wins over left, right, '0', '8', '1', '3' and select.
     */
    private void runGame() throws Exception {
        // Repaint comes before the sleep, so the first frame draws at once. A key flag only
        // overwrites subState when it is held; otherwise the last code stays until paintGameplay
        // consumes it.
        while (!threadStopped) {
            repaint();
            sleep(GAME_LOOP_INTERVAL);
            if (upPressed) {
                subState = 6;
            } else if (leftPressed) {
                subState = 8;
            } else if (rightPressed) {
                subState = 9;
            } else if (zeroKeyPressed) {
                subState = 100;
            } else if (eightKeyPressed) {
                subState = 108;
            } else if (oneKeyPressed) {
                subState = 101;
            } else if (threeKeyPressed) {
                subState = 103;
            } else if (selectPressed) {
                subState = 12;
            }
            // showFail sets threadStopped, so this loop ends after the current pass.
            if (BattleScreen.shield <= 0) {
                showFail();
            }
            // Once the mission is over, missionType 3 returns to the menu and any other value
            // opens that mission's briefing. That screen runs its own loop, so this one ends.
            if (commandPending) {
                commandPending = false;
                if (BattleScreen.missionType == 3) {
                    showMenu();
                } else {
                    showLevelBriefing(BattleScreen.missionType);
                }
                return;
            }
        }
    }
    
    /**
     * The splash and loading screens ignore keys; so does any state not listed.
     */
    public final void keyPressed(int keyCode) {
        switch (state) {
            case 10:
                return;
            case 11:
                handleMenuKey(keyCode);
                return;
            case 12:
                handleSettingsKey(keyCode);
                return;
            case 13:
                handleHelpKey(keyCode);
                return;
            case 14:
                handleStoryKey(keyCode);
                return;
            case 15:
                handleBriefingKey(keyCode);
                return;
            case 16:
                handleWeaponSelectKey(keyCode);
                return;
            case 18:
                handleGameKey(keyCode);
                return;
            case 19:
                return;
            case 21:
                handleFailKey(keyCode);
                return;
            case 22:
                handleMissionBriefingKey(keyCode);
                return;
        }
    }

    /**
     * Only the battle tracks releases, because only it keeps held-key flags.
     */
    public final void keyReleased(int keyCode) {
        if (state == 18) {
            handleGameKeyReleased(keyCode);
        }
    }

    /**
     * Besides the loop's periodic repaint, each key press also repaints at once.
     */
    private void handleWeaponSelectKey(int keyCode) {
        switch (keyCode) {
            case -7:
                subState = 11;
                break;
            case -6:
                subState = 10;
                break;
            case -5:
            case KEY_NUM5:
                subState = 12;
                break;
            case -4:
            case KEY_NUM6:
                subState = 9;
                break;
            case -3:
            case KEY_NUM4:
                subState = 8;
                break;
            case -2:
            case KEY_NUM8:
                subState = 7;
                break;
            case -1:
            case KEY_NUM2:
                subState = 6;
                break;
            default:
                break;
        }
        repaint();
    }

    /**
     * Any digit or direction or soft key leaves the fail screen. Other keys only repaint.
     */
    private void handleFailKey(int keyCode) {
        switch (keyCode) {
            case KEY_NUM0:
            case KEY_NUM1:
            case KEY_NUM2:
            case KEY_NUM3:
            case KEY_NUM4:
            case KEY_NUM5:
            case KEY_NUM6:
            case KEY_NUM7:
            case KEY_NUM8:
            case KEY_NUM9:
            case -7:
            case -6:
            case -5:
            case -4:
            case -3:
            case -2:
            case -1:
                subState = 9;
                break;
        }
        repaint();
    }

    /**
     * Confirming is accepted only after the text has finished scrolling; earlier presses are
     * dropped, not queued.
     */
    private void handleMissionBriefingKey(int keyCode) {
        switch (keyCode) {
            case -7:
            case -6:
            case -5:
            case KEY_NUM5:
                if (missionBriefing.isScrollFinished()) {
                    showWeaponSelect();
                }
                break;
            case -4:
            case -3:
            case KEY_NUM0:
            case KEY_NUM1:
            case KEY_NUM3:
            case KEY_NUM4:
            case KEY_NUM6:
            case KEY_NUM7:
            default:
                break;

            case -2:
            case KEY_NUM8:
                subState = 7;
                return;
            case -1:
            case KEY_NUM2:
                subState = 6;
                return;
        }
    }

    /**
     * Like the mission briefing: confirm works only after scrolling ends and passes the current
     * mission type on.
     */
    private void handleBriefingKey(int keyCode) {
        switch (keyCode) {
            case -7:
            case -6:
            case -5:
            case KEY_NUM5:
                if (briefingScreen.isScrollFinished()) {
                    showMissionBriefing(BattleScreen.missionType);
                }
                break;
            case -4:
            case -3:
            case KEY_NUM0:
            case KEY_NUM1:
            case KEY_NUM3:
            case KEY_NUM4:
            case KEY_NUM6:
            case KEY_NUM7:
            default:
                break;

            case -2:
            case KEY_NUM8:
                subState = 7;
                return;
            case -1:
            case KEY_NUM2:
                subState = 6;
                return;
        }
    }

    private void handleStoryKey(int keyCode) {
        switch (keyCode) {
            default:
                break;

            case -7:
            case -6:
            case -5:
            case KEY_NUM5:
                subState = 12;
                break;
        }
    }

    private void handleSettingsKey(int keyCode) {
        switch (keyCode) {
            case -7:
                subState = 11;
                break;
            case -6:
            case -5:
            case KEY_NUM5:
                subState = 12;
                return;
            case -4:
            case KEY_NUM6:
                subState = 9;
                return;
            case -3:
            case KEY_NUM4:
                subState = 8;
                return;
            case -2:
            case KEY_NUM8:
                subState = 7;
                return;
            case -1:
            case KEY_NUM2:
                subState = 6;
                return;
        }
    }

    /**
     * Keys are ignored until runMenu has set menuVisible after its pause.
     */
    private void handleMenuKey(int keyCode) {
        if (!menuVisible) {
            return;
        }
        switch (keyCode) {
            case -4:
            case KEY_NUM6:
                subState = 9;
                break;
            case -3:
            case KEY_NUM4:
                subState = 8;
                break;
            case -2:
            case -1:
            case KEY_NUM0:
            case KEY_NUM1:
            case KEY_NUM2:
            case KEY_NUM3:
            case KEY_NUM7:
            case KEY_NUM8:
            case KEY_NUM9:
            default:
                break;

            case -5:
            case KEY_NUM5:
                subState = 12;
                break;
        }
        repaint();
    }
    
    /**
     * The soft keys abandon the battle, but once the mission is over they set commandPending,
     * which runGame uses to move on. Down (-2) sends a one-time 7, while 8 sets a held flag. The 7
     * and 9 keys set codes that stay in subState.
     */
    private void handleGameKey(int keyCode) {
        switch (keyCode) {
            case -7:
                if (BattleScreen.missionOver) {
                    commandPending = true;
                    break;
                }
                subState = 11;
                break;
            case -6:
                if (BattleScreen.missionOver) {
                    commandPending = true;
                    break;
                }
                subState = 10;
                break;
            case -5:
            case KEY_NUM5:
                if (!BattleScreen.missionOver) {
                    // The missile target is taken from the current lock position at the moment of
                    // the press, before the held select flag makes runGame send fire actions.
                    battleScreen.missileEffect.setTarget(battleScreen.lockX, battleScreen.lockY);
                    selectPressed = true;
                }
                break;
            case -4:
            case KEY_NUM6:
                rightPressed = true;
                break;
            case -3:
            case KEY_NUM4:
                leftPressed = true;
                break;
            case -2:
                subState = 7;
                break;
            case -1:
            case KEY_NUM2:
                upPressed = true;
                break;
            case KEY_NUM0:
                zeroKeyPressed = true;
                break;
            case KEY_NUM1:
                oneKeyPressed = true;
                break;
            case KEY_NUM3:
                threeKeyPressed = true;
                break;
            case KEY_NUM7:
                subState = 107;
                break;
            case KEY_NUM8:
                eightKeyPressed = true;
                break;
            case KEY_NUM9:
                subState = 109;
                break;
        }
        repaint();
    }

    /**
     * Only keys that set a held flag are handled, so releasing -2, 7 or 9 has no effect here.
     */
    private void handleGameKeyReleased(int keyCode) {
        switch (keyCode) {
            case -5:
            case KEY_NUM5:
                selectPressed = false;
                break;
            case KEY_NUM4:
            case -3:
                // Releasing left or right also resets the elevation to 0 and the elevation level
                // to 2.
                battleScreen.elevation = 0;
                battleScreen.elevationLevel = 2;
                leftPressed = false;
                return;
            case KEY_NUM6:
            case -4:
                battleScreen.elevation = 0;
                battleScreen.elevationLevel = 2;
                rightPressed = false;
                return;
            case KEY_NUM2:
            case -1:
                upPressed = false;
                return;
            case KEY_NUM0:
                zeroKeyPressed = false;
                return;
            case KEY_NUM1:
                oneKeyPressed = false;
                return;
            case KEY_NUM3:
                threeKeyPressed = false;
                return;
            case KEY_NUM8:
                eightKeyPressed = false;
                return;
            default:
                return;
        }
    }

  /**
   * run reads state when the thread starts, so callers must set state before calling this.
   */
  private void startThread() {
    threadStopped = false;
    Thread thread = new Thread(this);
    thread.start();
  }

  /**
   * Setting the flag only asks the loop to end. The 500 ms wait is at least as long as any loop's
   * sleep here, so the old loop can see the flag before startThread clears it again.
   */
  private void stopThread() { threadStopped = true; sleep(GAME_LOOP_INTERVAL * 5); }
  
  /**
   * An interrupted sleep is printed and simply returns early.
   */
  private void sleep(int interval) { try { Thread.sleep(interval); } catch (Exception ex) { ex.printStackTrace(); } }
}
