// Part of the server stand-in (see StandinServer): writes the flight report the app asks for as a
// small PDF (Helvetica text, A4 pages), laid out from the report's JSON: navigation, aircraft, legs,
// fuel table, NOTAMs and terrain along the route.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

final class PdfFile {
    private final List<StringBuilder> pages = new ArrayList<>();
    private double y;

    private PdfFile() {
        newPage();
    }

    static byte[] flightReport(JsonObject report) {
        PdfFile pdf = new PdfFile();
        JsonObject nav = object(report, "navigation");
        JsonObject aircraft = object(report, "aircraft");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm 'UTC'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        pdf.text(40, 16, "Flight report: " + DataFolder.string(nav, "title", ""));
        pdf.text(40, 10, "Generated " + f.format(new Date()));
        pdf.text(40, 10, "Aircraft: " + DataFolder.string(aircraft, "registration", "") + " " + DataFolder.string(aircraft, "model", "")
                + "  cruise " + (int) DataFolder.number(aircraft, "cruisingSpeed") + ", consumption " + DataFolder.number(aircraft, "consumptionRate"));
        pdf.text(40, 10, String.format(Locale.US, "Distance %.1f NM, time %.0f min (with wind), %.0f min (without wind)",
                DataFolder.number(nav, "distance"), DataFolder.number(nav, "timeWithWind"), DataFolder.number(nav, "timeWithoutWind")));
        pdf.gap();
        pdf.row(true, "From", "To", "Route", "Dist NM", "Time min", "Alt ft");
        boolean magneticCourse = report.has("trackMrOrMc") && report.get("trackMrOrMc").getAsBoolean();
        boolean withWind = !report.has("timeWithoutOrWithWind") || report.get("timeWithoutOrWithWind").getAsBoolean();
        for (JsonElement e : DataFolder.array(report, "segments")) {
            JsonObject s = e.getAsJsonObject();
            pdf.row(false, DataFolder.string(object(s, "firstPoint"), "name", ""), DataFolder.string(object(s, "secondPoint"), "name", ""),
                    String.format(Locale.US, "%03.0f", DataFolder.number(s, magneticCourse ? "magneticCourse" : "magneticRoute")),
                    String.format(Locale.US, "%.1f", DataFolder.number(s, "distance")),
                    String.format(Locale.US, "%.0f", DataFolder.number(s, withWind ? "timeWithWind" : "timeWithoutWind")),
                    String.format(Locale.US, "%.0f", DataFolder.number(s, "endAltitude")));
        }
        pdf.gap();
        pdf.row(true, "Fuel", "", "", "Time min", "Quantity", "");
        for (JsonElement e : DataFolder.array(report, "fuelTableRows")) {
            JsonObject r = e.getAsJsonObject();
            pdf.row(false, DataFolder.string(r, "item", ""), "", "", String.valueOf((int) DataFolder.number(r, "time")),
                    String.format(Locale.US, "%.1f", DataFolder.number(r, "quantity")), "");
        }
        if (!DataFolder.array(report, "routeTerrains").isEmpty()) {
            pdf.gap();
            pdf.text(40, 12, "Aerodromes along the route");
            for (JsonElement e : DataFolder.array(report, "routeTerrains")) {
                JsonObject a = e.getAsJsonObject();
                pdf.text(50, 9, DataFolder.string(a, "code", "") + "  " + DataFolder.string(a, "label", "") + "  " + (int) DataFolder.number(a, "elevation") + " ft");
            }
        }
        if (!DataFolder.array(report, "notams").isEmpty()) {
            pdf.gap();
            pdf.text(40, 12, "NOTAM");
            for (JsonElement e : DataFolder.array(report, "notams")) {
                for (String line : wrap(DataFolder.string(e.getAsJsonObject(), "text", ""), 100)) {
                    pdf.text(50, 9, line);
                }
            }
        }
        return pdf.bytes();
    }

