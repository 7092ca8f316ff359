/*
 * Wraps another file system and forwards each overridden operation to it, with two changes.
 * Opening a write sink first creates any missing parent directories, and directory listings come
 * back as a new sorted list. Metadata that has a symlink target is returned as a fresh object
 * holding the same values. Parents are created only for sink, not for appendingSink, atomicMove or
 * createDirectory.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ParentCreatingFileSystem extends ClassLoaderSource {
    public final ClassLoaderSource delegate;

    public ParentCreatingFileSystem(ClassLoaderSource classLoaderSource) {
        super();
        this.delegate = classLoaderSource;
    }

    @Override
    public final DataSink sink(FilePath file) {
        FilePath parent = file.parent();
        if (parent != null) {
            // create missing parent directories, outermost first
            RingDeque missing = new RingDeque();
            // Climbs up until it reaches the first existing ancestor or runs out of parents,
            // adding each missing directory at the front. For a/b/c/f where only a exists, the
            // deque ends as a/b then a/b/c, so each directory is created after its parent.
            while (parent != null && !exists(parent)) {
                missing.addFirst(parent);
                parent = parent.parent();
            }
            Iterator it = missing.iterator();
            while (it.hasNext()) {
                createDirectory((FilePath) it.next());
            }
        }
        return this.delegate.sink(file);
    }

    @Override
    public final ByteSource source(FilePath file) {
        return this.delegate.source(file);
    }

    @Override
    public final DataSink appendingSink(FilePath file) {
        return this.delegate.appendingSink(file);
    }

    @Override
    public final void close() {
        this.delegate.close();
    }

    @Override
    public final void atomicMove(FilePath source, FilePath target) {
        this.delegate.atomicMove(source, target);
    }

    @Override
    public final void createDirectory(FilePath dir) {
        this.delegate.createDirectory(dir);
    }

    @Override
    public final void delete(FilePath path) {
        this.delegate.delete(path);
    }

    @Override
    public final List list(FilePath dir) {
        // The delegate's result is copied into a new list before sorting, so the sort never
        // touches the delegate's own collection.
        Iterable paths = this.delegate.list(dir);
        ArrayList arrayList = new ArrayList<>();
        for (FilePath path : (Iterable<FilePath>) paths) {
            arrayList.add(path);
        }
        CollectionSorter.sort(arrayList);
        return arrayList;
    }

    @Override
    public final String toString() {
        return KotlinClasses.classOf(ParentCreatingFileSystem.class).simpleName() + "(" + this.delegate + ")";
    }

    @Override
    public final FileMetadata metadataOrNull(FilePath path) {
        FileMetadata metadata = this.delegate.metadataOrNull(path);
        // A null from the delegate is passed straight through.
        if (metadata == null) {
            return null;
        }
        FilePath symlinkTarget = (FilePath) metadata.symlinkTarget;
        if (symlinkTarget == null) {
            return metadata;
        }
        return new FileMetadata(metadata.regularFile, metadata.directory, symlinkTarget, (Long) metadata.size,
                (Long) metadata.createdAt, (Long) metadata.lastModified, (Long) metadata.lastAccessed,
                (Map) metadata.extras);
    }

    @Override
    public final ZipSource openReadOnly(FilePath file) {
        return this.delegate.openReadOnly(file);
    }
}
