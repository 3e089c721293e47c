/*
 * Shows an icon scaled to the label's size and, while spinning, a 20×20 pie at offset 5,5 whose
 * filled sweep shows progress. setCurrentTick turns a tick count into a fraction of totalTicks and
 * repaints. startSpinning turns the pie on and starts a SpinnerThread given this label;
 * stopSpinning stops it and hides the pie.
 */
import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class AnimLabel extends JLabel {
    /**
     * Fraction from 0 to 1, set only by setCurrentTick and read by paint.
     */
    float percentDone = 0;
    int totalTicks = 60;
    int currentTick = 0;
    ImageIcon imgicon = null;
    Color backcolor = Color.gray;
    Color piecolor = Color.darkGray;
    SpinnerThread spinnerThread;
    boolean b_show = false;

    public AnimLabel() {
        super();
        setForeground(backcolor);
    }

    public AnimLabel(ImageIcon imgicon1) {
        this();
        imgicon = imgicon1;
        setIcon(imgicon);
    }

    //color
    public AnimLabel(ImageIcon imgicon1, Color c) {
        this(imgicon1);
        backcolor = c;
        setForeground(backcolor);
    }

    public int getCurrentTick() {
        return currentTick;
    }

    public int getTotalTicks() {
        return totalTicks;
    }

    public void paint(Graphics g) {
        // The sweep runs counterclockwise from twelve o'clock, so 0.25 gives 90 degrees, a quarter
        // filled in the foreground color.
        int start_angle = 90,
                done_angle = (int) (percentDone * 360),
                width = 20,
                height = 20,
                x_axis = 5,
                y_axis = 5;

        // A label built without an icon draws only the pie.
        if (imgicon != null)
            g.drawImage(imgicon.getImage(),
                    0, 0, getSize().width,
                    getSize().height,
                    getBackground(), this);
        if (b_show) {
            g.setColor(getBackground());
            g.fillArc(x_axis, y_axis, width, height, 0, 360);
            g.setColor(getForeground());
            g.fillArc(x_axis, y_axis, width, height,
                    start_angle, done_angle);
            g.setColor(piecolor);
            g.drawArc(x_axis, y_axis, width, height, 0, 360);
        }
    }

    public void setCurrentTick(int i) {
        currentTick = i;
        // Ticks past the total clamp to a full pie; for example, 30 of 60 gives 0.5.
        if (currentTick > totalTicks) {
            percentDone = 1.0f;
        } else if (currentTick == 0) {
            percentDone = 0.0f;
        } else {
            percentDone = (float) currentTick / totalTicks;
        }
        repaint();
    }


    /**
     * percentDone is not recomputed here, so the new total shows only after the next
     * setCurrentTick.
     */
    public void setTotalTicks(int i) {
        totalTicks = i;
    }


    public void startSpinning() {
        b_show = true;
        spinnerThread = new SpinnerThread(this);
        spinnerThread.start();
    }

    public void stopSpinning() {
        if (spinnerThread != null) {
            spinnerThread.stop();
            spinnerThread = null;
        }
        b_show = false;
    }
}
