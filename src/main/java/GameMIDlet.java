/*
 * Runs the application lifecycle. The first startApp call builds a settings table and shows a
 * start-up advert through a manager object, and later startApp calls switch the display to the
 * HudFlags instance. constructorMainApp fills the static instance_ and display that startMainApp,
 * openUrl and showEndAd read, so it has to run before any of them.
 */
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class GameMIDlet extends MIDlet{
	public static Display display;
	private static GameMIDlet instance_ = null;
	static Hashtable configHashTable ;
	static boolean isStartInstanceRunning = false ;
	public final void destroyApp(boolean unconditional)throws MIDletStateChangeException{
		System.gc();
	}
	public final void startMainApp()throws MIDletStateChangeException{
		display.setCurrent(HudFlags.getInstance());
	}  public final void pauseApp(){}

	public static final boolean openUrl(String url){
		try{
			// platformRequest returns true when the MIDlet must exit before the request is
			// handled; that value is passed back, and any exception reads as false.
			if(!instance_.platformRequest(url)){
				return false;
			}else{
				return true;
			}
		}catch(Exception e){
			return false;
		}
	}

	public static final void showEndAd() {
		try{
			instance_.destroyApp(false);
			configHashTable = new Hashtable();
			configHashTable.put("showAt", "both");
			configHashTable.put("appId_end", "YOUR_APP_ID");
			configHashTable.put("viewMandatory_end", "true");
			VservManager  vservManager = new VservManager(instance_,configHashTable);
			vservManager.showAtEnd();
		}catch(MIDletStateChangeException e){
			return;
		}
	}
	public void constructorMainApp(){
		instance_ = this;
		display = Display.getDisplay(this);
	}
    protected void startApp() throws MIDletStateChangeException {
    	// The flag makes the advert path run only once; a resumed startApp goes straight to the
    	// main display.
    	if(isStartInstanceRunning){
    		startMainApp();
    		return;
    	}
    	isStartInstanceRunning=true;
    	configHashTable = new Hashtable();
    	configHashTable.put("showAt", "both");
    	configHashTable.put("appId_start", "YOUR_APP_ID");
    	configHashTable.put("viewMandatory_start", "true");
    	new VservManager(this,configHashTable).showAtStart();
   }
}
