/*
 * Resolves a guideline widget's position through the single dependency node h. d() links h to the
 * parent's start or end node on the axis picked by u0 and gives it the offset r0 or the negated
 * s0, or sets b when both are -1. It then makes the widget's own start and end nodes depend on h.
 * a() resolves h as the rounded fraction q0 of its first target's value, and e() copies h's value
 * to Y or Z.
 */
package unnamed;

public final class WidgetChainRun extends og2 {
    @Override
    public final void a(c10 dependency) {
        h10 dependencyNode = this.h;
        // Skipped unless h's flag c is set and j is not. It reads h's first target, so d() must
        // already have added one. For example, a target value of 400 with q0 = 0.25 gives (int)
        // 100.5, which is 100.
        if (dependencyNode.c && !dependencyNode.j) {
            h10 dependencyNode2 = (h10) dependencyNode.l.get(0);
            pl0 guideline = (pl0) this.b;
            dependencyNode.d((int) (dependencyNode2.g * guideline.q0 + 0.5F));
        }
    }

    @Override
    public final void d() {
        ct widget = this.b;
        pl0 guideline = (pl0) widget;
        int i = guideline.r0;
        int i2 = guideline.s0;
        int i3 = guideline.u0;
        h10 dependencyNode = this.h;
        // A u0 of 1 uses the parent's d nodes and writes Y in e(). Any other value uses the e
        // nodes and writes Z. When both r0 and s0 are set, r0 takes priority.
        if (i3 == 1) {
            if (i != -1) {
                dependencyNode.l.add(widget.T.d.h);
                this.b.T.d.h.k.add(dependencyNode);
                // For example, r0 = 20 gives offset 20 from the parent's h node, while r0 = -1
                // with s0 = 20 gives offset -20 from its i node.
                dependencyNode.f = i;
            } else if (i2 != -1) {
                dependencyNode.l.add(widget.T.d.i);
                this.b.T.d.i.k.add(dependencyNode);
                dependencyNode.f = -i2;
            } else {
                dependencyNode.b = true;
                dependencyNode.l.add(widget.T.d.i);
                this.b.T.d.i.k.add(dependencyNode);
            }
            linkDependency(this.b.d.h);
            linkDependency(this.b.d.i);
            return;
        }
        if (i != -1) {
            dependencyNode.l.add(widget.T.e.h);
            this.b.T.e.h.k.add(dependencyNode);
            dependencyNode.f = i;
        } else if (i2 != -1) {
            dependencyNode.l.add(widget.T.e.i);
            this.b.T.e.i.k.add(dependencyNode);
            dependencyNode.f = -i2;
        } else {
            dependencyNode.b = true;
            dependencyNode.l.add(widget.T.e.i);
            this.b.T.e.i.k.add(dependencyNode);
        }
        linkDependency(this.b.e.h);
        linkDependency(this.b.e.i);
    }

    @Override
    public final void e() {
        ct widget = this.b;
        int orientation = ((pl0) widget).u0;
        h10 dependencyNode = this.h;
        if (orientation == 1) {
            widget.Y = dependencyNode.g;
        } else {
            widget.Z = dependencyNode.g;
        }
    }

    @Override
    public final void f() {
        this.h.c();
    }

    @Override
    public final boolean k() {
        return false;
    }

    /**
     * Links in both directions, so the given node becomes a dependent of h and h becomes one of
     * its targets, the same way d() links h to the parent's nodes.
     */
    public final void linkDependency(h10 dependencyNode) {
        h10 dependencyNode2 = this.h;
        dependencyNode2.k.add(dependencyNode);
        dependencyNode.l.add(dependencyNode2);
    }

    public WidgetChainRun(ct widget) {
        super(widget);
    }
}
