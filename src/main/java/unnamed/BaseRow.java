package unnamed;

import android.support.constraint.solver.SolverVariable;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of a constraint solver: the variables it uses.
 */
public class BaseRow {
    final ConstraintSolver solver;
    final List<SolverVariable> variables = new ArrayList<>();

    public BaseRow(ConstraintSolver solver) {
        this.solver = solver;
    }

    public void removeVariable(SolverVariable variable) {
        // Removes only the first equal entry; a missing variable is ignored.
        variables.remove(variable);
    }
}
