/*
 * Called synchronously for each posted TradeEvent under a key it was registered for.
 */
package app.event

interface TradeEventListener {
    fun onTradeEvent(event: TradeEvent)
}
