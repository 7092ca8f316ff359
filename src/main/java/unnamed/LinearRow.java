/*
 * Holds one row of a linear system, read as basicVariable = constant + the sum of coefficient ×
 * variable, with the terms kept in a RowTable. Builder methods add constraint and error terms.
 * findPivot picks a variable to make basic, and setBasicVariable rewrites the row in terms of it.
 * removeVariable and updateFromRow substitute a known value or another row; when that empties the
 * table, the row is marked solved and the given LinearSystem is flagged for solving.
 */
package unnamed;

import java.util.ArrayList;

public class LinearRow {
    /**
     * Null while the row has no basic variable; toString then prints 0 on the left side.
     */
    public SolverVariable basicVariable = null;

    public float constant = 0f;

    public final ArrayList<SolverVariable> variables = new ArrayList<>();
    /**
     * Set by removeVariable and updateFromRow once the table has no terms left.
     */
    public boolean solved = false;

    public final RowTable table;

    public LinearRow(SolverCache cache) {
        this.table = new RowTable(this, cache);
    }

    /**
     * Asks the system twice for a variable with the given sign, then adds the first with
     * coefficient 1 and the second with -1.
     */
    public final void addSingleError(LinearSystem system, int sign) {
        SolverVariable slack1 = system.getVariable(sign);
        table.add(slack1, 1);

        slack1 = system.getVariable(sign);
        table.add(slack1, -1);
    }

    public final void addLowerConstraint(SolverVariable lower, SolverVariable upper, SolverVariable slack1, int boundWeight) {
        // A negative weight is stored as its absolute value and flips every sign; e.g. -5 gives
        // constant 5 with lower +1, upper -1 and slack -1. A zero weight leaves the constant as it
        // was and takes the unflipped branch.
        boolean a = false;
        if (boundWeight != 0) {
            if (boundWeight < 0) {
                boundWeight = -boundWeight;
                a = true;
            }
            constant = (boundWeight);
        }
        if (a) {
            table.add(lower, 1);
            table.add(upper, -1);
            table.add(slack1, -1);
        } else {
            table.add(lower, -1);
            table.add(upper, 1);
            table.add(slack1, 1);
        }
    }

    /**
     * Same sign rule as addLowerConstraint: value -3 gives constant 3 with target +1, slack -1 and
     * variable +1.
     */
    public final void addGreaterConstraint(SolverVariable target, SolverVariable slack, SolverVariable variable, int value) {
        boolean a = false;
        if (value != 0) {
            if (value < 0) {
                value = -value;
                a = true;
            }
            constant = value;
        }
        if (a) {
            table.add(target, 1);
            table.add(slack, -1);
            table.add(variable, 1);
        } else {
            table.add(target, -1);
            table.add(slack, 1);
            table.add(variable, -1);
        }
    }

    public SolverVariable pickPivot(boolean[] avoidTheseVariables) {
        return findPivot(avoidTheseVariables, null);
    }

    public boolean isEmpty() {
        return (basicVariable == null && constant == 0f && table.size() == 0);
    }

    /**
     * Only strictly negative coefficients qualify, because weight starts at 0; on a tie the
     * earlier entry stays. Returns null when nothing qualifies. avoid is indexed by variable id,
     * so it must be longer than any id in the row.
     */
    public final SolverVariable findPivot(boolean[] avoid, SolverVariable ignore) {
        int tableSize = table.size();
        SolverVariable select = null;
        float weight = 0f;
        for (int i = 0; i < tableSize; i++) {
            float currentWeight = table.getCoefficient(i);

            if (currentWeight < 0) {
                SolverVariable currentSelect = table.getVariable(i);

                // don't touch these:
                if (avoid != null && avoid[currentSelect.id]) {
                    continue;
                }
                if (currentSelect == ignore) {
                    continue;
                }

                // only variables of type 3 or 4 can be pivoted on:
                int type = currentSelect.type;
                if (type != 3 && type != 4) {
                    continue;
                }

                // most negative coefficient wins
                if (currentWeight < weight) {
                    weight = currentWeight;
                    select = currentSelect;
                }
            }
        }
        return select;
    }

