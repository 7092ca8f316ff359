/*
 * Body of the documents response. Its document tree stays empty when the JSON has no tree key,
 * since Gson only overwrites fields present in the input.
 */
package fr.alvatix.sdvfrnext.api;

import fr.alvatix.sdvfrnext.models.TreeNode;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ApiDocumentsResponse {
    private final List<TreeNode> tree = CollectionsKt.emptyList();

    public final List<TreeNode> getTree() {
        return this.tree;
    }
}
