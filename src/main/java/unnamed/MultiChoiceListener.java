package unnamed;

import java.util.List;

/**
 * Receives the checked state of every entry of a multi-choice dialog, in entry order, when it is
 * confirmed.
 */
public interface MultiChoiceListener {
    void onChoicesSelected(List<Boolean> checkedItems);
}
