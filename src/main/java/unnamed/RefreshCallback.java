package unnamed;

import fr.alvatix.sdvfrnext.models.NavigationSegment;
import fr.alvatix.sdvfrnext.models.ProfileSegment;
import fr.alvatix.sdvfrnext.ui.ProfileNavView;

import kotlin.Unit;

/**
 * Builds the navigation profile of a profile panel from the current route: the top is the highest
 * route altitude plus the profile margin, the length is the route distance. buildElevation and
 * buildAirspaces say which parts are built again; the others are kept from the previous build.
 */
public final class RefreshCallback implements Invokable {
    public final ProfileNavView navView;
    public final boolean buildElevation;
    public final boolean buildAirspaces;

    public RefreshCallback(ProfileNavView navView, boolean buildElevation, boolean buildAirspaces) {
        this.navView = navView;
        this.buildElevation = buildElevation;
        this.buildAirspaces = buildAirspaces;
    }

    @Override
    public final Object invoke() {
        double topAltFt = NavManager.getMaxAltitude() + PrefsHelper.prefs.getInt("PREF_PROFILE_MARGIN", 1000);
        java.util.ArrayList<ProfileSegment> segments = new java.util.ArrayList<>();
        for (NavigationSegment leg : NavManager.segments) {
            ProfileSegment segment = new ProfileSegment(leg.getFirstPoint().toGeojsonPoint(), leg.getSecondPoint().toGeojsonPoint());
            segment.setDistance(leg.getDistance());
            segment.setTrueRoute(leg.getTrueRoute());
            segments.add(segment);
        }
        ProfileManager.buildProfile(segments, topAltFt,
                NavManager.getNavigation().getDistance(), navView.getProfileView().getProfileData(),
                buildElevation, buildAirspaces);
        return Unit.INSTANCE;
    }
}
