import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Quits the application when the window is closing.
 */
class EvitaWindowCloser extends WindowAdapter {
    private final eVita app;

    EvitaWindowCloser(eVita app) {
        this.app = app;
    }

    /**
     * handleQuit exits the JVM, the same as the listener set up in eVita.
     */
    public void windowClosing(WindowEvent e) {
       app.handleQuit();
    }
}
