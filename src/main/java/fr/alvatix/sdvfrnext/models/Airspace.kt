/*
 * Holds one airspace record: its lower and upper limits, optional minimum and maximum limits, and
 * validity dates. It turns these into display text, foot values, reference codes and JSON. Both
 * ToString methods format through _formatLimit. The foot and reference getters prefer the minimum
 * or maximum fields, then fall back to the lower or upper ones.
 */
package fr.alvatix.sdvfrnext.models

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.Date

/**
 * Représente et manipule une Airspace.
 *
 */
class Airspace : DataModel() {
    /**
     * Codes compared against the type, class, unit and reference fields; CL_D and D share the
     * value "D".
     */
    companion object {
        const val CTR = "CTR"
        const val MCTR = "MCTR"
        const val MCTA = "MCTA"
        const val FIZ = "FIZ"
        const val TMA = "TMA"
        const val MTA = "MTA"
        const val TIZ = "TIZ"
        const val MATZ = "MATZ"
        const val HEI = "HEI"
        const val ALT = "ALT"
        const val FL = "FL"
        const val UNL = "UNL"
        const val STD = "STD"
        const val AMSL = "AMSL"
        const val FIR = "FIR"
        const val ASFC = "ASFC"
        const val BAL = "Bal"
        const val AER = "Aer"
        const val R = "R" // restricted
        const val FIRUIR = "FIR/UIR"
        const val SIV = "SIV"
        const val TMZ = "TMZ" // transponder mandatory zone
        const val RMZ = "RMZ" // radio mandatory zone
        const val CTA = "CTA"
        const val SFC = "SFC"
        const val VOL = "Vol"
        const val AZBA = "AZBA"
        const val LTA = "LTA"
        const val AP = "AP"
        const val PJE = "Pje"
        const val TRPLA = "TrPla"
        const val TRVL = "TrVL"
        const val TRPVL = "TrPVL"
        const val TRA = "TRA"
        const val D = "D"
        const val SUPAIP = "SUPAIP"
        const val CL_A = "A"
        const val CL_B = "B"
        const val CL_C = "C"
        const val CL_D = "D"
        const val CBA = "CBA"
        const val ATZ = "ATZ"
        const val T = "T"
        const val P = "P" // prohibited
        const val NAT = "NAT"
        const val NOTAM = "NOTAM"
        const val SIGMET = "SIGMET"
        const val SUR = "SUR"
        const val RMZTMZ = "RMZ-TMZ" // Transponder and radio mandatory zone
        const val TSA = "TSA"
        const val ZSM = "ZSM"
    }

    var localType: String? = null
    var clazz: String? = null
    var description: String? = null
    var lowerLimit: String? = null
    var lowerLimitMsl: Int? = null
    var lowerLimitUnit: String? = null
    var lowerLimitReference: String? = null
    var upperLimit: String? = null
    var upperLimitMsl: Int? = null
    var upperLimitUnit: String? = null
    var upperLimitReference: String? = null
    var startValidity: Date? = null
    var endValidity: Date? = null
    /**
     * Optional second limit; when set, it is appended in parentheses to the text and takes
     * priority in the foot getters.
     */
    var minimumLimit: String? = null
    var minimumLimitUnit: String? = null
    var minimumLimitReference: String? = null
    var maximumLimit: String? = null
    var maximumLimitUnit: String? = null
    var maximumLimitReference: String? = null
    var type: String = ""

    /**
     * True when either validity date is missing. Otherwise it is true only strictly after start
     * and before end, so both boundary instants count as inactive.
     */
    val isActive: Boolean
        get() {
            return if (startValidity == null || endValidity == null) {
                true
            } else {
                val now = Date()
                startValidity!!.before(now) && endValidity!!.after(now)
            }
        }

    /**
     * Returns "" when all three parts are null and "ERR1" when only some are. "0" gives SFC for
     * any unit and "999" in FL gives UNL. Other FL values give e.g. "FL065", and the rest give
     * e.g. "1500 ft AMSL" for value 1500, unit FT, reference ALT.
     */
    private fun _formatLimit(
        value: String?,
        valueUnit: String?,
        valueRef: String?
    ): String {
        if (value == null && valueUnit == null && valueRef == null) {
            return ""
        }
        return (if (value != null && valueUnit != null && valueRef != null) {
            if (value == "0") {
                SFC
            } else if (value == "999" && valueUnit == FL) {
                UNL
            } else if (valueUnit == FL) {
                valueUnit + value
            } else {
                // STD returns "ERR2" at once, skipping the format; a reference other than ALT or
                // HEI prints "ERR".
                if (valueRef == STD) {
                    return "ERR2"
                }
                String.format(
                    "%s %s %s",
                    value,
                    valueUnit.lowercase(),
                    if (valueRef == ALT) AMSL else if (valueRef == HEI) ASFC else "ERR"
                )
            }
        } else {
            "ERR1"
        })
    }

