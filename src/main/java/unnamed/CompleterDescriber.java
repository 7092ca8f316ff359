/*
 * Describes a pending future by the tag of its completer, reached through completerRef; when that
 * reference yields null, a warning message is returned instead.
 */
package unnamed;

public final class CompleterDescriber extends BaseFuture {
    public final CompleterHolder completerRef;

    public CompleterDescriber(CompleterHolder completerRef) {
        this.completerRef = completerRef;
    }

    @Override
    public final String describePending() {
        FutureCompleter completer = (FutureCompleter) completerRef.reference.get();
        if (completer == null) {
            return "Completer object has been garbage collected, future will fail soon";
        }
        return "tag=[" + completer.tag + "]";
    }
}
