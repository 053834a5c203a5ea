/*
 * Draws the weapon loadout screen: three slots, each holding a weapon index from 1 to 6 (0 until
 * first changed), with a selection frame, level marks and an optional stats panel. moveSelection
 * picks the slot and changeWeapon cycles that slot's index. render then draws the background, the
 * level marks from the static slotLevels, the slot icons, the buttons, the frame and, when
 * panelMode is 2, the detail panel. Icons, names and digits are cut from strip images by clipping
 * to one cell and shifting the whole strip. The constructor zeroes the shared static arrays and
 * then loads the images.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class WeaponScreen {
    
    /**
     * drawSelectionFrame draws a frame only for 1 to 3, and drawDetailPanel shows data only for 1
     * to 3; moveSelection keeps the value in that range by wrapping.
     */
    public short selectedSlot = 1;      // 当前选中的槽位 (1, 2, 3)
    /**
     * render draws the detail panel only when this is 2.
     */
    public short panelMode = 1;         // 面板模式
    
    // 各槽位的武器索引 (1-6)
    public short slot1Index = 0;        
    /**
     * Index 0 means no weapon is chosen, so no icon shows and the panel stays blank; changeWeapon
     * never sets an index back to 0.
     */
    public short slot2Index = 0;        
    public short slot3Index = 0;        
    
    // 槽位标记状态
    public static int[] slotLevels = new int[3];
    /**
     * Both arrays are static, so every WeaponScreen shares them and each constructor call clears
     * them.
     */
    public static int[] slotValues = new int[3];
    
    // 图片资源
    private Image baseImage;            // 底图
    private Image buttonImage;          // 左右按钮
    private Image weaponBgImage;        // 武器区域背景
    private Image weaponFrameImage;     // 选中框
    private Image weaponPicImage;       // 武器图标
    private Image slotMarkImage;  // 槽位标记
    private Image weaponNameImage;      // 武器名称
    private Image weaponSelectImage;    // 说明面板背景
    private Image yellowNumImage;       // 黄色数字
    
    public WeaponScreen() {
        // Resets the shared arrays, so levels set before a new screen is built are lost.
        for (int i = 0; i < 3; i++) {
            slotLevels[i] = 0;
            slotValues[i] = 0;
        }
        
        // 加载资源
        loadImages();
    }
    
    // 加载所有图片
    private void loadImages() {
        try {
            baseImage = Image.createImage("/Base.png");
            buttonImage = Image.createImage("/Button.png");
            weaponBgImage = Image.createImage("/WeaponBG.png");
            weaponFrameImage = Image.createImage("/WeaponFrame.png");
            weaponPicImage = Image.createImage("/WeaponPic.png");
            slotMarkImage = Image.createImage("/WeaponAssePoint.png");
            weaponNameImage = Image.createImage("/WeaponName.png");
            weaponSelectImage = Image.createImage("/WeaponSelect.png");
            yellowNumImage = Image.createImage("/YellowNum.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // 释放资源方法
    public final void releaseImages() {
        baseImage = null;
        buttonImage = null;
        weaponBgImage = null;
        weaponFrameImage = null;
        weaponPicImage = null;
        slotMarkImage = null;
        weaponNameImage = null;
        weaponSelectImage = null;
        yellowNumImage = null;
    }
    
    public final void render(Graphics g) {
        // 基础背景
        g.drawImage(baseImage, 0, 0, 0);
        
        // 武器区域背景
        g.drawImage(weaponBgImage, 63, 90, 0);
        
        // 槽位标记
        drawSlotMarks(g);
        
        // 武器图标
        drawWeaponIcons(g);
        
        // 左右按钮 (使用 Button.png)
        GraphicsUtil.drawImageClipped(g, 12, 292, 39, 23, buttonImage, 0, 46);
        GraphicsUtil.drawImageClipped(g, 188, 292, 39, 23, buttonImage, 0, 69);
        
        // 选中框
        drawSelectionFrame(g);
        
        // 详细面板
        if(panelMode == 2) {
            // Drawn last, so the panel covers the icons and the frame beneath it.
            drawDetailPanel(g);
        }
    }
    
    // 绘制武器图标
    private void drawWeaponIcons(Graphics g) {
        // Each slot shows one 23x23 cell of the weapon strip. The clip window starts at x 108 and
        // the strip is shifted left by 23 per index, so posX = 131 - 23 * index. Index 3 gives 62,
        // so strip columns 46 to 68 appear. Index 0 gives 131, which places the strip wholly right
        // of the window, so nothing appears.
        int posX = 0;
        
        // 槽位1武器图标
        switch(slot1Index) {
            case 0: posX = 131; break;
            case 1: posX = 108; break;
            case 2: posX = 85; break;
            case 3: posX = 62; break;
            case 4: posX = 39; break;
            case 5: posX = 16; break;
            case 6: posX = -7; break;
        }
        // Rows are 26 pixels apart (151, 177, 203), matching the frame rows in drawSelectionFrame.
        g.setClip(108, 151, 23, 23);
        g.drawImage(weaponPicImage, posX, 151, 0);
        
        // 槽位2武器图标
        posX = 0;
        switch(slot2Index) {
            case 0: posX = 131; break;
            case 1: posX = 108; break;
            case 2: posX = 85; break;
            case 3: posX = 62; break;
            case 4: posX = 39; break;
            case 5: posX = 16; break;
            case 6: posX = -7; break;
        }
        g.setClip(108, 177, 23, 23);
        g.drawImage(weaponPicImage, posX, 177, 0);
        
        // 槽位3武器图标
        posX = 0;
        switch(slot3Index) {
            case 0: posX = 131; break;
            case 1: posX = 108; break;
            case 2: posX = 85; break;
            case 3: posX = 62; break;
            case 4: posX = 39; break;
            case 5: posX = 16; break;
            case 6: posX = -7; break;
        }
        // After this icon the clip is reset to 240x320, so later drawing in render is not confined
        // to the last icon window.
        g.setClip(108, 203, 23, 23);
        g.drawImage(weaponPicImage, posX, 203, 0);
        
        // 恢复裁剪区
        g.setClip(0, 0, 240, 320);
    }
    
    // 绘制槽位标记
    private void drawSlotMarks(Graphics g) {
        // Each slot's level picks one 7x12 mark cell at source x 0, 7, 14 or 21 (for levels 4, 2
        // or 5, 3 or 6, and 1). The mark is drawn as a pair at equal distance either side of x
        // 120. Level 0, or any value outside 0 to 6, draws nothing.
        int row, col;
        
        // 槽位1标记 (y=129)
        switch(slotLevels[0]) {
            case 0: break;
            case 1:
                row = 0; col = 21;
                GraphicsUtil.drawImageClipped(g, 95, 129, 7, 12, slotMarkImage, col, row);
                GraphicsUtil.drawImageClipped(g, 139, 129, 7, 12, slotMarkImage, col, row);
                break;
            case 2:
            case 5:
                row = 0; col = 7;
                GraphicsUtil.drawImageClipped(g, 95, 129, 7, 12, slotMarkImage, col, row);
                GraphicsUtil.drawImageClipped(g, 139, 129, 7, 12, slotMarkImage, col, row);
                break;
            case 3:
            case 6:
                row = 0; col = 14;
                GraphicsUtil.drawImageClipped(g, 95, 129, 7, 12, slotMarkImage, col, row);
                GraphicsUtil.drawImageClipped(g, 139, 129, 7, 12, slotMarkImage, col, row);
                break;
            case 4:
                row = 0; col = 0;
                GraphicsUtil.drawImageClipped(g, 95, 129, 7, 12, slotMarkImage, col, row);
                GraphicsUtil.drawImageClipped(g, 139, 129, 7, 12, slotMarkImage, col, row);
                break;
        }
        
        // 槽位2标记 (y=129)
        switch(slotLevels[1]) {
            case 0: break;
            case 1:
                row = 0; col = 21;
                GraphicsUtil.drawImageClipped(g, 88, 129, 7, 12, slotMarkImage, col, row);
                GraphicsUtil.drawImageClipped(g, 146, 129, 7, 12, slotMarkImage, col, row);
                break;
            case 2:
            case 5:
                row = 0; col = 7;
                GraphicsUtil.drawImageClipped(g, 88, 129, 7, 12, slotMarkImage, col, row);
                GraphicsUtil.drawImageClipped(g, 146, 129, 7, 12, slotMarkImage, col, row);
                break;
            case 3:
            case 6:
                row = 0; col = 14;
                GraphicsUtil.drawImageClipped(g, 88, 129, 7, 12, slotMarkImage, col, row);
                GraphicsUtil.drawImageClipped(g, 146, 129, 7, 12, slotMarkImage, col, row);
                break;
            case 4:
                row = 0; col = 0;
                GraphicsUtil.drawImageClipped(g, 88, 129, 7, 12, slotMarkImage, col, row);
                GraphicsUtil.drawImageClipped(g, 146, 129, 7, 12, slotMarkImage, col, row);
                break;
        }
        
        // 槽位3标记 (y=129)
        switch(slotLevels[2]) {
            case 0: break;
            case 1:
                row = 0; col = 21;
                GraphicsUtil.drawImageClipped(g, 81, 129, 7, 12, slotMarkImage, col, row);
                GraphicsUtil.drawImageClipped(g, 153, 129, 7, 12, slotMarkImage, col, row);
                break;
            case 2:
            case 5:
                row = 0; col = 7;
                GraphicsUtil.drawImageClipped(g, 81, 129, 7, 12, slotMarkImage, col, row);
                GraphicsUtil.drawImageClipped(g, 153, 129, 7, 12, slotMarkImage, col, row);
                break;
            case 3:
            case 6:
                row = 0; col = 14;
                GraphicsUtil.drawImageClipped(g, 81, 129, 7, 12, slotMarkImage, col, row);
                GraphicsUtil.drawImageClipped(g, 153, 129, 7, 12, slotMarkImage, col, row);
                break;
            case 4:
                row = 0; col = 0;
                GraphicsUtil.drawImageClipped(g, 81, 129, 7, 12, slotMarkImage, col, row);
                GraphicsUtil.drawImageClipped(g, 153, 129, 7, 12, slotMarkImage, col, row);
                break;
        }
    }
    
    // 绘制选中框
    private void drawSelectionFrame(Graphics g) {
        // The frame is drawn one pixel left of each icon's clip window, on the same rows; a
        // selectedSlot outside 1 to 3 draws no frame.
        switch(selectedSlot) {
            case 1: g.drawImage(weaponFrameImage, 107, 151, 0); break;
            case 2: g.drawImage(weaponFrameImage, 107, 177, 0); break;
            case 3: g.drawImage(weaponFrameImage, 107, 203, 0); break;
        }
    }
    
    // 移动选择
    public final void moveSelection(int key) {
        // Key 6 moves to the slot above and key 7 to the slot below, wrapping between 1 and 3; for
        // example, 6 from slot 1 gives 3. Other keys change nothing.
        if (key == 6) {
            selectedSlot--;
            if(selectedSlot < 1) {
                selectedSlot = 3;
            }
        } else if (key == 7) {
            selectedSlot++;
            if(selectedSlot > 3) {
                selectedSlot = 1;
            }
        }
    }
    
    // 绘制详细面板
    public final void drawDetailPanel(Graphics g) {
        // Index 0 matches no case, so posX stays 131 (no icon, as in drawWeaponIcons), nameY stays
        // 0 and no stats are drawn.
        int posX = 131;
        int nameY = 0;
        
        // 说明面板背景
        g.drawImage(weaponSelectImage, 70, 109, 0);
        
        // 根据选中的槽位和武器类型显示信息
        switch(selectedSlot) {
            // The stats depend only on the weapon index, not on the slot, so the three inner
            // switches are identical. Each case sets the icon offset posX and the name row nameY,
            // then draws three values at x 130 on rows 166, 179 and 192.
            case 1: // 槽位1
                switch(slot1Index) {
                    case 1:
                        posX = 108; nameY = 106;
                        drawNumber(g, 5, 130, 166);
                        drawNumber(g, 12, 130, 179);
                        drawNumber(g, 50, 130, 192);
                        break;
                    case 2:
                        posX = 85; nameY = 146;
                        drawNumber(g, 5, 130, 166);
                        drawNumber(g, 4, 130, 179);
                        drawNumber(g, 100, 130, 192);
                        break;
                    case 3:
                        posX = 62; nameY = 130;
                        drawNumber(g, 5, 130, 166);
                        drawNumber(g, 2, 130, 179);
                        drawNumber(g, 100, 130, 192);
                        break;
                    case 4:
                        posX = 39; nameY = 114;
                        // Index 4 shows the text ALL in place of the first number, drawn from x
                        // 120 at y 162.
                        g.drawString("ALL", 120, 162, 0);
                        drawNumber(g, 1, 130, 179);
                        drawNumber(g, 500, 130, 192);
                        break;
                    case 5:
                        posX = 16; nameY = 122;
                        drawNumber(g, 4, 130, 166);
                        drawNumber(g, 4, 130, 179);
                        drawNumber(g, 100, 130, 192);
                        break;
                    case 6:
                        posX = -7; nameY = 138;
                        drawNumber(g, 4, 130, 166);
                        drawNumber(g, 2, 130, 179);
                        drawNumber(g, 200, 130, 192);
                        break;
                }
                break;
                
            case 2: // 槽位2
                switch(slot2Index) {
                    case 1:
                        posX = 108; nameY = 106;
                        drawNumber(g, 5, 130, 166);
                        drawNumber(g, 12, 130, 179);
                        drawNumber(g, 50, 130, 192);
                        break;
                    case 2:
                        posX = 85; nameY = 146;
                        drawNumber(g, 5, 130, 166);
                        drawNumber(g, 4, 130, 179);
                        drawNumber(g, 100, 130, 192);
                        break;
                    case 3:
                        posX = 62; nameY = 130;
                        drawNumber(g, 5, 130, 166);
                        drawNumber(g, 2, 130, 179);
                        drawNumber(g, 100, 130, 192);
                        break;
                    case 4:
                        posX = 39; nameY = 114;
                        g.drawString("ALL", 120, 162, 0);
                        drawNumber(g, 1, 130, 179);
                        drawNumber(g, 500, 130, 192);
                        break;
                    case 5:
                        posX = 16; nameY = 122;
                        drawNumber(g, 4, 130, 166);
                        drawNumber(g, 4, 130, 179);
                        drawNumber(g, 100, 130, 192);
                        break;
                    case 6:
                        posX = -7; nameY = 138;
                        drawNumber(g, 4, 130, 166);
                        drawNumber(g, 2, 130, 179);
                        drawNumber(g, 200, 130, 192);
                        break;
                }
                break;
                
            case 3: // 槽位3
                switch(slot3Index) {
                    case 1:
                        posX = 108; nameY = 106;
                        drawNumber(g, 5, 130, 166);
                        drawNumber(g, 12, 130, 179);
                        drawNumber(g, 50, 130, 192);
                        break;
                    case 2:
                        posX = 85; nameY = 146;
                        drawNumber(g, 5, 130, 166);
                        drawNumber(g, 4, 130, 179);
                        drawNumber(g, 100, 130, 192);
                        break;
                    case 3:
                        posX = 62; nameY = 130;
                        drawNumber(g, 5, 130, 166);
                        drawNumber(g, 2, 130, 179);
                        drawNumber(g, 100, 130, 192);
                        break;
                    case 4:
                        posX = 39; nameY = 114;
                        g.drawString("ALL", 120, 162, 0);
                        drawNumber(g, 1, 130, 179);
                        drawNumber(g, 500, 130, 192);
                        break;
                    case 5:
                        posX = 16; nameY = 122;
                        drawNumber(g, 4, 130, 166);
                        drawNumber(g, 4, 130, 179);
                        drawNumber(g, 100, 130, 192);
                        break;
                    case 6:
                        posX = -7; nameY = 138;
                        drawNumber(g, 4, 130, 166);
                        drawNumber(g, 2, 130, 179);
                        drawNumber(g, 200, 130, 192);
                        break;
                }
                break;
        }
        
        // 绘制武器图标
        g.setClip(108, 116, 23, 23);
        g.drawImage(weaponPicImage, posX, 116, 0);
        g.setClip(0, 0, 240, 320);
        
        // 绘制武器名称
        g.setClip(80, 146, 68, 8);
        g.drawImage(weaponNameImage, 80, nameY, 0);
        g.setClip(0, 0, 240, 320);
    }
    
    // 切换武器
    public final void changeWeapon(int action) {
        // Action 8 steps the selected slot's index back and action 9 steps it forward, wrapping
        // within 1 to 6. From the starting 0, action 8 gives -1, which wraps to 6, and action 9
        // gives 1, so 0 is never reached again.
        if (action == 8) {
            // 上一个武器
            switch(selectedSlot) {
                case 1:
                    slot1Index--;
                    if(slot1Index < 1) slot1Index = 6;
                    break;
                case 2:
                    slot2Index--;
                    if(slot2Index < 1) slot2Index = 6;
                    break;
                case 3:
                    slot3Index--;
                    if(slot3Index < 1) slot3Index = 6;
                    break;
            }
        } else if (action == 9) {
            // 下一个武器
            switch(selectedSlot) {
                case 1:
                    slot1Index++;
                    if(slot1Index > 6) slot1Index = 1;
                    break;
                case 2:
                    slot2Index++;
                    if(slot2Index > 6) slot2Index = 1;
                    break;
                case 3:
                    slot3Index++;
                    if(slot3Index > 6) slot3Index = 1;
                    break;
            }
        }
    }
    
    // 绘制数字
    private void drawNumber(Graphics g, int num, int startX, int startY) {
        // Draws num right-aligned: its last digit sits at startX and each earlier digit 6 pixels
        // further left. Each digit clips to a 5x8 box at its position and draws the strip d*5
        // pixels to the left, which exposes the strip cell at x d*5.
        int digitCount = 0;
        int divisor = 1;
        int[] digits;
        int i;
        
        // 处理零值
        if (num == 0) {
            // Zero is handled separately because the counting loop below would find no digits; it
            // draws the unshifted strip, showing the cell at x 0.
            g.setClip(startX, startY, 5, 8);
            g.drawImage(yellowNumImage, startX, startY, 0);
            return;
        }
        
        // 计算位数
        while (num / divisor > 0) {
            divisor *= 10;
            digitCount++;
        }
        
        // 存储每位数字（个位在前）
        digits = new int[digitCount];
        divisor = 1;
        i = 0;
        while (num / divisor > 0) {
            // Fills digits least significant first, so 500 gives {0, 0, 5}.
            digits[i] = num / divisor % 10;
            divisor *= 10;
            i++;
        }
        
        // 从低位到高位，自右向左绘制
        for (i = 0; i < digitCount; i++) {
            // With startX 130, the value 500 draws 0 at x 130, 0 at x 124 and 5 at x 118. The last
            // 5x8 clip stays set after return.
            g.setClip(startX, startY, 5, 8);
            g.drawImage(yellowNumImage, startX - digits[i] * 5, startY, 0);
            startX -= 6; // 数字间隔6像素
        }
    }
}
