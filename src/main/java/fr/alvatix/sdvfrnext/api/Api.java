package fr.alvatix.sdvfrnext.api;

import fr.alvatix.sdvfrnext.models.Airac;
import fr.alvatix.sdvfrnext.models.FlightReport;
import fr.alvatix.sdvfrnext.models.Navigation;
import fr.alvatix.sdvfrnext.models.Trace;
import fr.alvatix.sdvfrnext.models.WeatherMap;

import kotlin.coroutines.Continuation;
import unnamed.ResponseBody;
import unnamed.am1;
import unnamed.bh1;
import unnamed.bi0;
import unnamed.jg;
import unnamed.rq1;
import unnamed.tf1;
import unnamed.vi;

/**
 * ApiBuilder turns this interface into a proxy. Paths are relative to a base URL that ends in '/'.
 */
public interface Api {
    @bi0("airac/current-cycle")
    Object activeAirac(Continuation<? super rq1<Airac>> continuation);

    /**
     * autologin and login post to the same path. ApiHeadersInterceptor sends neither one with a
     * bearer token.
     */
    @tf1("security/login")
    vi<ApiLoginResponse> autologin(@jg ApiLoginRequest apiLoginRequest);

    /**
     * All regions travel in one path segment, taken from the single String argument.
     */
    @bi0("documents/regions/{regions}/repository")
    Object documents(@bh1("regions") String str, Continuation<? super rq1<ApiDocumentsResponse>> continuation);

    @tf1("flight-record/generate")
    Object generateFlightReport(@jg FlightReport flightReport, Continuation<? super rq1<ResponseBody>> continuation);

    @tf1("security/login")
    Object login(@jg ApiLoginRequest apiLoginRequest, Continuation<? super rq1<ApiLoginResponse>> continuation);

    @bi0("me")
    Object me(Continuation<? super rq1<ApiMeResponse>> continuation);

    @bi0("widget/metar/taf/{icao}")
    Object metarTaf(@bh1("icao") String str, @am1("secret") String str2, Continuation<? super rq1<ApiMetarTafResponse>> continuation);

    @tf1("navigation/export")
    Object navigationExport(@jg ApiNavExportRequest apiNavExportRequest, Continuation<? super rq1<ApiFileResponse>> continuation);

    @tf1("navigation/import")
    Object navigationImport(@jg ApiNavImportRequest apiNavImportRequest, Continuation<? super rq1<Navigation>> continuation);

    @bi0("regions")
    Object regions(Continuation<? super rq1<ApiRegionsResponse>> continuation);

    @tf1("sync")
    Object sync(@jg ApiSyncRequest apiSyncRequest, Continuation<? super rq1<ApiSyncResponse>> continuation);

    @tf1("sync/traces")
    Object syncTraces(@jg ApiSyncTracesRequest apiSyncTracesRequest, Continuation<? super rq1<ApiSyncTracesResponse>> continuation);

    @tf1("sync/user-waypoints")
    Object syncUserWaypoints(@jg ApiSyncUserWaypointsRequest apiSyncUserWaypointsRequest, Continuation<? super rq1<ApiSyncUserWaypointsResponse>> continuation);

    @tf1("trace/export")
    Object traceExport(@jg ApiTraceExportRequest apiTraceExportRequest, Continuation<? super rq1<ApiFileResponse>> continuation);

    @tf1("trace/import")
    Object traceImport(@jg ApiTraceImportRequest apiTraceImportRequest, Continuation<? super rq1<Trace>> continuation);

    @tf1("weathermap/download")
    vi<ApiFileResponse> weatherMap(@jg WeatherMap weatherMap);
}
