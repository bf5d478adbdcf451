/*
 * Repaints the canvas once on the event thread and waits for that to finish, then sleeps 100 ms
 * and ends; any exception is ignored.
 */
import java.awt.EventQueue;

class RepaintThread extends Thread {
    final LifeCanvas canvas;

    RepaintThread(LifeCanvas canvas) {
        this.canvas = canvas;
    }

    public void run() {
        try {
          EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                canvas.repaint();
            }
            });
            Thread.sleep(100); // 10 hertz
        } catch (Exception e) {}
    }
}
