/*
 * Plays game sound effects plus one replaceable sound. The constructor builds four players from
 * bundled MP3 resources, which the play methods start on demand. playSound makes a fresh player on
 * each call, and stopSound halts it. Media and I/O errors are printed, not thrown.
 */
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class SoundManager {
   
    public Player explosionPlayer;
    public Player currentPlayer;
    public Player diePlayer;
    public Player shootPlayer;
	public Player jetPlayer;
    public SoundManager() {
        try {
        	explosionPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/baozha.mp3"), "audio/mpeg");
        	// prefetch already passes through the realized state, so the following realize returns
        	// at once; a loop count of 1 plays the effect once per start.
        	explosionPlayer.prefetch();
        	explosionPlayer.realize();
        	explosionPlayer.setLoopCount(1);
            
        	shootPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/fashe.mp3"), "audio/mpeg");
        	shootPlayer.prefetch();
        	shootPlayer.realize();
        	shootPlayer.setLoopCount(1);
           
        	diePlayer =     Manager.createPlayer(this.getClass().getResourceAsStream("/die.mp3"), "audio/mpeg");
        	diePlayer.prefetch();
        	diePlayer.realize();
        	diePlayer.setLoopCount(1);
            jetPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/jipao.mp3"), "audio/mpeg");
            jetPlayer.prefetch();
            jetPlayer.realize();
            jetPlayer.setLoopCount(1);
        } catch (IOException e) {        	
            System.out.println("出现:" + e.getMessage() + " 异常");
        } catch (MediaException e) {
        	System.out.println("出现:" + e.getMessage() + " 异常");
        }
    }
    public final void playDie(){
    	try{
 	           // start on a player that is already started returns at once, so repeated calls
 	           // during playback do not layer copies of the effect.
 	           diePlayer.start();
 	}catch (MediaException e) {
 	    System.out.println("出现:" + e.getMessage() + " 异常");
 	}
    }
    public final void playJet(){
        try{
            jetPlayer.start();
        }catch (MediaException e){
            System.out.println("出现:" + e.getMessage() + " 异常");
        }
    }
    public final void playExplosion(){
        try{
            explosionPlayer.start();
        }catch (MediaException e){
            System.out.println("出现:" + e.getMessage() + " 异常");
        }
    }
    public final void playShoot(){
        try{
        	shootPlayer.start();
        }catch (MediaException e){
            System.out.println("出现:" + e.getMessage() + " 异常");
        }
    }
    

  
    public final void playSound(String soundPath, String mimeType, int loopCount, boolean isEnabled) {
        // Returning early leaves a sound that is already playing untouched.
        if (!isEnabled){
        	return;
        } 

        try {
            // Closing the old player frees it, so at most one player made here exists at a time; a
            // loopCount of -1 repeats until stopped.
            if (currentPlayer != null) {
                currentPlayer.close();
            }
            currentPlayer = Manager.createPlayer(this.getClass().getResourceAsStream(soundPath), mimeType);
            currentPlayer.prefetch();            
            currentPlayer.realize();            
            currentPlayer.setLoopCount(loopCount);
            currentPlayer.start();
        } catch (IOException e) {
            System.out.println("出现:" + e.getMessage() + " 异常");
        } catch (MediaException e) {
        	System.out.println("出现:" + e.getMessage() + " 异常");
        }
    }

    public final void stopSound() {
        try {
            // stop pauses the player without closing it, and the next playSound closes it; any
            // exception, an interrupted sleep included, is only printed.
            Thread.sleep(100L);
            if (currentPlayer != null){
            	currentPlayer.stop();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
