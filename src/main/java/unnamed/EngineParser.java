package unnamed;

/**
 * The parser that hands JSON objects to element parsers.
 */
public interface EngineParser {
}
