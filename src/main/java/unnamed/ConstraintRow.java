package unnamed;

import android.support.constraint.solver.SolverVariable;

public class ConstraintRow extends BaseRow {
    public ConstraintRow(ConstraintSolver solver) {
        super(solver);
    }

    // 移除变量后同时递减该变量的计数
    @Override
    public void removeVariable(SolverVariable variable) {
        super.removeVariable(variable);
        variable.usageInRowCount--;
    }
}