    /**
     * E.g. lower "0" with minimum 500 FT HEI yields "SFC (500 ft ASFC)"; with no minimum fields,
     * only the lower text is returned.
     */
    fun lowerLimitToString(): String {
        val str = _formatLimit(lowerLimit, lowerLimitUnit, lowerLimitReference)
        val min = _formatLimit(minimumLimit, minimumLimitUnit, minimumLimitReference)
        return if (min.isEmpty()) str else String.format("%s (%s)", str, min)
    }

    /**
     * Upper limit first, then the maximum limit in parentheses, but only when it formats to a
     * non-empty text.
     */
    fun upperLimitToString(): String {
        val max = _formatLimit(upperLimit, upperLimitUnit, upperLimitReference)
        val str = _formatLimit(maximumLimit, maximumLimitUnit, maximumLimitReference)
        return if (str.isEmpty()) max else String.format("%s (%s)", max, str)
    }

    /**
     * A numeric minimum is returned as is, with no FL scaling, and passing true skips it.
     * Otherwise a numeric FL lower limit is multiplied by 100 (FL65 gives 6500), other units stay
     * unscaled, and a null or non-numeric value gives 0.
     */
    fun getLowerValueFeet(useOnlyAlputar: Boolean = false): Int {
        if (!useOnlyAlputar && minimumLimit != null && minimumLimit!!.toIntOrNull() != null) {
            return minimumLimit!!.toInt()
        }
        return if (lowerLimit != null && lowerLimit!!.toIntOrNull() != null) {
            if (lowerLimitUnit == FL) lowerLimit!!.toInt() * 100 else lowerLimit!!.toInt()
        } else 0
    }

    /**
     * Mirrors getLowerValueFeet with the maximum and upper fields, e.g. upper "999" in FL gives
     * 99900.
     */
    fun getUpperValueFeet(useOnlyAlputar: Boolean = false): Int {
        if (!useOnlyAlputar && maximumLimit != null && maximumLimit!!.toIntOrNull() != null) {
            return maximumLimit!!.toInt()
        }
        return if (upperLimit != null && upperLimit!!.toIntOrNull() != null) {
            if (upperLimitUnit == FL) upperLimit!!.toInt() * 100 else upperLimit!!.toInt()
        } else 0
    }

    /**
     * A non-null minimum reference wins even when the minimum value is not numeric. A numeric FL
     * lower limit counts as ALT, and other numeric values use their own reference or ALT. A null
     * or non-numeric lower limit gives HEI.
     */
    val lowerReference: String
        get() {
            if (minimumLimitReference != null) {
                return minimumLimitReference!!
            }
            if (lowerLimit != null && lowerLimit!!.toIntOrNull() != null) {
                return if (lowerLimitUnit == FL) {
                    ALT
                } else lowerLimitReference ?: ALT
            }
            return HEI
        }
    val upperReference: String
        get() {
            if (maximumLimitReference != null) {
                return maximumLimitReference!!
            }
            if (upperLimit != null && upperLimit!!.toIntOrNull() != null) {
                return if (upperLimitUnit == FL) {
                    ALT
                } else upperLimitReference ?: ALT
            }
            return HEI
        }
    /**
     * Null unless the minimum is numeric; then it is the lower limit in feet, not the minimum
     * itself.
     */
    val primaryLowerValueFeet: Int?
        get() {
            return if (minimumLimit != null && minimumLimit!!.toIntOrNull() != null) {
                getLowerValueFeet(true)
            } else null
        }
    /**
     * Null unless the maximum is numeric; then it is the upper limit in feet, not the maximum
     * itself.
     */
    val primaryUpperValueFeet: Int?
        get() {
            return if (maximumLimit != null && maximumLimit!!.toIntOrNull() != null) {
                getUpperValueFeet(true)
            } else null
        }

    /**
     * E.g. class "D" and type "CTR" give "[D] CTR " followed by label; trim drops edge spaces when
     * parts are empty.
     */
    override fun toString(): String {
        return ("${if (clazz != null) "[" + clazz + "] " else ""}$type ${label}").trim()
    }

    /**
     * Gson serializes only fields, so the computed isActive is added by hand under "active".
     */
    fun toJsonObject(): JsonObject {
        val jsonObject = Gson().toJsonTree(this) as JsonObject
        jsonObject.addProperty("active", isActive)
        return jsonObject
    }
}
