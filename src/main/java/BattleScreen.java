/*
 * Runs the in-flight combat screen on a 240x320 display. handleKey moves the player's map
 * position, scrolls the two sky strips, turns the heading and shifts or ages every active
 * battlefield cell. Each render call then draws, in order, the background for the current
 * screenState, the battlefield (which also spawns and retires cells), weapon effects, the cockpit
 * frame and the HUD, and finally checks whether the mission is over. Many fields are public
 * statics, and the class reads and writes static fields of HudFlags, WeaponScreen and
 * MissileEffect. The constructor must build the MissileEffect and BattlefieldRenderer before
 * resetState, because resetState writes into the renderer's arrays.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BattleScreen {
    
	private Image armyImage;
	private Image mcarImage;
	private Image mboteImage;
	private Image capsImage;
	private Image flightImage;
	private Image topgunImage;
	private Image m60Image;
	private Image rocketImage;
	private Image targetImage;
	private Image lockImage;
	private Image frontsightImage;
	private Image midSightImage;
	private Image sightLeft15Image;
	private Image sightRight15Image;
	private Image sightLeft30Image;
	private Image sightRight30Image;
	private Image winImage;
	private Image[] waterImages;
	private Image[] darkSkyImages;
	private Image[] floorImages;
	private Image[] skyImages;
	private Image jiCangImage;
	private Image screenForwardImage;
	private Image greenNumImage;
	private Image radarForwardImage;
	private Image blueNumImage;
	private Image screenDisplayImage;
	private Image lifeImage;
	private Image lifeScreenImage;
	private Image screenWarmImage;
    
	public static short score = 0;
	/**
	 * 1 is the machine gun (m60 icon, ammoMain, fixed sight) and 2 is the rocket (rocket icon,
	 * ammoAlt, lock-on reticle). Any other value comes from WeaponScreen.slotValues through
	 * switchWeapon.
	 */
	public static short weaponType;
	/**
	 * 1 draws the bobbing sky, 2 the desert with a cycling floor, and 3 the takeoff, which
	 * switches itself to 2 after nine frames.
	 */
	public static short screenState;
	private short skyFrame;
	private short desertFrame;
	private short takeoffFrame;
	/**
	 * Held between -45 and 0 by keys 100 and 108 in steps of 3. It is added to the y of the sky,
	 * floor and every battlefield draw.
	 */
	public static int pitch;
	/**
	 * Held between -85 and 27 in steps of 7. The target overlay is drawn at y 135 -
	 * verticalOffset, so it moves the opposite way.
	 */
	public static int verticalOffset;
	/**
	 * Set by drawSky and drawTakeoff to the pattern 1,2,3,4,5,4,3,2,1. drawDesert leaves it as it
	 * was, yet drawBattlefield still adds it.
	 */
	private int bobOffset;
	/**
	 * The two sky strips sit 240 px apart. Turn keys move both by 16, and each key case re-seats
	 * one strip next to the other when it scrolls off.
	 */
	private int skyX1;
	private int skyX2;
	/**
	 * Counts turn presses. 19 presses in one direction change heading by one, and heading wraps
	 * within 1..4.
	 */
	private short headingTick;
	private short heading;
	public MissileEffect missileEffect;
	public BattlefieldRenderer battlefield;
	/**
	 * Toggles 1, 2, 1, ... once per drawHud. Blinking warnings draw only on 1, and target
	 * selection also waits for 1.
	 */
	private short blinkFrame;
	/**
	 * Starts at 100. drawHud draws shield/10 + 1 life bars and shows the warning graphic below 30.
	 */
	public static short shield;
	/**
	 * 1, 2 or 3 selects the spawn rules, HUD counters and end condition. 2 also swaps in the dark
	 * sky and water. With 0, spawnTargets adds nothing and checkMissionEnd never fires.
	 */
	public static byte missionType=0 ;
	/**
	 * Once true, render draws only the win image and stops the sound.
	 */
	public static boolean missionOver;
	
	/**
	 * Player map position, clamped to 0..1000 by forward moves and shown on the HUD divided by 10.
	 * It starts at (500, 990).
	 */
	private int posX;
	private int posY;

	/**
	 * Incremented by each forward or turn key. spawnTargets acts only when it reaches 2 and then
	 * resets it, so one spawn attempt happens per two key actions.
	 */
	private int tickCount;
	/**
	 * Per-cell state indexed [row][column]. cellTimers counts forward steps toward the next stage.
	 * cellX is the x passed to the draw calls and used for the radar x.
	 */
	private byte[][] cellTimers = new byte[13][10];
	private int[][] cellX = new int[13][10];
	private Random rng;
	/**
	 * Set when a row-9 cell spawns in mission 2. It indexes battlefield.enemyShips in
	 * drawBattlefield.
	 */
	private int targetSide;
	/**
	 * Cleared when a forward move hits a map edge, which hides the battlefield and radar. drawHud
	 * sets it again once the position is strictly inside 0..1000.
	 */
	private boolean inBounds;
	/**
	 * Counts frames of the low-shield warning, up to 15. Only resetState clears it, so the warning
	 * shows just once per mission.
	 */
	private byte blinkCounter;

	public static int ammoMain = 2000;
	public static int ammoAlt = 50;


	/**
	 * Start corners of the four-segment sweep path: top edge left to right, diagonal top-right to
	 * bottom-left, bottom edge left to right, diagonal bottom-right to top-left. These are static,
	 * so a sweep in progress carries over to a new BattleScreen.
	 */
	private static int sweepX0 = 25;
	private static int sweepY0 = 60;
	private static int sweepX1 = 185;
	private static int sweepY1 = 60;
	private static int sweepX2 = 25;
	private static int sweepY2 = 220;
	private static int sweepX3 = 185;
	private static int sweepY3 = 220;

	/**
	 * 0..3, the sweep segment animateSweep is drawing.
	 */
	private int sweepPhase;
	/**
	 * Goes from -10 to 10, one step per turn key. elevationLevel (0..4) picks the sight image and
	 * changes only when elevation lands exactly on -5, 0 or 5, or clamps at ±10.
	 */
	public int elevation;
	public int elevationLevel;
	/**
	 * Current position of the moving lock reticle. animateSweep resets it to the gun sight at
	 * (105,140) whenever tracking starts.
	 */
	public int aimX;
	public int aimY;
	/**
	 * Hit point of the chosen target. Turn keys and animateSweep refresh it from battlefield.hitX
	 * and hitY.
	 */
	public int targetX;
	public int targetY;
	/**
	 * Where the reticle stopped when the lock finished. drawHud draws the lock image there in
	 * state 2.
	 */
	public int lockX;
	public int lockY;
	/**
	 * Per-frame path from computeLockPath. stepCount counts down in moveLockReticle until the lock
	 * completes.
	 */
	private int deltaX;
	private int deltaY;
	private int stepCount;
	private int stepX;
	private int stepY;
    
	/**
	 * 0 means sweeping, 1 means the reticle is moving toward the target, and 2 means locked.
	 * Switching onto weapon 2 puts it back to 0.
	 */
	public static int lockState = 0;
   
	/**
	 * The image arrays are sized before loadImages, because loadImages fills them by index.
	 */
	public BattleScreen( ) {
		missileEffect = new MissileEffect();
		battlefield = new BattlefieldRenderer();
		floorImages = new Image[3];
		skyImages = new Image[2];
		waterImages = new Image[5];
		darkSkyImages = new Image[2];
		loadImages();
		resetState();
	}

	/**
	 * Puts every mission value back to its starting state. The constructor calls it, so each new
	 * screen starts fresh.
	 */
	private void resetState() {
		this.elevation = 0;
		this.elevationLevel = 2;
		missionOver = false;
		inBounds = true;
		ammoMain = 2000;
		ammoAlt = 50;
		blinkCounter = 0;
		tickCount = 0;
		weaponType = 1;
		screenState = 1;
		skyFrame = 0;
		desertFrame = 0;
		takeoffFrame = 0;
		pitch = -30;
    	verticalOffset = -40;
    	bobOffset = 0;
		skyX1 = 0;
		skyX2 = 240;
		headingTick = 0;
		heading = 1;
		blinkFrame =1;
		shield = 100;
		this.posX = 500;
		this.posY = 990;
		// Clears columns 0 to 4 of all 13 rows in the renderer and in the local timers and x
		// arrays.
		for (int i = 0; i < 13; i++) {
			for (int j = 0; j < 5; j++) {
				battlefield.stages[i][j] = 0;
				battlefield.active[i][j] = false;
				battlefield.shiftX[i][j] = 0;
				battlefield.hitX[i][j] = 0;
				battlefield.hitY[i][j] = 0;
				cellTimers[i][j] = 0;
				cellX[i][j] = 0;
			}
		}
		// These starting counts match the HUD, which shows 1 - remaining[12] and 8 - remaining[9].
		// checkMissionEnd ends the mission when the relevant count reaches 0.
		battlefield.remaining[12] = 1;
		battlefield.remaining[9] =8;
		for (int i = 0; i < 3; i++) {
			WeaponScreen.slotLevels[i] = 0;
		}

		// A fresh unseeded Random, so each mission spawns differently.
		rng = new Random();
		HudFlags.explosionRequested = false;
		HudFlags.dieRequested = false;
	}

	/**
	 * All loads share one try block, so an IOException leaves the image that failed, and every
	 * image after it, null, and prints the stack trace.
	 */
	private void loadImages() {
		try {
			this.armyImage = Image.createImage("/army1.png");
			this.mcarImage = Image.createImage("/mcar1.png");
			this.mboteImage = Image.createImage("/mbote1.png");
			this.capsImage = Image.createImage("/caps1.png");
			this.flightImage = Image.createImage("/flight.png");
			this.topgunImage = Image.createImage("/topgun1.png");
			this.winImage = Image.createImage("/win.png");
			this.jiCangImage = Image.createImage("/JiCang.png");
			this.screenForwardImage = Image.createImage("/ScreenForward.png");
			this.greenNumImage = Image.createImage("/GreenNum.png");
			this.blueNumImage = Image.createImage("/BlueNum.png");
			this.m60Image = Image.createImage("/m60a1.png");
			this.rocketImage = Image.createImage("/rocket.png");
			this.targetImage = Image.createImage("/240Targ.png");
			this.lockImage = Image.createImage("/lock.png");
			this.frontsightImage = Image.createImage("/frontsight.png");
			this.midSightImage = Image.createImage("/240mid.png");
			this.sightLeft15Image = Image.createImage("/240L15.png");
			this.sightRight15Image = Image.createImage("/240R15.png");
			this.sightLeft30Image = Image.createImage("/240L30.png");
			this.sightRight30Image = Image.createImage("/240R30.png");
			this.screenDisplayImage = Image.createImage("/ScreenDisplay.png");
			this.lifeImage = Image.createImage("/LifeScr.png");
			this.lifeScreenImage = Image.createImage("/LifeScre.png");
			this.screenWarmImage = Image.createImage("/ScreenWarm.png");
			this.radarForwardImage = Image.createImage("/RadarForward.png");

			for (int i = 0; i < 3; i++) {
				floorImages[i] = Image.createImage("/Floor_" + (i + 1) + ".png");
			}
			for (int i = 0; i < 2; i++) {
				skyImages[i] = Image.createImage("/Sky_" + (i + 1) + ".png");
				darkSkyImages[i] = Image.createImage("/DarkSky" + (i + 1) + ".png");
			}
			for (int i = 0; i < 5; i++) {
				waterImages[i] = Image.createImage("/Water" + (i + 1) + ".png");
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Drops the image references. render must not run afterward, because Graphics.drawImage throws
	 * on a null image.
	 */
	public final void releaseImages() {
		this.armyImage = null;
		this.mcarImage = null;
		this.mboteImage = null;
		this.capsImage = null;
		this.flightImage = null;
		this.topgunImage = null;
		this.winImage = null;
		this.jiCangImage = null;
		this.screenForwardImage = null;
		this.greenNumImage = null;
		this.radarForwardImage = null;
		this.blueNumImage = null;
		this.m60Image = null;
		this.rocketImage = null;
		this.targetImage = null;
		this.lockImage = null;
		this.frontsightImage = null;
		this.midSightImage = null;
		this.sightLeft15Image = null;
		this.sightRight15Image = null;
		this.sightLeft30Image = null;
		this.sightRight30Image = null;
		this.screenDisplayImage = null;
		this.lifeImage = null;
		this.lifeScreenImage = null;
		this.screenWarmImage = null;
		this.floorImages = null;
		this.skyImages = null;
	}

	/**
	 * The draw order sets the layering: background, then battlefield, then weapon effects, then
	 * the cockpit frame, then the HUD on top. checkMissionEnd runs after drawing, so a mission
	 * that ends this frame shows the win image on the next render.
	 */
	public final void render(Graphics g, int action) {
		if (missionOver) {
			HudFlags.audio.stopSound();
			g.drawImage(this.winImage, 0, 0, 0);
		} else {
			switch (screenState) {
				case 1:
					this.drawSky(g);
					break;
				case 2:
					this.drawDesert(g);
					break;
				case 3:
					drawTakeoff(g);
			}

			// Skipping the battlefield while out of bounds also skips spawnTargets, so no cells
			// spawn or retire.
			if (inBounds) {
				this.drawBattlefield(g);
			}

			// Ammo is deducted only in frames where the effect was drawn while firing.
			if (MissileEffect.firing) {
				this.drawWeaponEffects(g); 
				reduceAmmo();
			}

			// The cockpit frame is anchored to the bottom of the 320 px screen by subtracting its
			// own height.
			g.drawImage(this.jiCangImage, 0, 320 - this.jiCangImage.getHeight(), 0);
			this.drawHud(g);
		}

		this.checkMissionEnd();
	}

	/**
	 * Picks a 7x9 cell from screenForwardImage by x offset: heading 1 uses 0, 2 uses 14, 3 uses 21
	 * and 4 uses 7.
	 */
	private void drawHeading(Graphics g) {
		switch (heading) {
			case 1:
				GraphicsUtil.drawImageClipped(g, 118, 100, 7, 9, this.screenForwardImage, 0, 0);
				return;
			case 2:
				GraphicsUtil.drawImageClipped(g, 118, 100, 7, 9, this.screenForwardImage, 14, 0);
				return;
			case 3:
				GraphicsUtil.drawImageClipped(g, 118, 100, 7, 9, this.screenForwardImage, 21, 0);
				return;
			case 4:
				GraphicsUtil.drawImageClipped(g, 118, 100, 7, 9, this.screenForwardImage, 7, 0);
			default:
		}
	}

	public final void handleKey(int keyCode) {
		int i;
         switch (keyCode) {
			case 6:  
	case 102:
				// Forward moves 5 units: heading 1 decreases y, 2 increases x, 3 increases y and 4
				// decreases x. Crossing an edge clamps to it and clears inBounds.
				switch (heading) {
					case 1:
						posY -= 5;
						if (posY < 0) {
							inBounds = false;
							posY = 0;
						}
						break;
					case 2:
						posX += 5;
						if (posX > 1000) {
							inBounds = false;
							posX = 1000;
						}
						break;
					case 3:
						posY += 5;
						if (posY > 1000) {
							inBounds = false;
							posY = 1000;
						}
						break;
					case 4:
						posX -= 5;
						if (posX < 0) {
							inBounds = false;
							posX = 0;
						}
				}

				// Each forward press also adds to tickCount and ages active cells. Every second
				// press raises a cell's stage by one, so a cell spawned at stage 1 reaches 11
				// after 20 presses and spawnTargets then retires it.
				for(++tickCount, i = 0; i < 10; ++i) {
					for(int row = 0; row < 13; ++row) {
						if (battlefield.active[row][i]) {
							cellTimers[row][i]++;
							if (cellTimers[row][i] >= 2) {
								battlefield.stages[row][i]++;
								cellTimers[row][i] = 0;
							}
						}
					}
				}
				return;
			case 8:
				// Strips start at 0 and 240. After one press they are 16 and 256, so skyX2 jumps
				// to -224 to sit just left of skyX1. Once skyX2 reaches 0, skyX1 moves to -240.
				skyX1 += 16;
				skyX2 += 16;
				if (skyX1 == 16) {
					skyX2 = -224;
				} else if (skyX2 == 0) {
					skyX1 = -240;
				}
				// 19 presses push headingTick below -18, which steps heading down, and heading 0
				// wraps to 4.
				--headingTick;
				if (this.headingTick < -18) {
					this.headingTick = 0;
					--heading;
				}
				if (heading < 1) {
					heading = 4;
				}
				// update entity positions
				for (int row = 0; row < 13; ++row) {
					for (int col = 0; col < 10; ++col) {
						if (battlefield.active[row][col]) {
							battlefield.shiftX[row][col] += 5;
							cellX[row][col] += 5;
							// While tracking or locked, any near cell (stage 8 or more) on a blink
							// frame becomes the target. The missile target moves with it, and the
							// last matching cell in scan order wins.
							if (lockState != 0 && battlefield.stages[row][col] >= 8 && blinkFrame == 1) {
								targetX = battlefield.hitX[row][col];
								targetY = battlefield.hitY[row][col];
								missileEffect.targetX = battlefield.hitX[row][col];
								missileEffect.targetY = battlefield.hitY[row][col];
							}
							// shiftX wraps to 0 above 360, while turning the other way
							// resets it below -260.
							if (battlefield.shiftX[row][col] > 360) {
								battlefield.shiftX[row][col] = 0;
							}
							// A cell pushed past x 260 is deactivated, though its stage and timers
							// are left as they are.
							if (cellX[row][col] > 260) {
								battlefield.active[row][col] = false;
							}
						}
					}
				}
				// Starting from 0, five presses give -5 and level 1. An eleventh press would give
				// -11, which clamps to -10 and level 0.
				elevation--;
				if (this.elevation == 5) {
					this.elevationLevel = 3;
				}
				if (this.elevation == 0) {
					this.elevationLevel = 2;
				}
				if (this.elevation == -5) {
					this.elevationLevel = 1;
				}
				if (this.elevation < -10) {
					this.elevation = -10;
					this.elevationLevel = 0;
				}
				tickCount++;
				return;
			case 9:
				// Mirror of key 8. From 0 and 240 the strips scroll left until skyX2 reaches -16,
				// then skyX1 jumps to 224. Once skyX1 is back at 0, skyX2 is placed at 240.
				this.skyX1 -= 16;
				this.skyX2 -= 16;
				if (this.skyX2 == -16) {
					this.skyX1 = 224;   
				} else if (this.skyX1 == 0) {
					this.skyX2 = 240;
				}
				this.headingTick++;
				if (headingTick > 18) {
					headingTick = 0;
					heading++;
				}
				if (heading > 4) {
					heading = 1;
				}
				for (int col = 0; col < 10; ++col) {   
					for (int row = 0; row < 13; ++row) {    
						if (battlefield.active[row][col]) {
							battlefield.shiftX[row][col] -= 5;
							if (battlefield.shiftX[row][col] < -260) {
								battlefield.shiftX[row][col  ] = 0;
							}
							cellX[row][col] -= 5;
							if (lockState != 0 && battlefield.stages[row][col] >= 8 && blinkFrame == 1 ){
								targetX = battlefield.hitX[row][col];
								targetY = battlefield.hitY[row][col];
								missileEffect.targetX = battlefield.hitX[row][col];
								missileEffect.targetY = battlefield.hitY[row][col];
								}
							if (cellX[row][col] < -250) {
								battlefield.active[row][col] = false;
							}
						}
					}
				}
				// Mirror of key 8: elevation rises one per press, and level 4 is reached only by
				// clamping at 10.
				this.elevation++;
				if (this.elevation == -5) {
					this.elevationLevel = 1;
				}
				if (this.elevation == 0) {
					this.elevationLevel = 2;
				}
				if (this.elevation == 5) {
					this.elevationLevel = 3;
				}
				if (this.elevation > 10) {
					this.elevation = 10;
					this.elevationLevel = 4;
				}
				this.tickCount++;
				return;
			// From the reset values, five presses take pitch from -30 to -45. verticalOffset goes
			// -40, -47, ..., -82 and then clamps at -85 on the seventh press.
			case 100:
				this.pitch -= 3;
				if (this.pitch < -45) {
					this.pitch = -45;
				}
				this.verticalOffset -= 7;
				if (this.pitch < -45 || this.verticalOffset < -85) {
					this.verticalOffset = -85;
				}
				return;
			// Raises pitch by 3 up to 0 and verticalOffset by 7 up to 27, mirroring key 100.
			case 108:
				this.pitch += 3;
				if (pitch > 0) {
					pitch = 0;
				}
				this.verticalOffset += 7;
				if (this.pitch > 0 || this.verticalOffset > 27) {
					this.verticalOffset = 27;
				}   
		 }

	}

	/**
	 * Runs on every battlefield draw but spawns only after two key actions. Mission 1 uses scenery
	 * rows 0-5 plus rows 11 and 12. Mission 2 uses row 6 plus rows 7 and 9. Mission 3 uses rows
	 * 0-5 plus rows 8, 10 and 12. The extra rows spawn only while their remaining count is
	 * positive and their column 0 is free.
	 */
	private void spawnTargets() {
		int slot;
		if (missionType == 1) {
			if (tickCount >= 2) {
				// The >>> 1 shift clears the sign bit, so each remainder lies in 0..n-1. Here the
				// row is 0..5, the stage starts at 1..5, and the x is 17 to 153 in steps of
				// 17.
				int row = (rng.nextInt() >>> 1) % 6;
				slot = (rng.nextInt() >>> 1) % 10;
				if (!battlefield.active[row][slot]) {
					battlefield.active[row][slot] = true;
					battlefield.stages[row][slot] = (rng.nextInt() >>> 1) % 5 + 1;    
					cellX[row][slot] = ((rng.nextInt() >>> 1) % 9 + 1) * 17;
				}
				// At most one of the two extra spawns can happen per attempt, because of the
				// if/else chain.
				if ((rng.nextInt() >>> 1) % 5 == 1 && !battlefield.active[11][0] && battlefield.remaining[11] > 0) {
					slot = (rng.nextInt() >>> 1) % 2;
					battlefield.stages[11][slot] = (rng.nextInt() >>> 1) % 5 + 1;
					battlefield.active[11][slot] = true;
					// Without the >>> 1 shift this remainder can be negative, so the x lands
					// anywhere from -190 to 190 in steps of 10.
					cellX[11][slot] = rng.nextInt() % 20 * 10;
				} else if (battlefield.remaining[11] <= 990 
						&& (rng.nextInt() >>> 1) % 10 == 1 
						&& !battlefield.active[12][0] 
						&& battlefield.remaining[12] > 0) {
					battlefield.stages[12][0] = (rng.nextInt() >>> 1) % 5 + 1;
					battlefield.active[12][0] = true;
					cellX[12][0] = rng.nextInt() % 20 * 10;
				}
				tickCount = 0;
			}
		} else if (missionType== 2) {
			if (tickCount >= 2) {
				slot = (rng.nextInt() >>> 1) % 10;
				if (!battlefield.active[6][slot]) {
					battlefield.active[6][slot] = true;
					battlefield.stages[6][slot] = (rng.nextInt() >>> 1) % 5 + 1;
					cellX[6][slot] = ((rng.nextInt() >>> 1) % 9 + 1) * 17;
				}
				if ((rng.nextInt() >>> 1) % 11 == 1 && !battlefield.active[7][0] && battlefield.remaining[7] > 0) {
					battlefield.active[7][0] = true;
					battlefield.stages[7][0] = (rng.nextInt() >>> 1) % 5 + 1;
					cellX[7][0] = rng.nextInt() % 20 * 10;
				} else if ((rng.nextInt() >>> 1) % 11 == 1 && !battlefield.active[9][0] && battlefield.remaining[9] > 0) {
					slot = (rng.nextInt() >>> 1) % 2;
					battlefield.active[9][slot] = true;
					battlefield.stages[9][slot] = (rng.nextInt() >>> 1) % 5 + 1;
					// targetSide chooses which enemyShips entry drawShip uses for row 9.
					targetSide = (rng.nextInt() >>> 1) % 2;
					cellX[9][slot] = rng.nextInt() % 20 * 10;
				}
				tickCount = 0;
			}
		} else if (missionType == 3) {
			if (tickCount >= 2) {
				int row = (rng.nextInt() >>> 1) % 6;
				slot = (rng.nextInt() >>> 1) % 10;
				if (!battlefield.active[row][slot]) {
					battlefield.active[row][slot] = true;
					battlefield.stages[row][slot] = (rng.nextInt() >>> 1) % 5 + 1;
					cellX[row][slot ] = ((rng.nextInt() >>> 1) % 9 + 1) * 17;
				}
				if ((rng.nextInt() >>> 1) % 11 == 1 && !battlefield.active[8][0] && battlefield.remaining[8] > 0) {
					battlefield.stages[8][0] = (rng.nextInt() >>> 1) % 5 + 1;
					battlefield.active[8][0] = true;
					cellX[8][0] = rng.nextInt() % 20 * 10;
				} else if ((rng.nextInt() >>> 1) % 11 == 1 && !battlefield.active[10][0] && battlefield.remaining[10] > 0) {
					slot = (rng.nextInt() >>> 1) % 2;
					battlefield.active[10][slot] = true;
					battlefield.stages[10][slot] = (rng.nextInt() >>> 1) % 5 + 1;
					cellX[10][slot] = rng.nextInt() % 20 * 10;
				} else if (battlefield.remaining[8] <= 25 
						&& battlefield.remaining[10] <= 25 
						&& (rng.nextInt() >>> 1) % 10 == 1 
						&& !battlefield.active[12][0] 
						&& battlefield.remaining[12] > 0) {
					battlefield.stages[12][0] = (rng.nextInt() >>> 1) % 5 + 1;
					battlefield.active[12][0] = true;
					cellX[12][0] = rng.nextInt() % 20 * 10;
				}
				tickCount = 0;
			}
		}

		for (slot = 0; slot < 10; ++slot) {
			for (int row = 0; row < 13; ++row) {
				// A stage above 10 retires the cell. cellX and cellTimers are not cleared
				// here, but a respawn rewrites the x.
				if (battlefield.active[row][slot] && battlefield.stages[row][slot] > 10) {
					battlefield.active[row][slot] = false;
					battlefield.stages[row][slot] = 0;
					battlefield.hitX[row][slot] = 0;
					battlefield.hitY[row][slot] = 0;
					battlefield.shiftX[row][slot] = 0;
				}
			}
		}
	}

	/**
	 * Spawning and retiring run first, so a new cell is drawn in the same frame it appears.
	 */
	private void drawBattlefield(Graphics g) {
		spawnTargets();

		int col;
		for (col = 0; col < 10; ++col) {
			int row = 0;
			// Each call pre-increments row inside its first argument. Java evaluates arguments
			// left to right, so cellX[row] reads the same new row. Rows 0 to 6 are drawn in
			// this fixed order, so later rows paint over earlier ones.
			battlefield.drawXianRenZhang(g, battlefield.shiftX[row][col], pitch + bobOffset, cellX[row][col], col);
			battlefield.drawHouse(g, battlefield.shiftX[++row][col], pitch + bobOffset, cellX[row][col], col);
			battlefield.drawTieTree(g, battlefield.shiftX[++row][col], pitch + bobOffset, cellX[row][col], col);
			battlefield.drawYeTree(g, battlefield.shiftX[++row][col], pitch + bobOffset, cellX[row][col], col);
			battlefield.drawYellowTree(g, battlefield.shiftX[++row][col], pitch + bobOffset, cellX[row][col], col);
			battlefield.drawGreenTree(g, battlefield.shiftX[++row][col], pitch + bobOffset, cellX[row][col], col);
			battlefield.drawSplash(g, battlefield.shiftX[++row][col], pitch + bobOffset, cellX[row][col], col);
		}

		// Only column 0 of rows 9 to 11 is drawn, shifted 120 px right. Their spawn x of -190..190
		// becomes -70..310, and each is drawn only inside -20..240. Row 11 leaves out exactly -20.
		for (col = 0; col < 1; ++col) {
			int row = 9;
			if (cellX[row][col] + 120 >= -20 && cellX[row][col] + 120 <= 240) {
				battlefield.drawShip(g, battlefield.shiftX[row][col], pitch + bobOffset, cellX[row][col] + 120, battlefield.enemyShips[targetSide], col);
			}

			row = 10;
			if (cellX[row][col] + 120 >= -20 && cellX[row][col] + 120 <= 240) {
				battlefield.drawFlak(g, battlefield.shiftX[row][col], pitch + bobOffset, cellX[row][col] + 120, col);
			}

			row = 11;
			if (cellX[row][col] + 120 > -20 && cellX[row][col] + 120 <= 240) {
				battlefield.drawArmy(g, battlefield.shiftX[row][col], pitch + bobOffset, cellX[row][col] + 120, col);
			}
		}

		// Rows 7, 8 and 12 use the overloads without a column and are drawn at whatever x they
		// hold, with no range test.
		battlefield.drawEnemyCopter(g, battlefield.shiftX[7][0], pitch + bobOffset, cellX[7][0] + 120);
		battlefield.drawEnemyFlight(g, battlefield.shiftX[8][0], pitch + bobOffset, cellX[8][0] + 120);
		battlefield.drawNuclearBase(g, battlefield.shiftX[12][0], this.pitch + this.bobOffset, cellX[12][0] + 120);
	}

	/**
	 * Action 101 cycles forward: 1 goes to the first nonzero slot value, a slot goes to the next
	 * differing nonzero slot, otherwise to 2, and 2 goes to 1. For slots {3,0,0} the order is 1,
	 * 3, 2, 1. Action 103 walks the slots from the other end. Entering weapon 2 resets lockState
	 * so the sweep starts over.
	 */
	public final void switchWeapon(int action) {
		if (action == 101) {
			if (weaponType == 2) {
				weaponType = 1;
				return;
			}

			if (weaponType == 1 && WeaponScreen.slotValues[0] != 0) {
				weaponType = (short) WeaponScreen.slotValues[0];
				return;
			}

			if (weaponType == 1 && WeaponScreen.slotValues[1] != 0) {
				weaponType = (short) WeaponScreen.slotValues[1];
				return;
			}

			if (weaponType == 1 && WeaponScreen.slotValues[2] != 0) {
				weaponType = (short) WeaponScreen.slotValues[2];
				return;
			}

			if (weaponType == WeaponScreen.slotValues[0] && WeaponScreen.slotValues[0] != WeaponScreen.slotValues[1] && WeaponScreen.slotValues[1] != 0) {
				weaponType = (short) WeaponScreen.slotValues[1];
				return;
			}

			if (weaponType == WeaponScreen.slotValues[1] && WeaponScreen.slotValues[1] != WeaponScreen.slotValues[2] && WeaponScreen.slotValues[2] != 0) {
				weaponType = (short) WeaponScreen.slotValues[2];
				return;
			}

			weaponType = 2;
			lockState = 0;
		} else if (action == 103) {
			if (weaponType == 1) {
				weaponType = 2;
				lockState = 0;
				return;
			}

			if (weaponType == 2 && WeaponScreen.slotValues[2] != 0) {
				weaponType = (short) WeaponScreen.slotValues[2];
				return;
			}

			if (weaponType == 2 && WeaponScreen.slotValues[1] != 0) {
				weaponType = (short) WeaponScreen.slotValues[1];
				return;
			}

			if (weaponType == 2 && WeaponScreen.slotValues[0] != 0) {
				weaponType = (short) WeaponScreen.slotValues[0];
				return;
			}

			if (weaponType == WeaponScreen.slotValues[2] && WeaponScreen.slotValues[2] != WeaponScreen.slotValues[1] && WeaponScreen.slotValues[1] != 0) {
				weaponType = (short) WeaponScreen.slotValues[1];
				return;
			}

			if (weaponType == WeaponScreen.slotValues[1] && WeaponScreen.slotValues[1] != WeaponScreen.slotValues[0] && WeaponScreen.slotValues[0] != 0) {
				weaponType = (short) WeaponScreen.slotValues[0];
				return;
			}

			weaponType = 1;
		}

	}

	/**
	 * The icon is clipped to its 27x27 box. The clip is then reset to the full screen before the
	 * count is drawn. Weapons other than 1 and 2 show neither icon nor count.
	 */
	private void drawAmmoHud(Graphics g) {
		int ones = 0;
		int tens = 0;
		int huns = 0;
		int thous = 0;
		g.setClip(205, 277, 27, 27);
		switch (weaponType) {
			case 1:
				g.drawImage(this.m60Image, 205, 277, 0);
				break;
			case 2:
				g.drawImage(this.rocketImage, 205, 277, 0);

		}

		g.setClip(0, 0, 240, 320);
		switch (weaponType) {
			case 1:
				drawBlueNumber(g, ammoMain, 227, 309);
				break;
			case 2:
				drawBlueNumber(g, ammoAlt, 227, 309);
		}

	}

	/**
	 * skyFrame runs 1..9, and the bob equals 5 - |skyFrame - 5|, peaking at 5 on frame 5. The
	 * floor's y is pitch + 320 - floor height + bob + 40, so ground and sky move together.
	 */
	private void drawSky(Graphics g) {
		++skyFrame;
		if (skyFrame > 9) {
			skyFrame = 1;
		}

		switch (skyFrame) {
			case 1:
				bobOffset = 1;
				break;
			case 2:
				bobOffset = 2;
				break;
			case 3:
				bobOffset = 3;
				break;
			case 4:
				bobOffset = 4;
				break;
			case 5:
				bobOffset = 5;
				break;
			case 6:
				bobOffset = 4;
				break;
			case 7:
				bobOffset = 3;
				break;
			case 8:
				bobOffset = 2;
				break;
			case 9:
				bobOffset = 1;
		}

		// Mission 2 draws the dark sky and five water tiles at 96 px steps instead of the normal
		// sky and three floor tiles.
		if (missionType == 2) {
			g.drawImage(darkSkyImages[0], skyX1, pitch + bobOffset - 10, 0);
			g.drawImage(darkSkyImages[1], skyX2, pitch + bobOffset - 10, 0);

			for (int i = 0; i < 5; ++i) {
				g.drawImage(waterImages[0], i * 96, pitch + 320 - floorImages[0].getHeight() + bobOffset + 40, 0);
			}
		} else {
			g.drawImage(skyImages[0], skyX1, pitch + bobOffset - 10, 0);
			g.drawImage(skyImages[1], skyX2, pitch + bobOffset - 10, 0);
			for (int i = 0; i < 3; ++i) {
				
				g.drawImage(floorImages[0], i * 96, pitch + 320 - floorImages[0].getHeight() + bobOffset + 40, 0);
			}
		}

	}

	private void drawDesert(Graphics g) {
		++desertFrame;
		if (desertFrame > 9) {
			desertFrame = 1;
		}
		int floorIndex = 0;
		// floorIndex cycles 0, 1, 2 three times, equal to (desertFrame - 1) % 3. This state has no
		// bob.
		switch (desertFrame) {
			case 1:
				floorIndex = 0;
				break;
			case 2:
				floorIndex = 1;
				break;
			case 3:
				floorIndex = 2;
				break;
			case 4:
				floorIndex = 0;
				break;
			case 5:
				floorIndex = 1;
				break;
			case 6:
				floorIndex = 2;
				break;
			case 7:
				floorIndex = 0;
				break;
			case 8:
				floorIndex = 1;
				break;
			case 9:
				floorIndex = 2;
		}

		
		// The water y still uses the height of floorImages[0], so water and desert share the same
		// horizon line.
		if (missionType == 2) {
			// Draw the under water
			
			g.drawImage(darkSkyImages[0], skyX1, pitch - 10, 0);
			g.drawImage(darkSkyImages[1], skyX2, pitch - 10, 0);
			for (int i = 0; i < 5; ++i) {
				g.drawImage(waterImages[floorIndex], i * 96, pitch + 320 - floorImages[0].getHeight() + 40, 0);
			}
			return;
		} else {
			g.drawImage(skyImages[0], skyX1, pitch - 10, 0);
			g.drawImage(skyImages[1], skyX2, pitch - 10, 0);


			
			for (int i = 0; i < 6; ++i) {
				g.drawImage(floorImages[floorIndex], i * 96, pitch + 320 - floorImages[0].getHeight() + 40, 0);
			}

		}

	}

	/**
	 * Same bob cycle and background as drawSky, with six floor tiles.
	 */
	private void drawTakeoff(Graphics g) {
		++takeoffFrame;
		// After nine frames the takeoff hands over to state 2. The tenth call still draws once
		// with takeoffFrame 1.
		if (takeoffFrame > 9) {
			takeoffFrame = 1;
			screenState = 2;
		}

		switch (takeoffFrame) {
			case 1:
				bobOffset = 1;
				break;
			case 2:
				bobOffset = 2;
				break;
			case 3:
				bobOffset = 3;
				break;
			case 4:
				bobOffset = 4;
				break;
			case 5:
				bobOffset = 5;
				break;
			case 6:
				bobOffset = 4;
				break;
			case 7:
				bobOffset = 3;
				break;
			case 8:
				bobOffset = 2;
				break;
			case 9:
				bobOffset = 1;
		}

		if (missionType == 2) {
			g.drawImage(darkSkyImages[0], skyX1, pitch + bobOffset - 10, 0);
			g.drawImage(darkSkyImages[1], skyX2, pitch + bobOffset - 10, 0);

			for (int i = 0; i < 5; ++i) {
				g.drawImage(waterImages[0], i * 96, pitch + 320 - floorImages[0].getHeight() + bobOffset + 40, 0);
			}
		} else {
			g.drawImage(skyImages[0], skyX1, pitch + bobOffset - 10, 0);
			g.drawImage(skyImages[1], skyX2, pitch + bobOffset - 10, 0);

			for (int i = 0; i < 6; ++i) {
				g.drawImage(floorImages[0], i * 96, pitch + 320 - floorImages[0].getHeight() + bobOffset + 40, 0);
			}
		}

		// On frames 4, 6 and 8 a solid fill covers the whole 240x320 screen, hiding the scene for
		// that frame.
		if (takeoffFrame == 4 || takeoffFrame == 6 || takeoffFrame == 8) {
			g.setColor(16711680);
			g.fillRect(0, 0, 240, 320);
			g.setColor(0);
		}

	}

    /**
     * Draws the effect for the current weapon and clears MissileEffect.firing when that weapon's
     * ammo is gone. Gun damage is then applied to every active cell, but only while
     * MissileEffect.idle.
     */
    private void drawWeaponEffects(Graphics g) {
		switch (weaponType) {
			case 1:
				if (ammoMain > 0) {
					missileEffect.drawHitEffect(g, 35, 280);
				} else {
					MissileEffect.firing = false;
				}   break;
			case 2:
				if (ammoAlt <= 0) {
					MissileEffect.firing = false;
				} else {
					// Before a lock the rocket plays its fly-in animation. Once locked it draws
					// the missile.
					if (lockState != 2) {
						missileEffect.drawFlyIn(g, 40, 255 - 10);
					} else {
						missileEffect.drawMissile(g);
						
						// When the missile has no steps left, 100 health is taken from the first
						// live row in the order 9, 10, 12 whose column 0 is active. This runs on
						// every frame that meets the condition.
						if ( battlefield.health[9] > 0 && missileEffect.stepsLeft == 0 && battlefield.active[9][0] ) {
							battlefield.health[9]-=100;
							System.out.println("ddddddddddd>>>>>>"+ battlefield.health[9]);
							}
							else if( battlefield.health[10] > 0 && missileEffect.stepsLeft == 0 && battlefield.active[10][0] ){
							battlefield.health[10]-=100;	
							System.out.println("ddddddddddd>>>>>>"+ battlefield.health[10]);
							}	
								else if( battlefield.health[12] > 0 && missileEffect.stepsLeft == 0 && battlefield.active[12][0] ){
									battlefield.health[12]-=100;	
									System.out.println("ddddddddddd>>>>>>"+ battlefield.health[12]);
									}	
						
					}
				}	

		}
		
		for (int col = 0; col < 10; ++col) {   
					for (int row = 0; row < 13; ++row) {  
						if (battlefield.active[row][col]&& MissileEffect.idle) {
							applyGunDamage(row, col);
						}
					}
		}
		}	
			

	/**
	 * Only the machine gun hurts cells here. A cell at stage 2 or more whose hit box overlaps the
	 * fixed 20x40 box at (110,240) loses 30 from its row's shared health. Starting at 100, four
	 * overlapping frames give 70, 40, 10, -20.
	 */
	private void applyGunDamage(int row, int col) {
		switch (weaponType) {
			case 1:
				if (battlefield.stages[row][col] >= 2 
						&& this.overlaps(battlefield.hitX[row][col], battlefield.hitY[row][col], 
								battlefield.hitWidths[row], battlefield.hitHeights[row], 110, 240, 20, 40) 
						&& battlefield.health[row] > 0) {
					battlefield.health[row] -= 30;
				}
				break;
			case 2:
		}
	}

	private void computeLockPath() {
		deltaX = targetX - aimX;
		deltaY = targetY - aimY;
		// The step count is the larger axis distance divided by 5. For example, aim (105,140) to
		// target (205,160) gives 20 steps of (5,1). If both distances are under 5, one step is
		// taken.
		stepCount = Math.max(1, Math.abs(deltaX) > Math.abs(deltaY) ? Math.abs(deltaX) / 5 : Math.abs(deltaY) / 5);
		// Integer division truncates. For deltaX 103, stepCount is 20 and stepX is 5.
		// moveLockReticle then covers the last 3 px with its snap.
		stepX = deltaX / stepCount;
		stepY = deltaY / stepCount;
	}

	/**
	 * Draws the reticle and moves it one step, snapping to the target on an axis once it is closer
	 * than a step. The decrement lets stepCount + 1 frames pass, so 20 steps take 21 frames, then
	 * the lock completes and the final spot is recorded.
	 */
	private void moveLockReticle(Graphics g) {
		
		g.drawImage(frontsightImage, aimX - 2, aimY + 3, 0);
		
		if (Math.abs(targetX - aimX) < Math.abs(stepX)) {
			aimX += targetX - aimX;
		} else {
			aimX += stepX;
		}

		if (Math.abs(targetY - aimY) < Math.abs(stepY)) {
			aimY += targetY - aimY;
		} else {
			aimY += stepY;
		}

		if (--stepCount < 0) {
			System.out.println("锁定王成");
			lockState = 2;
			lockX = aimX;
			lockY = aimY;
			System.out.println("asdasdasd--->" + lockX);
		}

	}	

	/**
	 * Each phase moves the reticle 5 px per frame. The top edge takes 33 frames (x 25 to 190)
	 * before handing over. The diagonals go down-left and up-left by 5 on both axes.
	 */
	private void animateSweep(Graphics g) {
		int row;
		switch (sweepPhase) {
			case 0:
				g.drawImage(frontsightImage, sweepX0, sweepY0, 0);
				sweepX0 += 5;
				if (sweepX0 > 185) {
					sweepPhase = 1;
					sweepX0 = 25;
					sweepY0 = 60;
				}
				break;
			case 1:
				g.drawImage(frontsightImage, sweepX1, sweepY1, 0);
				sweepX1 -= 5;
				sweepY1 += 5;
				if (sweepX1 < 25) {
					sweepPhase = 2;
					sweepX1 = 185;
					sweepY1 = 60;
				}
				break;
			case 2:
				g.drawImage(frontsightImage, sweepX2, sweepY2, 0);
				sweepX2 += 5; 
				if (sweepX2 > 185) {
					sweepPhase = 3;
					sweepX2 = 25;
					sweepY2 = 220;
				}
				break;
			case 3:
				g.drawImage(frontsightImage, sweepX3, sweepY3, 0);
				sweepX3 -= 5;
				sweepY3 -= 5;
				if (sweepX3 < 25) {
					sweepPhase = 0;
					sweepX3 = 185;
					sweepY3 = 220;
				}
		}

		// Looks for a live, near (stage 8 or more) cell in rows 7-12, columns 0-1, on a blink
		// frame. The break leaves only the column loop, so a match in a later row replaces the
		// target.
		for (row = 7; row < 13; ++row) {
			for (int col = 0; col < 2; ++col) {
				if (battlefield.active[row][col] 
						&& battlefield.health[row] > 0 
						&& battlefield.stages[row][col] >= 8 
						&& blinkFrame == 1) {
					targetX = battlefield.hitX[row][col];
					targetY = battlefield.hitY[row][col];
					missileEffect.targetX = battlefield.hitX[row][col];
					missileEffect.targetY = battlefield.hitY[row][col];
					// A hit point still at the cleared value 0 starts no tracking. Otherwise
					// tracking begins from the gun sight.
					if( targetX != 0 || missileEffect.targetX !=0){
					lockState = 1;
					aimX = 105;
					aimY = 140;
					computeLockPath();
					}
					break;
				}
			}
		}

	}

	/**
	 * Layers the sight, life bars, target overlay, reticle, warnings, radar, mission counters,
	 * heading and numbers, then advances blinkFrame last. The blink state therefore changes only
	 * between frames.
	 */
	private void drawHud(Graphics g) {
		
		switch (elevationLevel) {
			case 0:
				g.drawImage(sightLeft30Image, 58, 88, 0);
				break;
			case 1:
				g.drawImage(sightLeft15Image, 58, 88, 0);

				break;
			case 2:
				g.drawImage(midSightImage, 58, 88, 0);

				break;
			case 3:
				g.drawImage(sightRight15Image, 58, 88, 0);
				break;
			case 4:
				g.drawImage(sightRight30Image, 58, 88, 0);
		}
		
		g.drawImage(lifeScreenImage, 10, 10, 0);    
		// Bars sit 4 px apart from x 25. Shield 100 gives 11 bars, x 25 to 65, and shield 0 still
		// shows one.
		for (int life = 0; life < shield / 10 + 1; ++life) {
			g.drawImage(lifeImage, 25 + life * 4, 11, 0);
		}
	
		g.drawImage(targetImage, 53, 135 - verticalOffset, 0);
		
		if (weaponType == 1) {
			g.drawImage(frontsightImage, 105, 140, 0);
		} else {
			switch (lockState) {
				case 0:
					animateSweep(g);
					break;
				case 1:
					moveLockReticle(g);
					break;
				case 2:
					g.drawImage(lockImage, lockX - 1, lockY + 5, 0);
					break;

			}
		}
		
		
	     // The warning only draws on blink frames, so the 15 counted frames show it about 8 times.
	     if (shield < 30 && blinkCounter < 15) {
        	blinkCounter++;

			if (blinkFrame == 1) {
				GraphicsUtil.drawImageClipped(g, 104, 256, 34, 10, screenWarmImage, 0, 11);
			}

		}

		// The warning shows only when the position sits exactly on an edge, which happens only
		// after a clamp.
		if (this.posX == 0 || this.posX == 1000 || this.posY == 0 || this.posY == 1000 ) {
			if (blinkFrame == 1) {
				
				g.setColor(16711680);
				g.drawString("OUT OF LINE！！！", 90, 186, 0);
				g.setColor(0);
			}
		}
		
		// Moving back inside restores the battlefield. For example, clamped at posY 0, one move
		// with heading 3 gives 5 and sets inBounds again.
		if (0 < this.posX && this.posX < 1000 && 0 < this.posY && this.posY < 1000) {
			inBounds = true;
		}

		if (inBounds) {
			for (int row = 7; row < 13; ++row) {
				for (int col = 0; col < 2; ++col) {
					if (battlefield.active[row][col]) {
						// The radar blip's x comes from cellX/10 and its y from stage*3/2. For
						// example, x 150 and stage 4 give (55, 266).
						GraphicsUtil.drawImageClipped(g, 40 + cellX[row][col] / 10, 260 + battlefield.stages[row][col] * 3 / 2, 2, 2, screenDisplayImage, 18, 0);
					}
				}
			}
		}
		
		
		// Picks the radar arrow cell for each heading. Headings 2 and 4 use a rotated 18x15 cell.
		switch (heading) {
			case 1:
				GraphicsUtil.drawImageClipped(g, 30 , 276, 15, 18, radarForwardImage, 24, 0);
				break;
			case 2:
				GraphicsUtil.drawImageClipped(g, 30, 276, 18, 15, radarForwardImage, 0, 24);
				break;
			case 3:
				GraphicsUtil.drawImageClipped(g, 30, 276, 15, 18, radarForwardImage, 0, 0);
				break;
			case 4:
				GraphicsUtil.drawImageClipped(g, 28, 276, 18, 15, radarForwardImage, 20, 24);
		}

		g.setColor(0, 0, 0);
		// Each counter shows kills as the starting count minus remaining, for example 8 -
		// remaining[9] ships in mission 2.
		switch (missionType) {
			case 1:
				g.drawImage(this.armyImage, 195, 12, 0);
				g.drawImage(this.mcarImage, 195, 28, 0);
				g.drawString(String.valueOf(1000 - battlefield.remaining[11]), 220, 8, 0);
				g.drawString(String.valueOf(1 - battlefield.remaining[12]), 220, 24, 0);
				break;
			case 2:
				g.drawImage(this.mboteImage, 195, 12, 0);
				g.drawImage(this.capsImage, 195, 28, 0);
				g.drawString(String.valueOf(8 - battlefield.remaining[9]), 220, 8, 0);
				g.drawString(String.valueOf(30 - battlefield.remaining[7]), 220, 24, 0);
				break;
			case 3:
				g.drawImage(this.flightImage, 195, 12, 0);
				g.drawImage(this.topgunImage, 195, 28, 0);
				g.drawImage(this.mcarImage, 195, 44, 0);
				g.drawString(String.valueOf(30 - battlefield.remaining[8]), 220, 8, 0);
				g.drawString(String.valueOf(30 - battlefield.remaining[10]), 220, 24, 0);
				g.drawString(String.valueOf(1 - battlefield.remaining[12]), 220, 40, 0);
		}

		g.setColor(0, 0, 0);
		this.drawHeading(g);

		// Position is shown divided by 10, 0..100. posX 500 draws 0 at x 10 and 5 at x 4.
		drawGreenNumber( g, this.posX / 10, 10, 280);
		drawGreenNumber(g, this.posY / 10, 40, 310 );

		

		
		this.drawAmmoHud(g);
		++blinkFrame;
		if (blinkFrame == 3) {
			blinkFrame = 1;
		}

	}

	// Machine gun fire uses up 5 rounds per frame while shooting
	private void reduceAmmo() {
		// Only the gun spends ammo here, 5 per frame while MissileEffect.idle. Below 5 it drops to
		// 0 instead of going negative, so 3 becomes 0. ammoAlt is not changed here.
		switch (weaponType) {
			case 1:
				if (MissileEffect.idle) {
					if (ammoMain < 5) {
						ammoMain = 0;
						return;
					}
					ammoMain -= 5;
				}
				break;
			default:
		}
	}

	/**
	 * Missions 1 and 3 end when remaining[12] reaches 0, and mission 2 when remaining[9] does.
	 * Mission 3 also sets missionType to 0, which stops spawning and counters afterward.
	 */
	private void checkMissionEnd() {
		if (missionType == 1 && battlefield.remaining[12] == 0) {
			missionOver = true;
		} else if (missionType == 2 && battlefield.remaining[9] == 0) {
			missionOver = true;
		} else if (missionType == 3 && battlefield.remaining[12] == 0) {
			missionOver = true;
			missionType = 0;
		}

	}

	/**
	 * Draws number right-aligned ending at x, 6 px per digit. Each 5x8 glyph is chosen by
	 * shifting the strip left by digit*5. For 2000, digits 0, 0, 0, 2 are drawn at x 227, 221,
	 * 215, 209. Negative values draw nothing, zero draws the first glyph, and the clip is left on
	 * the last glyph box.
	 */
	private void drawBlueNumber(Graphics g, int number, int x, int y) {
		int digitCount = 0;
		if (number != 0) {
			// Counts digits by growing the divisor. For 2000 the divisor runs 1, 10, 100, 1000,
			// 10000, giving 4.
			for (int divisor = 1; number / divisor > 0; ) {
				divisor *= 10;
				++digitCount; 
			}

			int[] digits = new int[digitCount];
			int divisor = 1;

			// Stores the ones digit first, so drawing leftward from x puts it rightmost.
			for (int index = 0; number / divisor > 0; ++index) {
				digits[index] = number / divisor % 10;
				divisor *= 10;
			}

			for (int i = 0; i < digitCount; ++i) {
				g.setClip(x, y, 5, 8);
				g.drawImage(this.blueNumImage, x - digits[i] * 5, y, 0);
				x -= 6;
			}
		} else {
			g.setClip(x, y, 5, 8);
			g.drawImage(this.blueNumImage, x, y, 0);
		}
	}

	/**
	 * Same scheme as drawBlueNumber with 4x7 glyphs: a 4 px strip offset per digit, 6 px spacing
	 * leftward, and the first glyph for zero. For 99 it draws 9 at x and 9 at x - 6. The clip is
	 * left on the last glyph box.
	 */
	private void drawGreenNumber(Graphics g, int value, int x, int y) {
		int digitCount = 0;

		
		if (value != 0) {
			for (int divisor = 1; value / divisor > 0; ) {
				divisor *= 10;
				++digitCount;
			}

			int[] digits = new int[digitCount];

			int divisor = 1;
			for (int pos = 0; value / divisor > 0; ++pos) {
				digits[pos] = value / divisor % 10;
				divisor *= 10;
			}

			for (int i = 0; i < digitCount; ++i) {
				
				g.setClip(x, y, 4, 7);
				g.drawImage(this.greenNumImage, x - digits[i] * 4, y, 0);

				x -= 6;
			}
		} else {
			g.setClip(x, y, 4, 7);
			g.drawImage(this.greenNumImage, x, y, 0);
		}
	}

	/**
	 * Edges are inclusive, so boxes that only touch count as overlapping. A 15x20 hit box at
	 * (100,250) against the box at (110,240) of size 20x40 passes all four tests, since 280 ≥ 250,
	 * 240 ≤ 270, 130 ≥ 100 and 110 ≤ 115.
	 */
	private boolean overlaps(int hitLeft, int hitTop, int hitW, int hitH, int boxLeft, int boxTop, int boxW, int boxH) {
		
	
		if (boxTop + boxH >= hitTop && boxTop <= hitTop + hitH && boxLeft + boxW >= hitLeft && boxLeft <= hitLeft + hitW) {
			return true;
		}
		return false;
	}
	
	
}
