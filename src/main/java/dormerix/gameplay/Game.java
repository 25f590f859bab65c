package dormerix.gameplay;

import dormerix.core.KeyCommand;
import dormerix.core.TouchCommand;

/**
 * The game under the screens: started once, loaded in steps, then updated, drawn and fed the
 * touches that no control takes.
 */
public abstract class Game
{
	/**
	 * Reached through ApplicationData.initGame, after setGame has handed the game in.
	 */
	public abstract int init();

	public abstract void destroy();

	public abstract int startLoading(String fileName);

	/**
	 * Called between startLoading and endLoading, once for each loading step.
	 */
	public abstract int stepLoading(String fileName);

	public abstract int endLoading(String fileName);

	/**
	 * The time since the last update, in milliseconds.
	 */
	public abstract void updateLogic(long deltaTimeInMs);

	public abstract void drawGamePlay();

	public abstract void processTouchCommand(TouchCommand cmd);

	public abstract void processKeyCommand(KeyCommand cmd);
}
