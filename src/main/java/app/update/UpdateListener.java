/*
 * Callbacks that UpdateChecker methods use to report check and update outcomes.
 */
package app.update;

public interface UpdateListener {

    void updating(String msg);
    void updateFailed();
    void updateFinish();
    void checkFailed();
    void withoutUpdate();
    void exitUpdate();

}
