/*
 * Shows the target briefing for one of three missions and scrolls it upward one step per frame.
 * The constructor maps the mission argument to a number from 1 to 3, stores it in
 * BattleScreen.missionType and keeps that mission's text. loadResources then wraps the text into
 * lines using the default font. render reads missionType to pick the line array, draws it and
 * moves scrollY toward a floor of -50; isScrollFinished reports when that floor is reached.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MissionBriefing {
    
    public int scrollY = 0;     
    
    private String mission1Text;   
    private String mission2Text;    
    private String mission3Text;   
    
    private String[] mission1Lines;   
    private String[] mission2Lines;   
    private String[] mission3Lines;    
    
    private int textWidth = 160;        
    private int viewHeight = 200;       
    private int lineHeight;        
    
    private Font font;           
    private Image baseImage;        
    
    private Image bufferImage;       
    private Graphics bufferGraphics;   
    
    /**
     * Only 0, 1 and 2 are mapped; any other value leaves BattleScreen.missionType unchanged and
     * matches no case in setMissionText.
     */
    public MissionBriefing(int mission) {
        // 关卡序号 0-2 转换为 1-3
        if(mission == 0) {
            mission = 1;
            BattleScreen.missionType = 1;
        } else if(mission == 1) {
            mission = 2;
            BattleScreen.missionType = 2;
        } else if(mission == 2) {
            mission = 3;
            BattleScreen.missionType = 3;
        }
        
        // setMissionText must run before loadResources, which wraps the stored text and then
        // clears it.
        setMissionText(mission);
        loadResources();
        
        bufferImage = Image.createImage(210, 500);
        bufferGraphics = bufferImage.getGraphics();
        
        bufferGraphics.setColor(0, 0, 0);
        bufferGraphics.fillRect(0, 0, 210, 500);
    }
    
    private void setMissionText(int missionNum) {
        switch(missionNum) {
            case 1:
                mission1Text = "\t\t\t\n\t\t\t\n\nMission on target:\n 50 Guerrillas";
                break;
            case 2:
                mission2Text = "\t\t\t\n\t\t\t\n\nMission on target:\n 8 Gunboats, 20 Sonic Air Fighters";
                break;
            case 3:
                mission3Text = "\t\t\t\n\t\t\t\n\nMission on target:\n 15 Attack Helicopters, 12 Anti-Aircraft guns, 3 Missile carts.";
                break;
        }
    }
    
    public final void render(Graphics g) {
        g.drawImage(baseImage, 0, 0, 0);
        
        // >>> binds after the subtraction, so this is (240 - 160) >>> 1 = 40, which centres the
        // 160-pixel text column on a 240-pixel width.
        int textStartX = 240 - textWidth >>> 1;
        
        switch(BattleScreen.missionType) {
            case 1:
                GraphicsUtil.drawTextLines(g, mission1Lines, font, textStartX, 40, 
                                   lineHeight, viewHeight, scrollY,
                                   0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF);
                
                // Each call moves the text up by a quarter line. With a 12-pixel font, lineHeight
                // is 15 and the step is 3; after 17 calls scrollY would reach -51 and is clamped
                // to -50.
                scrollY -= lineHeight / 4;  
                if(scrollY <= -50) {
                    scrollY = -50;
                }
                break;
                
            case 2:
                GraphicsUtil.drawTextLines(g, mission2Lines, font, textStartX, 40, 
                                   lineHeight, viewHeight, scrollY,
                                   0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF);
                
                scrollY -= lineHeight / 4;
                if(scrollY <= -50) {
                    scrollY = -50;
                }
                break;
                
            case 3:
                GraphicsUtil.drawTextLines(g, mission3Lines, font, textStartX, 40, 
                                   lineHeight, viewHeight, scrollY,
                                   0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF);
                
                scrollY -= lineHeight / 4;
                if(scrollY <= -50) {
                    scrollY = -50;
                }
                break;
        }
    }
    
    /**
     * Becomes true only after enough render calls have clamped scrollY at -50.
     */
    public final boolean isScrollFinished() {
        if(scrollY <= -50) {
            return true;
        }
        return false;
    }
    
    private void loadResources() {
        try {
            // If loading fails, the exception is printed and baseImage stays null.
            baseImage = Image.createImage("/Base.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        font = Font.getDefaultFont();
        // The 3 extra pixels add line spacing; lineHeight also sets the scroll step in render.
        lineHeight = font.getHeight() + 3;
        
        mission1Lines = GraphicsUtil.wrapText(mission1Text, font, textWidth);
        mission2Lines = GraphicsUtil.wrapText(mission2Text, font, textWidth);
        mission3Lines = GraphicsUtil.wrapText(mission3Text, font, textWidth);
        
        // The raw texts are dropped once wrapped, since render uses only the line arrays.
        mission1Text = null;
        mission2Text = null;
        mission3Text = null;
    }
}
