/*
 * Keeps a document tree loaded from local.json and indexed by id, with per-node flags for
 * expanded, visible and a three-state checked. Each leaf maps to a file under AppStorage.rootDir,
 * named by its code, inside folders named after its ancestors' labels. onDocumentsReceived merges
 * a server tree against the local index: it carries checks and update flags across, moves files
 * whose folder changed, deletes files of vanished leaves, then saves the new tree and reloads the
 * index from disk. startDownload hands checked leaves to a background updater, which reports back
 * through recordTime, setCodeSuspend and the on* callbacks.
 */
package unnamed

import android.util.Log
import com.google.gson.Gson
import fr.alvatix.sdvfrnext.models.SupAipCode
import fr.alvatix.sdvfrnext.models.TreeNode
import fr.alvatix.sdvfrnext.models.UserWaypoint
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths
import java.util.Locale
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

object DocumentManager {
    @JvmField
    val lock = ReentrantLock()

    /**
     * The tree as last read back from local.json; nodesById points into these nodes, not into
     * currentTree.
     */
    var rootNodes: List<TreeNode> = emptyList()
    @JvmField
    val nodesById = HashMap<String, TreeNode>()
    @JvmField
    var filter = ""
    @JvmField
    var startTime: Long = 0L
    var progress = 0

    @JvmField
    var state = ResultStatus.IDLE

    @JvmField
    var currentTree: List<TreeNode> = emptyList()

    var currentTitle = ""

    /** Documents downloaded so far by a run that reports each one. */
    var downloadedCount = 0

    @JvmField
    var dirty = false
    @JvmField
    var lifecycleCallback: LifecycleCallbacks? = null
    /** The main screen while it is shown. */
    @JvmField
    var pendingJob: DocumentJob? = null
    @JvmField
    var currentCode = ""

    /**
     * The tree is loaded on first use of the object, before any member runs.
     */
    init {
        lock.withLock {
            Log.d("DocumentManager", "init")
            loadTree()
        }
    }

    fun localJsonPath(): String = File(AppStorage.rootDir, "local.json").absolutePath

    /**
     * Roots get parent null; when ids repeat, the later node in depth-first order wins the map
     * entry.
     */
    fun rebuildIndex() {
        nodesById.clear()
        rootNodes.forEach { node ->
            nodesById[node.id] = node
            indexNode(node, null)
        }
    }

    private fun indexNode(node: TreeNode, parent: TreeNode?) {
        node.parent = parent
        nodesById[node.id] = node
        node.children.forEach { indexNode(it, node) }
    }

    /**
     * Returns the node followed by its descendants in depth-first pre-order, with roots at level
     * 1. An empty id is built from the parent's id: a root labeled A gets "/A", and its child B
     * with an empty id gets "/A/B".
     */
    private fun flattenNode(node: TreeNode, level: Int, parent: TreeNode?, parentId: String): List<TreeNode> {
        val result = mutableListOf<TreeNode>()

        node.level = level
        node.parent = parent
        if (node.id.isEmpty()) {
            node.id = "$parentId/${node.label}"
        }

        result.add(node)
        node.children.forEach { child ->
            result.addAll(flattenNode(child, level + 1, node, node.id))
        }

        return result
    }

    @JvmStatic
    fun flattenAll(nodes: List<TreeNode>) = nodes.flatMap { node ->
        flattenNode(node, 1, null, "")
    } as ArrayList

    /**
     * Joins labels from the root down: root AIP, child ENR and node X give "AIP/ENR/X"; a root
     * returns its own label.
     */
    fun pathOf(node: TreeNode?): String {
        if (node == null) return ""
        if (node.parent == null) return node.label
        return "${pathOf(node.parent)}/${node.label}"
    }

    @JvmStatic
    fun fileForNode(node: TreeNode, mkpath: Boolean): File {
        val relativeDir = pathOf(node.parent)
        val dir = File(AppStorage.rootDir, relativeDir)
        val file = File(dir, node.code)
        if (mkpath && !dir.exists() && isInsideRoot(file)) dir.mkdirs()
        return file
    }

    /**
     * Compares canonical paths, so labels or codes with ".." or links that lead outside the root
     * give false.
     */
    private fun isInsideRoot(file: File): Boolean {
        val root = File(AppStorage.rootDir, ".").canonicalFile
        return file.canonicalFile.toPath().startsWith(root.toPath())
    }

    fun persistTree() {
        Log.d("DocumentManager", "persistTree")
        // The written JSON is parsed back into new node objects, so afterwards rootNodes and
        // nodesById share no objects with currentTree.
        val json = Json.encodeToString(ListSerializer(TreeNode.serializer()), currentTree)
        File(localJsonPath()).writeText(json)
        val nodes = Gson().fromJson(json, Array<TreeNode>::class.java).toMutableList()
        rootNodes = nodes
        rebuildIndex()
    }

