package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Airspace groups the vertical profile can hide. Each is shown unless its preference, stored
 * under key, is false; ProfileManager.filterAirspaces matches a group by its ordinal, so the
 * order here is the order of its cases.
 */
public enum ProfileType {
    /** CTR and MCTR of class A. */
    PROFILE_CTR_A,
    /** CTR and MCTR of class B, C or D. */
    PROFILE_CTR_BCD,
    /** ATZ, MATZ and FIZ of class A. */
    PROFILE_ATZ_A,
    /** ATZ, MATZ and FIZ of class B, C or D. */
    PROFILE_ATZ_BCD,
    /** CTA, MCTA and TMA of class A. */
    PROFILE_TMA_A,
    /** CTA, MCTA and TMA of class B, C or D. */
    PROFILE_TMA_BCD,
    /** CTA, MCTA and TMA of any other class. */
    PROFILE_TMA_OTHER,
    PROFILE_LTA,
    /** R, AP, CBA and T. */
    PROFILE_RESTRICTED,
    PROFILE_DANGER,
    /** P and SUR. */
    PROFILE_PROHIBITED,
    /** MTA, TRA and TSA. */
    PROFILE_MILITARY,
    /** RMZ, TMZ and RMZ-TMZ. */
    PROFILE_RMZ_TMZ,
    /** SIV and TIZ, the flight information zones. */
    PROFILE_INFORMATION,
    PROFILE_NAT,
    /** Balloon, parachuting, training and flying activity areas. */
    PROFILE_ACTIVITIES,
    /** Model aircraft areas. */
    PROFILE_MODEL_AIRCRAFT,
    /** SUPAIP, AZBA and ZSM, the temporary areas. */
    PROFILE_TEMPORARY;

    public static final EnumEntries<ProfileType> allTypes = EnumEntriesKt.enumEntries(values());

    /** The preference key of the group's visibility. */
    public final String key = name();
}
