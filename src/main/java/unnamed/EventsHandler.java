package unnamed;

/**
 * Receives Answers session events.
 */
interface EventsHandler {
}
