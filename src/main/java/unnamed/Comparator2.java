package unnamed;

import fr.alvatix.sdvfrnext.models.TappedArea;

import java.util.Comparator;

/**
 * Comparator picked by kind. Kind 5 orders tapped areas from the lowest floor up, then by ceiling,
 * so TappedAreaView can stack an area on the one whose ceiling is its floor.
 */
public final class Comparator2 implements Comparator<Object> {
    public final int kind;

    public Comparator2(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (kind) {
            case 5: {
                TappedArea first = (TappedArea) a;
                TappedArea second = (TappedArea) b;
                int byLower = Integer.compare(first.getLowerMsl(), second.getLowerMsl());
                return byLower != 0 ? byLower : Integer.compare(first.getUpperMsl(), second.getUpperMsl());
            }
            default:
                return 0;
        }
    }
}
