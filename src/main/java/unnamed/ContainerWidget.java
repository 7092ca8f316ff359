/*
 * Keeps child widgets in an array whose first widgetsCount entries are in use. addToGroup adds
 * every child to the group and then passes each one through fu.j.
 */
package unnamed;

import java.util.ArrayList;

public abstract class ContainerWidget extends ct {

    public ct[] widgets = new ct[4];

    public int widgetsCount = 0;

    public final void addToGroup(int i, ng2 group, ArrayList arrayList) {
        int i2 = 0;
        // All children join the group before any is passed to fu.j, and the contains check stops a
        // child from being added twice.
        for (int i3 = 0; i3 < this.widgetsCount; i3++) {
            ct widget = this.widgets[i3];
            ArrayList members = group.a;
            if (!members.contains(widget)) {
                members.add(widget);
            }
        }
        while (i2 < this.widgetsCount) {
            ct widget2 = this.widgets[i2];
            fu.j(widget2, i, arrayList, group);
            i2++;
        }
    }

    public void reset() {
    }
}
