package unnamed;

/**
 * A message recorded into an Answers session.
 */
class SessionMessage {
}
