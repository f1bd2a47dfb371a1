package unnamed;

/**
 * The solver that owns constraint rows.
 */
public class ConstraintSolver {
}
