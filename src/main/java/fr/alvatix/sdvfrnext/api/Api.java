/*
 * Retrofit endpoint declarations for the backend, with paths relative to the client's base URL.
 * Methods taking a Continuation are Kotlin suspend functions seen from Java, each resuming with a
 * Retrofit Response. The two that return Call are run by the caller through execute or enqueue.
 */
package fr.alvatix.sdvfrnext.api;

import fr.alvatix.sdvfrnext.models.Airac;
import fr.alvatix.sdvfrnext.models.FlightReport;
import fr.alvatix.sdvfrnext.models.Navigation;
import fr.alvatix.sdvfrnext.models.Trace;
import fr.alvatix.sdvfrnext.models.WeatherMap;

import kotlin.coroutines.Continuation;
import okhttp3.ResponseBody;
import retrofit2.http.Query;
import retrofit2.http.Path;
import retrofit2.http.GET;
import retrofit2.http.Body;
import retrofit2.Response;
import retrofit2.http.POST;
import retrofit2.Call;

public interface Api {
    @GET("airac/current-cycle")
    Object activeAirac(Continuation<? super Response<Airac>> continuation);

    /**
     * Same endpoint as login, but returned as a Call for use outside a coroutine.
     */
    @POST("security/login")
    Call<ApiLoginResponse> autologin(@Body ApiLoginRequest apiLoginRequest);

    /**
     * The regions string replaces {regions} in the path, and Retrofit URL-encodes it first.
     */
    @GET("documents/regions/{regions}/repository")
    Object documents(@Path("regions") String str, Continuation<? super Response<ApiDocumentsResponse>> continuation);

    @POST("flight-record/generate")
    Object generateFlightReport(@Body FlightReport flightReport, Continuation<? super Response<ResponseBody>> continuation);

    @POST("security/login")
    Object login(@Body ApiLoginRequest apiLoginRequest, Continuation<? super Response<ApiLoginResponse>> continuation);

    @GET("me")
    Object me(Continuation<? super Response<ApiMeResponse>> continuation);

    /**
     * The icao value fills the path, and secret is appended as a ?secret= query parameter.
     */
    @GET("widget/metar/taf/{icao}")
    Object metarTaf(@Path("icao") String str, @Query("secret") String str2, Continuation<? super Response<ApiMetarTafResponse>> continuation);

    @POST("navigation/export")
    Object navigationExport(@Body ApiNavExportRequest apiNavExportRequest, Continuation<? super Response<ApiFileResponse>> continuation);

    @POST("navigation/import")
    Object navigationImport(@Body ApiNavImportRequest apiNavImportRequest, Continuation<? super Response<Navigation>> continuation);

    @GET("regions")
    Object regions(Continuation<? super Response<ApiRegionsResponse>> continuation);

    @POST("sync")
    Object sync(@Body ApiSyncRequest apiSyncRequest, Continuation<? super Response<ApiSyncResponse>> continuation);

    @POST("sync/traces")
    Object syncTraces(@Body ApiSyncTracesRequest apiSyncTracesRequest, Continuation<? super Response<ApiSyncTracesResponse>> continuation);

    @POST("sync/user-waypoints")
    Object syncUserWaypoints(@Body ApiSyncUserWaypointsRequest apiSyncUserWaypointsRequest, Continuation<? super Response<ApiSyncUserWaypointsResponse>> continuation);

    @POST("trace/export")
    Object traceExport(@Body ApiTraceExportRequest apiTraceExportRequest, Continuation<? super Response<ApiFileResponse>> continuation);

    @POST("trace/import")
    Object traceImport(@Body ApiTraceImportRequest apiTraceImportRequest, Continuation<? super Response<Trace>> continuation);

    @POST("weathermap/download")
    Call<ApiFileResponse> weatherMap(@Body WeatherMap weatherMap);
}
