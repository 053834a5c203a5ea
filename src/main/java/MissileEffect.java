/*
 * Animates a shot in three ways: a missile sprite stepped along a straight line to a target
 * (setTarget, then repeated drawMissile calls), an 11-frame trail of shrinking puffs that ends in
 * a ground or water impact (drawHitEffect), and a 7-frame launch that rises from the player with
 * smoke (drawFlyIn). All per-shot progress lives in public static fields (leftSide, idle, firing,
 * frame), which every instance shares and which BattleScreen-side code can read or write, while
 * the images are loaded per instance in the constructor. Each animation advances one step per
 * call, so it is meant to be called once per repaint. drawHitEffect and drawFlyIn advance the same
 * frame counter, so only one of them may run at a time, and each resets frame to 0 on its last
 * case. Finishing the line flight or the launch clears BattleScreen.lockState and spends one
 * BattleScreen.ammoAlt, never taking it below zero.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Each instance holds its own images, but the animation state below is static, so two instances
 * would share one side flag, one frame counter and the same idle/firing flags.
 */
public final class MissileEffect {
 
   /**
    * Puff sheet for the trail: drawHitEffect reads a 9x9 cell at (0,0), 7x7 at (0,10), 5x5 at
    * (0,18), 4x4 at (0,24) and 3x3 at (5,25), using the smaller cells for puffs further along the
    * trail.
    */
   private Image gunFireImage;
   /**
    * Impact sheets: hitGround is read as 10x28 cells at x 12 or 0, and hitWater as a 9x21 cell at
    * x 10 or a 10x21 cell at x 0.
    */
   private Image hitGroundImage;
   /**
    * Launch sheet: 29x29 cells at (0,0) for the left side and (0,29) for the right, 13x12 cells at
    * (29,0) and (29,12) for the same two sides, and a 7x7 cell at (29,24) that both sides use.
    */
   private Image missileImage;
   /**
    * Only one 7x7 cell of this sheet, at offset (38,33), is read, by drawMissile.
    */
   private Image missile1Image;
   /**
    * Smoke sheet read at x offsets 0, 17 and 38, so later launch frames show later smoke cells.
    */
   private Image fogImage;
   private Image hitWaterImage;

    /**
     * Chooses the launch point in setTarget and the branch in drawFlyIn: true starts at x 40,
     * false at x 200, both at y 275.
     */
    public static boolean leftSide = true;
    /**
     * This class sets idle false on each frame it draws and true when an animation ends; it only
     * ever clears firing, at those same ends.
     */
    public static boolean idle = true;
    public static boolean firing = false;

    /**
     * Shared by drawHitEffect and drawFlyIn; each call increments it before its switch, so the
     * first drawn frame is case 1, and the last case of each puts it back to 0.
     */
    public static short frame = 0;

    public int currentX;
    public int currentY;
    public int targetX;
    public int targetY;

    private int deltaX;
    private int deltaY;

    /**
     * Set by setTarget and decremented once per drawMissile call; the flight finishes on the call
     * that takes it below zero.
     */
    public int stepsLeft;
    /**
     * Per-call movement, truncated toward zero by integer division in setTarget.
     */
    private int stepX;
    private int stepY;
    
    public MissileEffect() {
    	// Loading here lets every draw method use the sheets without checking for them, except
    	// after a failed load.
    	loadImages();
    }