    private static JsonObject object(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static List<String> wrap(String s, int width) {
        List<String> lines = new ArrayList<>();
        for (String para : s.split("\n")) {
            StringBuilder line = new StringBuilder();
            for (String word : para.split(" ")) {
                if (line.length() + word.length() + 1 > width && line.length() > 0) {
                    lines.add(line.toString());
                    line.setLength(0);
                }
                line.append(line.length() == 0 ? "" : " ").append(word);
            }
            lines.add(line.toString());
        }
        return lines;
    }

    private void newPage() {
        pages.add(new StringBuilder());
        y = 800;
    }

    private void text(double x, int size, String s) {
        if (y < 50) {
            newPage();
        }
        show(x, y, size, s);
        y -= size + 5;
    }

    private void show(double x, double at, int size, String s) {
        String escaped = s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        pages.get(pages.size() - 1).append(String.format(Locale.US, "BT /F%d %d Tf %.1f %.1f Td (%s) Tj ET\n",
                size >= 12 ? 2 : 1, size, x, at, escaped));
    }

    private void row(boolean header, String... cells) {
        if (y < 50) {
            newPage();
        }
        double[] xs = {40, 150, 260, 330, 410, 490};
        for (int i = 0; i < cells.length; i++) {
            if (!cells[i].isEmpty()) {
                show(xs[i], y, header ? 12 : 9, cells[i]);
            }
        }
        if (header) {
            pages.get(pages.size() - 1).append(String.format(Locale.US, "40 %.1f m 555 %.1f l S\n", y - 3, y - 3));
        }
        y -= header ? 17 : 13;
    }

    private void gap() {
        y -= 10;
    }

    /** Content streams, pages, two standard fonts and the cross-reference table. */
    private byte[] bytes() {
        List<byte[]> objects = new ArrayList<>();
        int n = pages.size();
        int pagesId = 2 * n + 1;
        for (int i = 0; i < n; i++) {
            byte[] stream = pages.get(i).toString().getBytes(StandardCharsets.ISO_8859_1);
            objects.add(concat(("<< /Length " + stream.length + " >>\nstream\n").getBytes(StandardCharsets.ISO_8859_1), stream,
                    "\nendstream".getBytes(StandardCharsets.ISO_8859_1)));
            objects.add(("<< /Type /Page /Parent " + pagesId + " 0 R /MediaBox [0 0 595 842] /Contents " + (2 * i + 1)
                    + " 0 R /Resources << /Font << /F1 " + (pagesId + 1) + " 0 R /F2 " + (pagesId + 2) + " 0 R >> >> >>").getBytes(StandardCharsets.ISO_8859_1));
        }
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < n; i++) {
            kids.append(2 * i + 2).append(" 0 R ");
        }
        objects.add(("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + n + " >>").getBytes(StandardCharsets.ISO_8859_1));
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>".getBytes(StandardCharsets.ISO_8859_1));
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica-Bold /Encoding /WinAnsiEncoding >>".getBytes(StandardCharsets.ISO_8859_1));
        objects.add(("<< /Type /Catalog /Pages " + pagesId + " 0 R >>").getBytes(StandardCharsets.ISO_8859_1));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("%PDF-1.4\n".getBytes(StandardCharsets.ISO_8859_1));
        long[] offsets = new long[objects.size()];
        for (int i = 0; i < objects.size(); i++) {
            offsets[i] = out.size();
            out.writeBytes(((i + 1) + " 0 obj\n").getBytes(StandardCharsets.ISO_8859_1));
            out.writeBytes(objects.get(i));
            out.writeBytes("\nendobj\n".getBytes(StandardCharsets.ISO_8859_1));
        }
        int xref = out.size();
        StringBuilder tail = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (long o : offsets) {
            tail.append(String.format("%010d 00000 n \n", o));
        }
        tail.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root ").append(objects.size())
                .append(" 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        out.writeBytes(tail.toString().getBytes(StandardCharsets.ISO_8859_1));
        return out.toByteArray();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.writeBytes(p);
        }
        return out.toByteArray();
    }
}
