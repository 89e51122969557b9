/*
 * Supplies the DailyMottoCard factory through TimedFlowSource, reporting as its start time the
 * NameHash of the string DailyMottoView.
 */
package app.home.motto;

import app.flow.track.TimedFlowSource;
import app.layout.expression.hash.NameHash;
import app.layout.tree.WidgetFactory;

public class DailyMottoRegistration implements TimedFlowSource {


    @Override
    public long getStartTime() {
        return NameHash.hash("DailyMottoView");
    }

    @Override
    public WidgetFactory getRenderer() {
        return new DailyMottoCard.MottoFactory();
    }
}