    private void loadImages() {
        // All loads share one try, so the first failing load skips the rest and leaves that field
        // and every later one null; the failure is only printed.
        try {
        	gunFireImage = Image.createImage("/GunFire.png");
            hitGroundImage = Image.createImage("/HitGroud.png");
            missileImage = Image.createImage("/Missile.png");
            missile1Image = Image.createImage("/Missile1.png");
            Image.createImage("/HuoMissile.png");
        	fogImage = Image.createImage("/Fog.png");
        	Image.createImage("/CruiseMissile.png");
        	hitWaterImage = Image.createImage("/HitWater.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Starts a straight flight from the active launcher to (x, y), split so that each step along
     * the longer axis is between 20 and 39 pixels.
     */
    public final void setTarget(int x, int y) {
        targetX = x;
        targetY = y;

        if (leftSide) {
            currentX = 40;
            currentY = 275;
        } else {
            currentX = 200;
            currentY = 275;
        }

        deltaX = targetX - currentX;
        deltaY = targetY - currentY;

        // Example: left side with target (125, 75) gives deltaX 85 and deltaY -200, so stepsLeft =
        // 200 / 20 = 10, stepX = 85 / 10 = 8 and stepY = -200 / 10 = -20.
        stepsLeft = Math.abs(deltaX) > Math.abs(deltaY) ? Math.abs(deltaX) / 20 : Math.abs(deltaY) / 20;
        // Truncation can leave the missile short after stepsLeft steps: in the example x reaches
        // only 120 after 10 steps, and drawMissile's clamp covers the last 5 pixels.
        stepX = deltaX / stepsLeft;
        stepY = deltaY / stepsLeft;
    }

    /**
     * Draws the missile at its current position first and then moves it, so each frame shows the
     * position reached on the previous call; setTarget must run before the first call.
     */
    public final void drawMissile(Graphics g) {

        if (leftSide) {
            GraphicsUtil.drawImageClipped(g, currentX, currentY, 7, 7, missile1Image, 38, 33);

        } else {
            GraphicsUtil.drawImageClipped(g, currentX, currentY, 7, 7, missile1Image, 38, 33);

        }
        // When the remaining distance on an axis is smaller than a step, the coordinate snaps onto
        // the target instead of overshooting; in the example the 11th call moves x by 5 rather
        // than 8.
        if(Math.abs(targetX - currentX) < Math.abs(stepX))
        	currentX += targetX - currentX;
        else
            currentX += stepX;
        if(Math.abs(targetY - currentY) < Math.abs(stepY))
        	currentY += targetY - currentY;
        else
            currentY += stepY;
        
        System.out.println("動畫1111111：：：》" + stepsLeft);
        // With stepsLeft 10 the finishing block runs on the 11th call: after 10 calls y is exactly
        // 75, and the extra call is the one that takes up the truncated x remainder.
        stepsLeft--;

        // Finishing releases BattleScreen.lockState, marks the effect idle and spends one ammoAlt,
        // leaving it at 0 if it was already below 1.
        if (stepsLeft < 0) {
        	System.out.println("攻击结束");
        	BattleScreen.lockState = 0;
            idle = true;
            firing = false;
            if (BattleScreen.ammoAlt < 1) {
            	BattleScreen.ammoAlt = 0;

            } else {
		        BattleScreen.ammoAlt--;

            }

        }

    }

    /**
     * Plays an 11-frame trail starting from 240 - playerX, the mirror of playerX about x 120. Ten
     * puff slots lie spacing pixels apart in x and 3 pixels apart upward, and each call draws one
     * frame chosen by the shared counter.
     */
    public final void drawHitEffect(Graphics g, int playerX, int playerY) {

        frame++;
        // Example: playerX 40 gives spacing 8, so puff k sits at x 200 - 8k and the tenth at x
        // 120, 30 pixels above playerY; with playerX 45, spacing truncates to 7 and the tenth
        // lands at x 125.
        int spacing = (120 - playerX) / 10;
        
        
      

        // Frames 1 to 5 each add two puffs, with the nearest drawn largest. Frames 6 and 7 then
        // drop the two nearest, frames 8 to 10 drop one each, and frame 11 keeps only the tenth.
        switch (frame) {
            case 1:
                idle = false;
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing, playerY - 3, 9, 9, gunFireImage, 0, 0);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 2, playerY - 6, 9, 9, gunFireImage, 0, 0);

                break;
            case 2:
                idle = false;
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing, playerY - 3, 9, 9, gunFireImage, 0, 0);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 2, playerY - 6, 9, 9, gunFireImage, 0, 0);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 3, playerY - 9, 7, 7, gunFireImage, 0, 10);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 4, playerY - 12, 7, 7, gunFireImage, 0, 10);

                break;
            case 3:
                idle = false;
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing, playerY - 3, 9, 9, gunFireImage, 0, 0);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 2, playerY - 6, 9, 9, gunFireImage, 0, 0);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 3, playerY - 9, 7, 7, gunFireImage, 0, 10);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 4, playerY - 12, 7, 7, gunFireImage, 0, 10);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 5, playerY - 15, 5, 5, gunFireImage, 0, 18);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 6, playerY - 18, 5, 5, gunFireImage, 0, 18);

                break;

            case 4:
                idle = false;
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing, playerY - 3, 9, 9, gunFireImage, 0, 0);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 2, playerY - 6, 9, 9, gunFireImage, 0, 0);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 3, playerY - 9, 7, 7, gunFireImage, 0, 10);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 4, playerY - 12, 7, 7, gunFireImage, 0, 10);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 5, playerY - 15, 5, 5, gunFireImage, 0, 18);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 6, playerY - 18, 5, 5, gunFireImage, 0, 18);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 7, playerY - 21, 4, 4, gunFireImage, 0, 24);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 8, playerY - 24, 4, 4, gunFireImage, 0, 24);

                break;
            case 5:
            	idle = false;
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing, playerY - 3, 9, 9, gunFireImage, 0, 0);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 2, playerY - 6, 9, 9, gunFireImage, 0, 0);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 3, playerY - 9, 7, 7, gunFireImage, 0, 10);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 4, playerY - 12, 7, 7, gunFireImage, 0, 10);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 5, playerY - 15, 5, 5, gunFireImage, 0, 18);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 6, playerY - 18, 5, 5, gunFireImage, 0, 18);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 7, playerY - 21, 4, 4, gunFireImage, 0, 24);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 8, playerY - 24, 4, 4, gunFireImage, 0, 24);
                
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 9, playerY - 27, 3, 3, gunFireImage, 5, 25);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 10, playerY - 30, 3, 3, gunFireImage, 5, 25);
                
                // From frame 5 on, the impact sprite is drawn near the trail's far end, 4 pixels
                // left of the tenth puff and 55 pixels above playerY, only while
                // BattleScreen.pitch is -24 or lower; missionType 2 picks water and any other
                // value picks ground.
                if(BattleScreen.pitch <= -24) {  //  命中效果，根据 missionType 区分陆海
                	if(BattleScreen.missionType == 2) {
                	  GraphicsUtil.drawImageClipped(g, 236 - playerX - spacing * 10, playerY - 55, 9, 21, hitWaterImage, 10, 0); //  海平面攻击
                    
                	} else {
                      GraphicsUtil.drawImageClipped(g, 236 - playerX - spacing * 10, playerY - 55, 10, 28, hitGroundImage, 12, 0); //  陆地攻击
                    }
                }
                
                break;
            case 6:
                idle = false;
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 3, playerY - 9, 7, 7, gunFireImage, 0, 10);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 4, playerY - 12, 7, 7, gunFireImage, 0, 10);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 5, playerY - 15, 5, 5, gunFireImage, 0, 18);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 6, playerY - 18, 5, 5, gunFireImage, 0, 18);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 7, playerY - 21, 4, 4, gunFireImage, 0, 24);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 8, playerY - 24, 4, 4, gunFireImage, 0, 24);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 9, playerY - 27, 3, 3, gunFireImage, 5, 25);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 10, playerY - 30, 3, 3, gunFireImage, 5, 25);
                
                if(BattleScreen.pitch <= -24) {  //  命中效果，根据 missionType 区分陆海
                	if(BattleScreen.missionType == 2) {
                	  GraphicsUtil.drawImageClipped(g, 236 - playerX - spacing * 10, playerY - 55, 9, 21, hitWaterImage, 10, 0); //  海平面攻击
                    
                	} else {
                      GraphicsUtil.drawImageClipped(g, 236 - playerX - spacing * 10, playerY - 55, 10, 28, hitGroundImage, 12, 0); //  陆地攻击
                    }
                }
                break;
            case 7:
                idle = false;
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 5, playerY - 15, 5, 5, gunFireImage, 0, 18);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 6, playerY - 18, 5, 5, gunFireImage, 0, 18);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 7, playerY - 21, 4, 4, gunFireImage, 0, 24);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 8, playerY - 24, 4, 4, gunFireImage, 0, 24);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 9, playerY - 27, 3, 3, gunFireImage, 5, 25);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 10, playerY - 30, 3, 3, gunFireImage, 5, 25);
                
                if(BattleScreen.pitch <= -24) {  //  命中效果，根据 missionType 区分陆海
                	if(BattleScreen.missionType == 2) {
                	  GraphicsUtil.drawImageClipped(g, 236 - playerX - spacing * 10, playerY - 55, 9, 21, hitWaterImage, 10, 0); //  海平面攻击
                    
                	} else {
                      GraphicsUtil.drawImageClipped(g, 236 - playerX - spacing * 10, playerY - 55, 10, 28, hitGroundImage, 12, 0); //  陆地攻击
                    }
                }
                break;
            case 8:
                idle = false;
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 6, playerY - 18, 5, 5, gunFireImage, 0, 18);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 7, playerY - 21, 4, 4, gunFireImage, 0, 24);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 8, playerY - 24, 4, 4, gunFireImage, 0, 24);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 9, playerY - 27, 3, 3, gunFireImage, 5, 25);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 10, playerY - 30, 3, 3, gunFireImage, 5, 25);
                
                if(BattleScreen.pitch <= -24) {  //  命中效果，根据 missionType 区分陆海
                	if(BattleScreen.missionType == 2) {
                	  GraphicsUtil.drawImageClipped(g, 236 - playerX - spacing * 10, playerY - 55, 9, 21, hitWaterImage, 10, 0); //  海平面攻击
                    
                	} else {
                      GraphicsUtil.drawImageClipped(g, 236 - playerX - spacing * 10, playerY - 55, 10, 28, hitGroundImage, 12, 0); //  陆地攻击
                    }
                }
                break;
            case 9:
                idle = false;
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 7, playerY - 21, 4, 4, gunFireImage, 0, 24);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 8, playerY - 24, 4, 4, gunFireImage, 0, 24);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 9, playerY - 27, 3, 3, gunFireImage, 5, 25);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 10, playerY - 30, 3, 3, gunFireImage, 5, 25);
                
                if(BattleScreen.pitch <= -24) {  //  命中效果，根据 missionType 区分陆海
                	if(BattleScreen.missionType == 2) {
                	  // Frames 9 and 11 read the impact cell at x offset 0, while frames 5 to 8
                	  // and 10 read offset 10 (water) or 12 (ground), so the impact alternates
                	  // between two cells.
                	  GraphicsUtil.drawImageClipped(g, 236 - playerX - spacing * 10, playerY - 55, 10, 21, hitWaterImage, 0, 0); //  海平面攻击
                    
                	} else {
                      GraphicsUtil.drawImageClipped(g, 236 - playerX - spacing * 10, playerY - 55, 10, 28, hitGroundImage, 0, 0); //  陆地攻击
                    }
                }
                break;
            case 10:
                idle = false;
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 8, playerY - 24, 4, 4, gunFireImage, 0, 24);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 9, playerY - 27, 3, 3, gunFireImage, 5, 25);
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 10, playerY - 30, 3, 3, gunFireImage, 5, 25);
                
                if(BattleScreen.pitch <= -24) {  //  命中效果，根据 missionType 区分陆海
                	if(BattleScreen.missionType == 2) {
                	  GraphicsUtil.drawImageClipped(g, 236 - playerX - spacing * 10, playerY - 55, 9, 21, hitWaterImage, 10, 0); //  海平面攻击
                    
                	} else {
                      GraphicsUtil.drawImageClipped(g, 236 - playerX - spacing * 10, playerY - 55, 10, 28, hitGroundImage, 12, 0); //  陆地攻击
                    }
                }
                break;
            case 11:
                GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing * 10, playerY - 30, 3, 3, gunFireImage, 5, 25);
                
                if(BattleScreen.pitch <= -24) {  //  命中效果，根据 missionType 区分陆海
                	if(BattleScreen.missionType == 2) {
                	  GraphicsUtil.drawImageClipped(g, 236 - playerX - spacing * 10, playerY - 55, 10, 21, hitWaterImage, 0, 0); //  海平面攻击
                    
                	} else {
                      GraphicsUtil.drawImageClipped(g, 236 - playerX - spacing * 10, playerY - 55, 10, 28, hitGroundImage, 0, 0); //  陆地攻击
                    }
                }
                // The trail ends here without touching BattleScreen.lockState or ammoAlt, unlike
                // drawMissile and drawFlyIn; resetting frame makes the next call start again at
                // case 1.
                idle = true;
                firing = false;
                frame = 0;
                break;

        }
    }
    
    /**
     * Seven-frame launch: the missile rises 20 to 22 pixels per frame for four frames, then 2
     * pixels per frame, while it shrinks through three sprite sizes and moves spacing pixels
     * sideways per frame toward x 120. Smoke stays near the launch point for the first four
     * frames.
     */
    public final void drawFlyIn(Graphics g, int playerX, int playerY){
    // Example: playerX 40 gives spacing 20, so on the left the missile's x runs 40, 60, 80, 100,
    // then 116, 117, 118; on the right it runs 200, 180, 160, 140, then 118, 117, 116.
    int spacing = (120 - playerX)/4;
    frame ++;
    	// leftSide is read on every call, so changing it mid-launch would switch branches partway
    	// through the seven frames.
    	if(leftSide) {
    	switch(frame){
    	case 1:
    		idle = false;
    		GraphicsUtil.drawImageClipped(g, playerX, playerY, 29, 29, missileImage, 0, 0);
            GraphicsUtil.drawImageClipped(g, playerX - 8, playerY + 20, 17, 19, fogImage,0, 0);

    		break;
    	case 2:
    		idle = false;
            GraphicsUtil.drawImageClipped(g, playerX + spacing, playerY - 20, 29, 29, missileImage, 0, 0);
            GraphicsUtil.drawImageClipped(g, playerX + 2, playerY + 8, 17, 19, fogImage, 0, 0);
            GraphicsUtil.drawImageClipped(g, playerX - 8, playerY + 20, 21, 19, fogImage, 17, 0);


    		break;
    	case 3:
    		idle = false;
            GraphicsUtil.drawImageClipped(g, playerX + spacing*2, playerY - 42, 13, 12, missileImage, 29, 0);
            GraphicsUtil.drawImageClipped(g, playerX + 2, playerY + 8, 17, 19, fogImage,17, 0);
            GraphicsUtil.drawImageClipped(g, playerX - 8, playerY + 20, 21, 19, fogImage,38, 0);


    		break;
    	case 4: 
    		idle = false;
    		GraphicsUtil.drawImageClipped(g, playerX + spacing*3, playerY - 64, 13, 12, missileImage, 29, 0);
    		GraphicsUtil.drawImageClipped(g, playerX + 2, playerY + 8, 17, 19, fogImage,38, 0);


    		break;
    	case 5:
    		idle = false;
    		GraphicsUtil.drawImageClipped(g, playerX + spacing*4 - 4, playerY - 86, 7, 7, missileImage, 29, 24);
    		


    		break;
    	case 6:
    		idle = false;
    		GraphicsUtil.drawImageClipped(g, playerX + spacing*4 - 3, playerY - 88, 7, 7, missileImage, 29, 24);
    		

    		break;
    	case 7:
    		
    		// The last frame ends the launch: it releases BattleScreen.lockState and spends one
    		// ammoAlt, floored at 0, in the same way drawMissile does.
    		GraphicsUtil.drawImageClipped(g, playerX + spacing*4 - 2, playerY - 90, 7, 7, missileImage, 29, 24);
    		idle = true;
    		firing = false;
    		frame = 0;
    		BattleScreen.lockState = 0;
    		if (BattleScreen.ammoAlt < 1) {
            	BattleScreen.ammoAlt = 0;

            } else {
		        BattleScreen.ammoAlt--;

            }
    		
    		
    		break;
    	}
    	} else {
    	switch(frame){
    	case 1:
    		idle = false;
    		// Right-side frames read the 29x29 cell at row 29 and the 13x12 cell at (29,12)
    		// instead of the left-side cells; the smoke cells and the final 7x7 cell are the same
    		// for both sides.
    		GraphicsUtil.drawImageClipped(g, 240 - playerX, playerY, 29, 29, missileImage, 0, 29);
            GraphicsUtil.drawImageClipped(g, 240 - (playerX - 8), playerY + 20, 17, 19, fogImage,0, 0);

    		break;
    	case 2:
    		idle = false;
            GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing, playerY - 20, 29, 29, missileImage, 0, 29);
            GraphicsUtil.drawImageClipped(g, 240 - playerX - 2, playerY + 8, 17, 19, fogImage, 0, 0);
            GraphicsUtil.drawImageClipped(g, 240 - (playerX - 8), playerY + 20, 21, 19, fogImage, 17, 0);


    		break;
    	case 3:
    		idle = false;
            GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing*2 , playerY - 42, 13, 12, missileImage, 29, 12);
            GraphicsUtil.drawImageClipped(g, 240 - playerX - 2, playerY + 8, 17, 19, fogImage,17, 0);
            GraphicsUtil.drawImageClipped(g, 240 - (playerX - 8), playerY + 20, 21, 19, fogImage,38, 0);


    		break;
    	case 4: 
    		idle = false;
    		GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing*3, playerY - 64, 13, 12, missileImage, 29, 12);
    		GraphicsUtil.drawImageClipped(g, 240 - playerX - 2, playerY + 8, 17, 19, fogImage,38, 0);

    		break;
    	case 5:
    		idle = false;
    		// Here the small sprite's x offset goes -2, -3, -4 over the last three frames,
    		// mirroring the left branch's -4, -3, -2, so on both sides the sprite keeps drifting
    		// the same way.
    		GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing*4 - 2, playerY - 86, 7, 7, missileImage, 29, 24);
    		

    		break;
    	case 6:
    		idle = false;
    		GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing*4 - 3, playerY - 88, 7, 7, missileImage, 29, 24);

    		break;
    	case 7:

    		// The right-side final frame resets frame, idle, firing, lockState and ammoAlt exactly
    		// as the left branch does.
    		GraphicsUtil.drawImageClipped(g, 240 - playerX - spacing*4 - 4, playerY - 90, 7, 7, missileImage, 29, 24);
    		idle = true;
    		firing = false;
    		frame = 0;
    		BattleScreen.lockState = 0;
    		if (BattleScreen.ammoAlt < 1) {
            	BattleScreen.ammoAlt = 0;

            } else {
		        BattleScreen.ammoAlt--;

            }
    		
    		break;
    	}
    	}
    }
}
