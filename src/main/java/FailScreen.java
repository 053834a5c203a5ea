/*
 * Draws the mission-failure screen: the constructor loads the failure image and default font once,
 * and each draw paints a red 240x320 background with the image and a caption centred on it.
 */
import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FailScreen {
  private  Image failImage;
  private int charWidth;
  private Font font;
  /**
   * Creating this screen also sets BattleScreen.screenState to 0.
   */
  public FailScreen(){
	  BattleScreen.screenState=0;
	  this.loadResources();
  }
  private void loadResources(){
	  try{
		  this.failImage= Image.createImage("/Fail.png");
	  }catch(IOException e){
		 e.printStackTrace();
	  }
	  this.font = Font.getDefaultFont();
	  this.charWidth=this.font.charWidth('s');
  }
  public final void draw(Graphics g) {
	  g.setColor(0xff,0x00,0x00);
	  g.fillRect(0,0,240, 320);
	  g.setColor(0);
	  g.drawImage( this.failImage,
			  (240-this.failImage.getWidth())/2,
			   (320-this.failImage.getHeight())/2,
			  0 );
	  // The caption's x assumes ten characters as wide as 's': with charWidth 6 it is (240 - 60) /
	  // 2 = 90, and it sits 80 px below the image's top edge.
	  g.drawString("mission fail",(240 - (10) * this.charWidth) / 2,(320-this.failImage.getHeight())/2+80,0 );
  }
}
