package unnamed;

import fr.alvatix.sdvfrnext.models.TreeNode;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Rank of a document node: the position of its type in types, so a chart of the first listed type
 * sorts first. A type that is not listed ranks -1. Kind 0 is the only kind.
 */
public final class TypeRank implements Function1 {
    public final List types;
    public final int kind;

    public TypeRank(List types, int kind) {
        this.types = types;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object node) {
        return Integer.valueOf(this.types.indexOf(((TreeNode) node).getType()));
    }
}
