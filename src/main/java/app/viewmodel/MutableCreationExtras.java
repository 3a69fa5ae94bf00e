/*
 * Mutable CreationExtras whose constructors copy all entries from either the shared empty instance
 * or a given CreationExtras into extras.
 */
package app.viewmodel;

public final class MutableCreationExtras extends CreationExtras {
    public MutableCreationExtras() {
        CreationExtras initialExtras = CreationExtras.Empty.instance;
        extras.putAll(initialExtras.extras);
    }

    public MutableCreationExtras(CreationExtras creationExtras) {
        extras.putAll(creationExtras.extras);
    }
}
