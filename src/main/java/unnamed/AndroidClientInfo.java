/*
 * Immutable value object holding twelve descriptors of a device and app build: an Integer SDK
 * level and eleven strings. The constructor stores each argument unchanged with no null checks,
 * while equals and hashCode call methods on the fields, so those two need the fields they reach to
 * be non-null. equals, hashCode and toString each go over the fields in the same declared order.
 */
package unnamed;

public final class AndroidClientInfo extends w6 {

    public final Integer sdkVersion;

    public final String model;

    public final String hardware;

    public final String device;

    public final String product;

    public final String osBuild;

    public final String manufacturer;

    public final String fingerprint;

    public final String locale;

    public final String country;

    public final String mccMnc;

    public final String applicationBuild;

    /**
     * Arguments are taken in declaration order, and eleven of them share the String type, so
     * swapping two string arguments still compiles.
     */
    public AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc, String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal only when all twelve fields are equal by their own equals; the same instance
        // returns true before any field is read.
        return obj == this || (obj instanceof w6 && this.sdkVersion.equals(((AndroidClientInfo) obj).sdkVersion) && this.model.equals(((AndroidClientInfo) obj).model) && this.hardware.equals(((AndroidClientInfo) obj).hardware) && this.device.equals(((AndroidClientInfo) obj).device) && this.product.equals(((AndroidClientInfo) obj).product) && this.osBuild.equals(((AndroidClientInfo) obj).osBuild) && this.manufacturer.equals(((AndroidClientInfo) obj).manufacturer) && this.fingerprint.equals(((AndroidClientInfo) obj).fingerprint) && this.locale.equals(((AndroidClientInfo) obj).locale) && this.country.equals(((AndroidClientInfo) obj).country) && this.mccMnc.equals(((AndroidClientInfo) obj).mccMnc) && this.applicationBuild.equals(((AndroidClientInfo) obj).applicationBuild));
    }

    @Override
    public final int hashCode() {
        // Starts from sdkVersion's hash XORed with 1000003, then for each later field multiplies
        // by 1000003 and XORs in that field's hash, letting int overflow wrap. For sdkVersion 30
        // the seed is 30 ^ 1000003 = 1000029. Field order changes the result, so reordering this
        // chain changes every hash.
        return ((((((((((((((((((((((this.sdkVersion.hashCode() ^ 1000003) * 1000003) ^ this.model.hashCode()) * 1000003) ^ this.hardware.hashCode()) * 1000003) ^ this.device.hashCode()) * 1000003) ^ this.product.hashCode()) * 1000003) ^ this.osBuild.hashCode()) * 1000003) ^ this.manufacturer.hashCode()) * 1000003) ^ this.fingerprint.hashCode()) * 1000003) ^ this.locale.hashCode()) * 1000003) ^ this.country.hashCode()) * 1000003) ^ this.mccMnc.hashCode()) * 1000003) ^ this.applicationBuild.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("AndroidClientInfo{sdkVersion=");
        sb.append(this.sdkVersion);
        sb.append(", model=");
        sb.append(this.model);
        sb.append(", hardware=");
        sb.append(this.hardware);
        sb.append(", device=");
        sb.append(this.device);
        sb.append(", product=");
        sb.append(this.product);
        sb.append(", osBuild=");
        sb.append(this.osBuild);
        sb.append(", manufacturer=");
        sb.append(this.manufacturer);
        sb.append(", fingerprint=");
        sb.append(this.fingerprint);
        sb.append(", locale=");
        sb.append(this.locale);
        sb.append(", country=");
        sb.append(this.country);
        sb.append(", mccMnc=");
        sb.append(this.mccMnc);
        sb.append(", applicationBuild=");
        // The builder, the last field and the closing brace go to Util.appendTwoStrings, and its
        // return value is the text returned here.
        return Util.appendTwoStrings(sb, this.applicationBuild, "}");
    }
}
