/*
 * Builds each player as a new DefaultPlayer, passing bizCode, type and, for the named variant,
 * playerName straight to its constructor.
 */
package player.factory;

import app.media.player.Player;
import app.media.player.PlayerFactory;
import app.media.player.impl.core.DefaultPlayer;

public class AvPlayerFactory extends PlayerFactory {
    @Override
    public Player createPlayer(String bizCode, int type) throws Exception {
        return new DefaultPlayer(bizCode, type);
    }

    @Override
    public Player createPlayerWithName(String bizCode, String playerName, int type) throws Exception {
        return new DefaultPlayer(bizCode, playerName, type);
    }
}
