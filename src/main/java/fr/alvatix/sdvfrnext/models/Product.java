/*
 * Describes one downloadable item by code, name, image and download URLs, version and a Statuses
 * value, plus a transient DownloadTask. The constructor starts status at TO_INSTALL. code has a
 * getter but no setter, so nothing in this class changes it from its empty default.
 */
package fr.alvatix.sdvfrnext.models;

import unnamed.DataCodec;
import unnamed.DownloadTask;
import kotlin.enums.EnumEntries;

public final class Product {

    private String code = "";
    private String name = "";
    private String imageUrl = "";

    private String downloadUrl = "";
    private Product.Statuses status;

    private int version;

    /**
     * transient, so Java serialization and Gson's default settings both leave it out when the
     * other fields are written.
     */
    private transient DownloadTask downloadTask;

    public Product() {
        this.status = Statuses.TO_INSTALL;
    }

    public static enum Statuses {
        TO_INSTALL,
        TO_DELETE,
        TO_UPDATE;

        /**
         * Built once from values() when the enum class loads, then returned by getEntries.
         */
        private static final EnumEntries entries = DataCodec.enumEntries(values());

        public static EnumEntries getEntries() {
            return entries;
        }
    }

    public final String getCode() {
        return this.code;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final Product.Statuses getStatus() {
        return this.status;
    }

    public final void setStatus(Product.Statuses status) {
        this.status = status;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    public final DownloadTask getDownloadTask() {
        return this.downloadTask;
    }

    public final void setDownloadTask(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }
}
