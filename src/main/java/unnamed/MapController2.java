package unnamed;

import java.io.ByteArrayInputStream;

import fi.iki.elonen.NanoHTTPD;

/**
 * The local tile server on 127.0.0.1:33069. The map's sources (TileSourceInitializer) ask it for
 * /vector/&lt;layer&gt;/{z}/{x}/{y} and /raster/&lt;layer&gt;/{z}/{x}/{y}; it answers from the MBTiles
 * files through DatabaseManager.getTile, and with 204 when no file holds the tile.
 */
public final class MapController2 extends NanoHTTPD {

    public MapController2() {
        super(AppConstants.WB_ADDRESS, AppConstants.WB_PORT);
    }

    @Override
    public Response serve(IHTTPSession session) {
        // "/vector/map_xyz/7/64/43": kind, layer key, z, x, y (the ?v= query is not part of it).
        String[] parts = session.getUri().split("/");
        byte[] tile = DatabaseManager.getTile(parts[2], Integer.parseInt(parts[3]), Integer.parseInt(parts[4]), Integer.parseInt(parts[5]));
        if (tile == null) {
            return newFixedLengthResponse(Response.Status.NO_CONTENT, "application/octet-stream", "");
        }
        String mimeType = "vector".equals(parts[1]) ? "application/x-protobuf" : "image/png";
        Response response = newFixedLengthResponse(Response.Status.OK, mimeType, new ByteArrayInputStream(tile), tile.length);
        // MBTiles vector tiles are stored gzip-compressed.
        if (tile.length > 1 && (tile[0] & 0xff) == 0x1f && (tile[1] & 0xff) == 0x8b) {
            response.addHeader("Content-Encoding", "gzip");
        }
        return response;
    }
}
