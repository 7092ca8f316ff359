package fr.alvatix.sdvfrnext;

/**
 * Android resource IDs for arrays. Each value packs package, type and entry: 2130903040 is
 * 0x7F030000, which is package 0x7F, type 0x03, entry 0. The fields are static but not final, so
 * they are not compile-time constants and cannot serve as switch case labels.
 */
public final class R$array {
    /**
     * IDs rise in the alphabetical order of the names. Read each value through its own field; no
     * two names are a fixed distance apart.
     */
    public static int altitudeUnits = 2130903040;
    public static int altitudeUnitsValues = 2130903041;
    public static int armUnits = 2130903042;
    public static int categories = 2130903043;
    public static int colors = 2130903044;
    public static int consumptionUnits = 2130903045;
    public static int coordinatesFormats = 2130903046;
    public static int coordinatesFormatsValues = 2130903047;
    public static int crossLineTextValues = 2130903048;
    public static int dataBlockMetrics = 2130903049;
    public static int dataBlockMetricsValues = 2130903050;
    public static int defaults = 2130903051;
    public static int defaultsValues = 2130903052;
    public static int directFilters = 2130903053;
    public static int directFiltersValues = 2130903054;
    public static int distanceUnits = 2130903055;
    public static int distanceUnitsValues = 2130903056;
    public static int gnssSources = 2130903057;
    public static int gnssSourcesValues = 2130903058;
    public static int icons = 2130903059;
    public static int locationMarkers = 2130903060;
    public static int locationMarkersValues = 2130903061;
    public static int navPointsLabels = 2130903062;
    public static int navPointsLabelsValues = 2130903063;
    public static int navigationLineTextItems = 2130903064;
    public static int navigationLineTextValues = 2130903065;
    public static int navigationSortValues = 2130903066;
    public static int quantityUnits = 2130903067;
    public static int rateUnits = 2130903068;
    public static int speedUnits = 2130903069;
    public static int stationTypes = 2130903070;
    public static int trafficProtocols = 2130903071;
    public static int trafficProtocolsValues = 2130903072;
    public static int userWaypointsLabels = 2130903073;
    public static int userWaypointsLabelsValues = 2130903074;
    public static int uwColors = 2130903075;
    public static int uwShapes = 2130903076;
    public static int weightUnits = 2130903077;
}