    private fun loadTree() {
        val json = if (File(localJsonPath()).exists()) {
            String(Files.readAllBytes(Paths.get(localJsonPath())), Charsets.UTF_8)
        } else {
            "[]"
        }
        val nodes = Gson().fromJson(json, Array<TreeNode>::class.java).toMutableList()
        rootNodes = nodes
        rebuildIndex()
    }

    /**
     * Works from the children alone: all checked gives true, any checked or unknown gives null,
     * none gives false. For example, 1 of 3 checked gives null, and a node with no children counts
     * as all checked. It then climbs to the root.
     */
    private fun updateCheckedState(node: TreeNode?) {
        if (node == null) return
        val checkedCount = node.children.count { it.checked == true }
        val unknownCount = node.children.count { it.checked == null }
        val total = node.children.size

        node.checked = if (total == checkedCount) true
        else if (checkedCount > 0 || unknownCount > 0) null
        else false

        updateCheckedState(node.parent)
    }

    private fun setCheckedRecursive(node: TreeNode, checked: Boolean) {
        node.checked = checked

        node.children.forEach {
            setCheckedRecursive(it, checked)
        }
    }

    /**
     * Opens a closed folder, showing the children that pass the filter and what was open below
     * them, or closes an open one, hiding everything below it.
     */
    @JvmStatic
    fun toggleExpanded(node: TreeNode) {
        lock.withLock {
            node.expanded = !node.expanded
            if (node.expanded) applyFilterVisibility(node) else hideDescendants(node)
        }
    }

    private fun hideDescendants(node: TreeNode) {
        node.children.forEach {
            it.visible = false
            hideDescendants(it)
        }
    }

    /**
     * Recomputes the whole subtree: a child is shown when its parent is expanded and its label
     * contains the filter, ignoring case; children of collapsed nodes are hidden.
     */
    private fun applyFilterVisibility(node: TreeNode) {
        node.children.forEach { child ->
            child.visible = if (node.expanded) {
                filter.isEmpty() || child.label.lowercase().contains(filter.lowercase())
            } else false

            applyFilterVisibility(child)
        }
    }

    @JvmStatic
    fun revealNode(node: TreeNode?) {
        var current = node
        while (current != null) {
            current.expanded = true
            current.visible = true
            current = current.parent
        }
    }

    fun onDocumentsReceived(nodes: MutableList<TreeNode>) {
        Log.d("DocumentManager", "onApiCallSuccess")
        val allSrvNodes = flattenAll(nodes)
        for (srvNode in allSrvNodes) {
            val locNode = nodesById[srvNode.id]
            if (locNode != null) {
                if(srvNode.children.isEmpty()) {
                    locNode.tagged = true //In order to keep track
                    // toggleChecked checks the server leaf only if it arrived with checked false;
                    // null or true would clear it instead.
                    if (locNode.checked == true) toggleChecked(srvNode)
                    // A pending local update stays pending; otherwise the server's update value
                    // must be greater.
                    if (locNode.toUpdate) srvNode.toUpdate = true
                    else
                        srvNode.toUpdate = srvNode.update > locNode.update

                    val oldPath = pathOf(locNode.parent)
                    val newPath = pathOf(srvNode.parent)
                    // When the folder path changed, the existing file is renamed into the new
                    // folder, which is created first.
                    if(oldPath != newPath){
                        val oldFile = fileForNode(locNode, false)
                        val newFile = fileForNode(srvNode, true)
                        if (isInsideRoot(oldFile) && isInsideRoot(newFile)) {
                            oldFile.renameTo(newFile) //Rename file
                        }
                    }
                }

                if(locNode.visible) {
                    srvNode.visible = true
                    revealNode(srvNode.parent)
                }

                continue
            }
            //Node not found
            //Can belong to an already updated node
            if(srvNode.children.isEmpty() && srvNode.parent != null){
                val pLocNode = nodesById[srvNode.parent!!.id]
                if(pLocNode != null) {
                    if(pLocNode.checked == true) {
                        srvNode.checked = true
                        srvNode.toUpdate = true
                    }
                }
            }
            //Not found and not belonging to an already updated node
            srvNode.expanded = srvNode.level < 2
            srvNode.visible = srvNode.level <= 2
        }

        //Delete files not included
        val filesToDelete = nodesById.values.filter { node ->
            node.children.isEmpty() && !node.tagged
        }

        filesToDelete.forEach { node ->
            val file = fileForNode(node, false)
            if (isInsideRoot(file)) file.delete()
        }

        //Record cur tree
        lock.withLock {
            currentTree = nodes
            persistTree()
        }

        Log.d("DocumentManager", "End of onApiCallSuccess")
    }


    /**
     * false checks the whole subtree, while true or null clears it; the parents are then
     * recomputed.
     */
    @JvmStatic
    fun toggleChecked(node: TreeNode) {
        if (node.checked == false) {
            setCheckedRecursive(node, true)
        } else {
            setCheckedRecursive(node, false)
        }

        updateCheckedState(node.parent)
    }

