/*
 * Supplies the NoNestScrollCard factory through TimedFlowSource, with a fixed constant as its
 * start time.
 */
package app.home.motto;

import app.flow.track.TimedFlowSource;
import app.layout.tree.WidgetFactory;

public class NoNestScrollRegistration implements TimedFlowSource {


    @Override
    public WidgetFactory getRenderer() {
        return new NoNestScrollCard.NoNestScrollFactory();
    }

    @Override
    public long getStartTime() {
        return 5192418215958133202L;
    }
}
