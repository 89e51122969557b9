package app.floor.model2

/**
 * Marker interface shared by the floor event sources.
 */
interface PaymentViewModel