    //Start download:
    @JvmStatic
    fun startDownload(title: String, checkedNodes: ArrayList<TreeNode>, recursive: Boolean) {
        // A run in progress makes this a no-op; state becomes RUNNING before the launch, so later
        // calls return early.
        if (isRunning()) return

        state = ResultStatus.RUNNING
        progress = 0
        currentTitle = title
        startTime = 0L
        currentCode = ""

        // DocumentTreeUpdater downloads the documents, reports the progress and the current code,
        // and ends the run in FINISHED or ERROR.
        CoroutineScope(Dispatchers.Default).launch {
            with(DocumentTreeUpdater(checkedNodes, recursive)) { updateDocuments() }
        }
    }

    //Prepare download: checked files that have an update
    //or whose file does not exist locally
    @JvmStatic
    fun collectPendingDownloads() =
        flattenAll(currentTree)
            .filter { it.children.isEmpty()
                   && it.checked == true
                   && (it.toUpdate || !fileForNode(it, false).exists())
            } as ArrayList

    @JvmStatic
    fun setFilter(f: String){
        // The filter is kept in preferences under PREF_DOCS_FILTER; visibility is not recomputed
        // here.
        PrefsHelper.getEditor().putString("PREF_DOCS_FILTER", f).apply()
        filter = f
        dirty = true
    }

    @JvmStatic
    fun isRunning() = state == ResultStatus.RUNNING

    @JvmStatic
    fun findFileForWaypoint(waypoint: UserWaypoint) : File? {
        val name = waypoint.name
        for(file in listDocumentFiles()){
            if(name.lowercase(Locale.ROOT).contains(
                    file.nameWithoutExtension.lowercase(Locale.ROOT))) return file
        }
        return null
    }
    @JvmStatic
    fun listDocumentFiles():ArrayList<File>{
        val res = ArrayList<File>()
        for(dir in AppStorage.storageDirs()){
            val files = dir.listFiles(ExtensionFilter(6))
            if(files != null) res.addAll(files)
        }
        res.sortWith(compareBy { it.name })
        return res
    }

    @JvmStatic
    fun findMatchingFile(sc: SupAipCode): File? {
        lock.withLock {
            val nodes = nodesById.values.filter { node->
                if (node.children.isEmpty()) { //No children
                    if(node.type == "SUPAIP") { //good type
                        val splitRegion = node.code.split("_")
                        var foundRegion = false
                        var foundYear = false
                        var foundNum = false
                        var regionIdx = -1
                        var yearIdx = -1
                        var numIdx = -1

                        splitRegion.forEachIndexed { index, s ->
                            if (regionIdx == -1 && s.contains(sc.region, true)) {
                                foundRegion = true
                                regionIdx = index
                            }
                        }

                        splitRegion.forEachIndexed { index, s ->
                            if (yearIdx == -1 && index > regionIdx && s.contains(sc.year)) {
                                foundYear = true
                                yearIdx = index
                            }
                        }

                        splitRegion.forEachIndexed { index, s ->
                            if (numIdx == -1 && index > yearIdx && s.contains(sc.num)) {
                                foundNum = true
                                numIdx = index
                            }
                        }

                        if (foundRegion && foundYear && foundNum) {
                            val file = fileForNode(node, false)
                            if (file.exists() && isInsideRoot(file)) return@filter true
                        }
                    }
                }
                false
            }

            if (nodes.isNotEmpty()) {
                nodes.forEach { node ->
                    val file = fileForNode(node, false)
                    return file
                }
            }
            return null
        }
    }

    /**
     * Hands the current code and progress to the screen that listens, on the main thread.
     */
    private fun flush() {
        lifecycleCallback?.showMessage(currentCode)
        lifecycleCallback?.showProgress(startTime)
    }

    /**
     * A document of a run that reports each one is in place; the listener and the main screen
     * (pendingJob) are told on the main thread.
     */
    fun onDocumentDownloaded(node: TreeNode) {
        lifecycleCallback?.onNodeClick(node)
        pendingJob?.showNode(node)
    }

    /**
     * The run has ended: failures are reported by their count, then the listener reloads the
     * documents. Runs on the main thread.
     */
    fun onUpdateFinished(errorCount: Int) {
        val callback = lifecycleCallback ?: return
        if (errorCount > 0) callback.updateProgress(errorCount)
        callback.reloadDocuments()
    }

    /**
     * The value is stored on the caller's thread, and the call suspends until the main thread has
     * passed code and time to the listener.
     */
    suspend fun recordTime(t: Long){
        startTime = t
        withContext(Dispatchers.Main){
            flush()
        }
    }

    suspend fun  setCodeSuspend(code: String){
        currentCode = code
        withContext(Dispatchers.Main){
            flush()
        }
    }
}
