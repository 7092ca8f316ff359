/*
 * Trie node keyed by codepoints. insert walks the text from a given index, creates missing child
 * nodes, and stores the text as the value of the node it reaches last.
 */
package unnamed;

import android.util.SparseArray;

public final class IndexTreeNode
{
    public TableAccessor value;
    public final SparseArray children;

    public IndexTreeNode(int initialSize)
    {
        children = new SparseArray<>(initialSize);
    }

    public final void insert(TableAccessor text, int index, int len)
    {
        int c = text.getCodepoint(index);
        SparseArray children = this.children;
        IndexTreeNode child = children == null ? null : (IndexTreeNode) children.get(c);
        if (child == null)
        {
            child = new IndexTreeNode(1);
            children.put(text.getCodepoint(index), child);
        }
        // Recursion goes on while index is below len, so the value lands len - index + 1 levels
        // below this node; for example, index 0 and len 2 store it three levels down.
        if (len > index) child.insert(text, index + 1, len);
        else child.value = text;
    }
}
