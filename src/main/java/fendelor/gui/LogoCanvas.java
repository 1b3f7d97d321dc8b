/*
 * Draws a splash screen: the canvas is filled white, an image is centred on it and an optional
 * text line is placed beneath the image. The first paint after construction, or after
 * showPostInvoke, schedules this object as a Runnable exactly once, so run and then postInvoke
 * execute after the logo has been painted. On Android the task goes through postRunnable, after
 * the gap between display height and canvas height is stored in GuiMaster.mTopOffset. Elsewhere it
 * goes through GuiMaster.callSerially. waitFor lets another thread pause on this object's monitor.
 */
package fendelor.gui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import onyx.platform.Platform;

import shared.onyx.microedition.lcdui.CanvasEx;

import fendelor.map.MapComponentAdapter;
import fendelor.util.Icons;

public class LogoCanvas extends Canvas
implements Runnable
{
    private String mImageName;
    private String mTxt;

    public LogoCanvas(String txt, String logo)
    {
        // The cast is attempted only when the runtime object is a CanvasEx, so plain Canvas
        // instances skip the frame-layout call.
        if (this instanceof CanvasEx)
            ((CanvasEx)this).setFrameLayout(false);

        mImageName = logo;
        mTxt = txt;
    }

    /**
     * Blocks the calling thread on this object's monitor for up to timeout milliseconds, returning
     * early if another thread notifies it; any exception, including interruption, is swallowed so
     * the caller simply continues.
     */
    public void waitFor(int timeout)
    {
        synchronized (this)
        {
            try
            {
                wait(timeout);
            }
            catch (Exception e) {}
        }
    }

    /**
     * Arms the one-shot scheduling in paint; paint clears it on first use and showPostInvoke sets
     * it again, so repeated repaints do not re-run postInvoke.
     */
    private boolean mPostInvoke = true;

    protected void paint(Graphics g)
    {
        boolean cacheLogo = false;
        if (Platform.Instance.isAndroid())
            cacheLogo = true;

        int hc;
        int wc;
        int y;
        int x;
        // vertical position of the text line
        int h = 32;
        
        wc = getWidth();
        hc = getHeight();
        x = wc / 2; y = hc / 2;

        MapComponentAdapter.init(wc, hc);
        
        Image img = Icons.getIcon(mImageName, cacheLogo);
        g.setColor(0xffffff);
        g.fillRect(0, 0, wc, hc);

        if (img != null)
        {
            g.drawImage(img, x, y, Graphics.VCENTER | Graphics.HCENTER);
            // The text goes 38 px below the image's bottom edge, e.g. canvas height 400 and image
            // height 100 give y = 200 and h = 200 + 50 + 38 = 288; without an image it stays at y
            // = 32.
            h = y + img.getHeight() / 2 + 38;
        }

        if (mTxt != null)
        {
            g.setColor(0x000000);
            g.drawString(mTxt, x, h, Graphics.TOP | Graphics.HCENTER);
        }

        if (mPostInvoke)
        {
            // Cleared before scheduling so a repaint triggered while the task is pending cannot
            // schedule it a second time.
            mPostInvoke = false;
            if (Platform.Instance.isAndroid())
            {
                GuiMaster.mTopOffset = getDisplayHeight() - hc;
                postRunnable(this);
            }
            else
                GuiMaster.callSerially(this);
        }
    }

    @Override
    protected void keyPressed(int keyCode)
    {
    }

    /**
     * Only forwards to postInvoke, which is empty here, so subclasses decide what happens after
     * the logo is shown.
     */
    public void run()
    {
        postInvoke();
    }

    public void postInvoke()
    {
    }

    /**
     * Re-arms the one-shot callback and forces a new paint cycle; on Android showNotify repaints
     * directly, so the next paint schedules postInvoke again.
     */
    public void showPostInvoke()
    {
        mPostInvoke = true;
        showNotify();
    }

    @Override
    protected void showNotify()
    {
        if (Platform.Instance.isAndroid())
        {
            repaint();
        }
        else
        super.showNotify();
    }
}
