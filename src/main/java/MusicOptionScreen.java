/*
 * Draws the music on/off option screen and tracks which of its two settings is selected.
 * selectedOption holds 1 or 2. toggleSelection flips it, and render, through drawSwitch, draws the
 * two switch sprites to match. Images are loaded once in the constructor and released by
 * releaseImages, so render belongs between the two.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MusicOptionScreen {
    
    /**
     * Starts at 1 and only 1 and 2 are used; any other value makes drawSwitch draw no switch and
     * makes toggleSelection leave it unchanged.
     */
    public short selectedOption = 1;
    
    // 图片资源
    private Image baseImage;        // 底图
    private Image buttonImage;      // 左右按钮
    private Image musicOptionImage; // 音乐选项标签
    private Image musicSwitchImage; // 开关图
    
    public MusicOptionScreen() {
        // 加载资源
        loadImages();
    }
    
    // 加载所有图片
    private void loadImages() {
        try {
            buttonImage = Image.createImage("/Button.png");
            baseImage = Image.createImage("/Base.png");
            musicOptionImage = Image.createImage("/MusicOption.png");
            musicSwitchImage = Image.createImage("/MusicSwitch.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    // 释放资源方法
    public final void releaseImages() {
        musicOptionImage = null;
        buttonImage = null;
        baseImage = null;
        musicSwitchImage = null;
    }
    
    // 渲染界面
    public final void render(Graphics g) {
        // 底图
        g.drawImage(baseImage, 0, 0, 0);
        
        // 音乐选项标签
        g.drawImage(musicOptionImage, 77, 80, 0);
        
        // 开关
        drawSwitch(g);
        
        // 左右按钮
        GraphicsUtil.drawImageClipped(g, 12, 292, 39, 23, buttonImage, 0, 46);
        GraphicsUtil.drawImageClipped(g, 188, 292, 39, 23, buttonImage, 39, 0);
    }
    
    // 按当前选项绘制开关
    private void drawSwitch(Graphics g) {
        // Both options draw the two 19x20 switches at x 83 and x 138 and only swap the source row
        // offsets 0 and 20 between them, so the two switches trade looks when the option changes.
        switch(selectedOption) {
            case 1:
                GraphicsUtil.drawImageClipped(g, 83, 155, 19, 20, musicSwitchImage, 0, 0);
                GraphicsUtil.drawImageClipped(g, 138, 155, 19, 20, musicSwitchImage, 19, 20);
                break;
            case 2:
                GraphicsUtil.drawImageClipped(g, 83, 155, 19, 20, musicSwitchImage, 0, 20);
                GraphicsUtil.drawImageClipped(g, 138, 155, 19, 20, musicSwitchImage, 19, 0);
                break;
        }
    }
    
    // 切换选项
    public final void toggleSelection() {
        if(selectedOption == 1) {
            selectedOption = 2;
        } else if(selectedOption == 2) {
            selectedOption = 1;
        }
    }
}
