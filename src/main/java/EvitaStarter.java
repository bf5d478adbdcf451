/**
 * Creates a new eVita window.
 */
class EvitaStarter implements Runnable {
    /**
     * The eVita constructor loops forever, so run() never returns and holds whichever thread runs
     * it.
     */
    public void run() {
        new eVita();
    }
}
