package unnamed;

/**
 * stopped is never reset, so after isDone returns true every later visit returns at once.
 * Composite children never reach visitLeaf.
 */
public abstract class NodeVisitor {
    public boolean stopped = false;

    public abstract boolean isDone();

    public abstract void visitLeaf(Geometry2 geometry);

    // Descends into composite nodes and hands every leaf to visitLeaf until isDone reports true.
    public final void visit(Geometry2 geometry) {
        for (int i = 0; i < geometry.getChildCount() && !this.stopped; i++) {
            Geometry2 child = geometry.getChild(i);
            if (!(child instanceof CompositeGeometry)) {
                visitLeaf(child);
                if (isDone()) {
                    this.stopped = true;
                    return;
                }
            } else {
                visit(child);
            }
        }
    }
}