    public final void setBasicVariable(SolverVariable basicVariable) {
        // A previous basic variable goes back into the table with coefficient -1 and loses its row
        // index.
        if (this.basicVariable != null) {
            table.add(this.basicVariable, -1);
            this.basicVariable.index = -1;
            this.basicVariable = null;
        }
        // amount is the removed coefficient negated, and the whole row is then divided by it; e.g.
        // coefficient -2 and constant 6 give amount 2, constant 3 and every other coefficient
        // halved.
        float amount = table.remove(basicVariable, true) * -1;
        this.basicVariable = basicVariable;
        if (amount == 1) return;
        constant = constant / amount;
        int index = table.head;
        int counter = 0;
        // Walks the table's linked entries from head; the counter stops the walk after count
        // entries.
        while (index != -1 && counter < table.count) {
            table.values[index] = table.values[index] / amount;
            index = table.next[index];
            counter++;
        }
    }

    public final void removeVariable(LinearSystem system, SolverVariable variable, boolean removeFromDefinition) {
        if (variable.inTable) {
            float definitionSum = table.get(variable);
            // Folds the variable's value into the constant; e.g. coefficient 2 and value 10 add
            // 20.
            constant += definitionSum * variable.literal;
            table.remove(variable, removeFromDefinition);
            if (removeFromDefinition) {
                variable.removeFromRow(this);
            }
            if (table.size() == 0) {
                solved = true;
                system.needsSolving = true;
            }
        }
    }

    /**
     * Substitutes sourceRow's definition for its basic variable; e.g. with 3·x here and x = 2 + y
     * there, the row gains 3y and adds 6 to its constant.
     */
    public void updateFromRow(LinearSystem system, LinearRow sourceRow, boolean removeTargetOnRow) {
        float amount = table.get(sourceRow.basicVariable);
        table.remove(sourceRow.basicVariable, removeTargetOnRow);
        RowTable child = sourceRow.table;
        int size = child.size();
        for (int count = 0; count < size; count++) {
            SolverVariable variable = child.getVariable(count);
            float value = child.get(variable);
            table.addValue(variable, value * amount, removeTargetOnRow);
        }
        constant += sourceRow.constant * amount;
        if (removeTargetOnRow) {
            sourceRow.basicVariable.removeFromRow(this);
        }
        // Unlike removeVariable, an empty table marks the row solved only when the row has a basic
        // variable.
        if (basicVariable != null && table.size() == 0) {
            solved = true;
            system.needsSolving = true;
        }
    }

    @Override
    public String toString() {
        // With no basic variable, constant 0 and coefficients x -1 and y 2.5, this builds '0 = - x
        // + 2.5 y'. The first term takes a bare '- ' sign and later terms ' + ' or ' - '. A
        // coefficient of 1 is left out, null variables and zero coefficients are skipped, and
        // '0.0' is written when no term was.
        String representation = "";
        if (this.basicVariable == null) {
            representation += "0";
        } else {
            representation += "" + this.basicVariable;
        }

        representation += " = ";

        boolean addedVariable = false;
        if (constant != 0) {
            representation += constant;
            addedVariable = true;
        }

        int count = table.size();
        for (int i = 0; i < count; i++) {
            SolverVariable v = table.getVariable(i);
            if (v == null) {
                continue;
            }
            float amount = table.getCoefficient(i);
            if (amount == 0) {
                continue;
            }
            String name = v.toString();

            if (!addedVariable) {
                if (amount < 0) {
                    representation += "- ";
                    amount = -amount;
                }
            } else if (amount > 0) {
                representation += " + ";
            } else {
                representation += " - ";
                amount = -amount;
            }

            if (amount == 1) {
                representation += name;
            } else {
                representation += amount + " " + name;
            }
            addedVariable = true;
        }
        if (!addedVariable) {
            representation += "0.0";
        }
        return representation;
    }
}
