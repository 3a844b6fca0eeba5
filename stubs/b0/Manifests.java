// Part of the Media3 engine stand-in: reads an HLS playlist or a DASH MPD into video variants
// (a format and the URI of its media playlist or segments) and audio and subtitle renditions (a
// format each, nothing to load), and a media playlist into its segments, length, liveness, first
// media sequence number, target duration and DRM schemes (each with its init data).
package b0;

import android.net.Uri;
import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

/**
 * Turns manifest text into variants and renditions: hls and dash return the video variants and add
 * the audio and subtitle renditions to the list the caller passes, while hlsMedia turns one media
 * playlist into a Media. hlsMedia serves both a playlist with no #EXT-X-STREAM-INF and each
 * variant playlist read later. A Media's startUs stays 0 until placeAfter sets it from the
 * playlist known before, which keeps a reloaded live playlist on the same time line.
 */
final class Manifests {
    static final long UNSET = -9223372036854775807L;
    private static final Pattern ATTR = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");
    private static final Pattern TEMPLATE = Pattern.compile("\\$(RepresentationID|Bandwidth|Number|Time)(%0(\\d+)d)?\\$");
    private static final Pattern DURATION = Pattern.compile("P(?:(\\d+)D)?T?(?:(\\d+)H)?(?:(\\d+)M)?(?:([\\d.]+)S)?");

    static final class Variant {
        final S.t_2 format;
        final Uri uri;
        Media media;
        // When media was last read (elapsed ms), for live reloads.
        long readAtMs;

        Variant(S.t_2 format, Uri uri, Media media) {
            this.format = format;
            this.uri = uri;
            this.media = media;
        }
    }

    /** An audio (type 1) or subtitle (type 3) rendition: its format and whether it plays by default. */
    static final class Rendition {
        final int type;
        final S.t_2 format;
        final boolean byDefault;

        Rendition(int type, S.t_2 format, boolean byDefault) {
            this.type = type;
            this.format = format;
            this.byDefault = byDefault;
        }
    }

    static final class Media {
        final List<Uri> segments;
        final List<Long> segmentsUs;
        final long durationUs;
        final boolean live;
        // The first segment's media sequence number and the target duration (0 when not given).
        final long firstNumber;
        final long targetDurationUs;
        // The DRM schemes that protect the media, each with its init data (empty when not given).
        final Map<UUID, byte[]> schemes;
        // Where the first segment starts on the loader's time line.
        long startUs;

        Media(List<Uri> segments, List<Long> segmentsUs, long durationUs, boolean live, long firstNumber, long targetDurationUs,
                Map<UUID, byte[]> schemes) {
            this.segments = segments;
            this.segmentsUs = segmentsUs;
            this.durationUs = durationUs;
            this.live = live;
            this.firstNumber = firstNumber;
            this.targetDurationUs = targetDurationUs;
            this.schemes = schemes;
        }

        /**
         * Places this playlist on known's time line by the segment numbers both hold; a number
         * past known's end counts one target duration.
         */
        void placeAfter(Media known) {
            long number = known.firstNumber;
            startUs = known.startUs;
            for (int k = 0; k < known.segmentsUs.size() && number < firstNumber; k++, number++) {
                startUs += Math.max(0, known.segmentsUs.get(k));
            }
            startUs += (firstNumber - number) * targetDurationUs;
        }
    }

    /**
     * HLS: one variant per #EXT-X-STREAM-INF, one rendition per #EXT-X-MEDIA of TYPE AUDIO or
     * SUBTITLES (added to renditions); a media playlist is its own single variant.
     */
    static List<Variant> hls(String text, Uri base, List<Rendition> renditions) throws S.Q_2 {
        if (!text.trim().startsWith("#EXTM3U")) throw new S.Q_2("Input does not start with the #EXTM3U header.");
        List<Variant> variants = new ArrayList<>();
        String[] lines = text.split("\r?\n");
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith("#EXT-X-MEDIA:")) {
                Map<String, String> attrs = attributes(lines[i].substring(13));
                int type = "AUDIO".equals(attrs.get("TYPE")) ? 1 : "SUBTITLES".equals(attrs.get("TYPE")) ? 3 : 0;
                if (type != 0) {
                    renditions.add(new Rendition(type, new S.t_2(-1, -1, -1, null, null, attrs.get("NAME"), attrs.get("LANGUAGE"),
                            toInt(attrs.getOrDefault("CHANNELS", "").split("/")[0])), "YES".equals(attrs.get("DEFAULT"))));
                }
            }
            if (!lines[i].startsWith("#EXT-X-STREAM-INF:")) continue;
            Map<String, String> attrs = attributes(lines[i].substring(18));
            String uri = nextUri(lines, i);
            if (uri == null) throw new S.Q_2("#EXT-X-STREAM-INF without a URI");
            String[] size = attrs.getOrDefault("RESOLUTION", "-1x-1").split("x");
            variants.add(new Variant(new S.t_2(toInt(attrs.get("BANDWIDTH")), toInt(size[0]), toInt(size[1]),
                    attrs.get("CODECS"), null), resolve(base, uri), null));
        }
        if (variants.isEmpty()) variants.add(new Variant(new S.t_2(-1, -1, -1, null, null), base, hlsMedia(text, base)));
        return variants;
    }

    private static Map<String, String> attributes(String list) {
        Map<String, String> attrs = new HashMap<>();
        Matcher m = ATTR.matcher(list);
        while (m.find()) attrs.put(m.group(1), m.group(2).replace("\"", ""));
        return attrs;
    }

    /**
     * An HLS media playlist: its segments, total length, whether it is live (no ENDLIST), first
     * number, target duration, and the scheme of each #EXT-X-KEY with a METHOD other than NONE and
     * a KEYFORMAT urn:uuid:..., whose init data is the payload of a base64 data: URI.
     */
    static Media hlsMedia(String text, Uri base) throws S.Q_2 {
        String[] lines = text.split("\r?\n");
        List<Uri> segments = new ArrayList<>();
        List<Long> segmentsUs = new ArrayList<>();
        Map<UUID, byte[]> schemes = new LinkedHashMap<>();
        long totalUs = 0;
        long firstNumber = 0;
        long targetDurationUs = 0;
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith("#EXT-X-KEY:")) {
                Map<String, String> attrs = attributes(lines[i].substring(11));
                String format = attrs.getOrDefault("KEYFORMAT", "");
                String uri = attrs.getOrDefault("URI", "");
                if (!"NONE".equals(attrs.get("METHOD")) && format.startsWith("urn:uuid:")) {
                    schemes.putIfAbsent(UUID.fromString(format.substring(9)),
                            uri.startsWith("data:") ? Base64.getMimeDecoder().decode(uri.substring(uri.indexOf(',') + 1)) : new byte[0]);
                }
            }
            if (lines[i].startsWith("#EXT-X-MEDIA-SEQUENCE:")) firstNumber = Long.parseLong(lines[i].substring(22).trim());
            if (lines[i].startsWith("#EXT-X-TARGETDURATION:")) targetDurationUs = Long.parseLong(lines[i].substring(22).trim()) * 1_000_000;
            // Only the duration of #EXTINF is read here; #EXT-X-BYTERANGE, #EXT-X-DISCONTINUITY
            // and #EXT-X-MAP are ignored, so each segment is its whole URI. Media3's HLS parser
            // reads byte ranges and initialization segments.
            if (!lines[i].startsWith("#EXTINF:")) continue;
            long us = (long) (Double.parseDouble(lines[i].substring(8).split(",")[0].trim()) * 1_000_000);
            String uri = nextUri(lines, i);
            if (uri == null) break;
            totalUs += us;
            segments.add(resolve(base, uri));
            segmentsUs.add(us);
        }
        if (segments.isEmpty()) throw new S.Q_2("Media playlist without segments");
        return new Media(segments, segmentsUs, totalUs, !text.contains("#EXT-X-ENDLIST"), firstNumber, targetDurationUs, schemes);
    }

    /**
     * DASH: one variant per video Representation, with its media segments ($Number$ counts on) and
     * the schemes of its ContentProtection urn:uuid:... (init data from cenc:pssh), and one
     * rendition per Representation of an audio or text AdaptationSet (added to renditions).
     */
    static List<Variant> dash(String text, Uri base, List<Rendition> renditions) throws java.io.IOException {
        List<Variant> variants = new ArrayList<>();
        try {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(new StringReader(text));
            boolean live = false;
            long durationUs = UNSET;
            Uri setBase = base;
            Uri repBase = null;
            String setMime = null;
            // The set's language, label and audio channels, which its Representations may override.
            String setLang = null;
            String setLabel = null;
            String setChannels = null;
            // The set's and the Representation's DRM schemes, and the scheme a pssh belongs to.
            Map<UUID, byte[]> setSchemes = new LinkedHashMap<>();
            Map<UUID, byte[]> repSchemes = null;
            UUID protection = null;
            String[] setTemplate = null;
            String[] repTemplate = null;
            String[] rep = null;
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                String name = p.getName();
                if (e == XmlPullParser.START_TAG) {
                    // Period elements are not tracked, so the Representations of every Period join
                    // one list. Media3's DASH parser keeps each Period apart.
                    if (name.equals("MPD")) {
                        live = "dynamic".equals(p.getAttributeValue(null, "type"));
                        durationUs = duration(p.getAttributeValue(null, "mediaPresentationDuration"));
                    } else if (name.equals("AdaptationSet")) {
                        String type = p.getAttributeValue(null, "contentType");
                        setMime = type != null ? type : p.getAttributeValue(null, "mimeType");
                        setTemplate = null;
                        setLang = p.getAttributeValue(null, "lang");
                        setLabel = null;
                        setChannels = null;
                        setSchemes = new LinkedHashMap<>();
                    } else if (name.equals("Representation")) {
                        String mime = p.getAttributeValue(null, "mimeType");
                        rep = new String[] {p.getAttributeValue(null, "id"), p.getAttributeValue(null, "bandwidth"),
                                p.getAttributeValue(null, "width"), p.getAttributeValue(null, "height"),
                                p.getAttributeValue(null, "codecs"), mime != null ? mime : setMime,
                                p.getAttributeValue(null, "lang") != null ? p.getAttributeValue(null, "lang") : setLang,
                                setChannels, setLabel};
                        repTemplate = null;
                        repBase = null;
                        repSchemes = new LinkedHashMap<>(setSchemes);
                    } else if (name.equals("SegmentTemplate")) {
                        // Only a SegmentTemplate's fixed duration is read, so a SegmentTimeline
                        // inside it is ignored. Media3 builds the segment list from the timeline
                        // when one is given.
                        String[] t = {p.getAttributeValue(null, "media"), p.getAttributeValue(null, "startNumber"),
                                p.getAttributeValue(null, "duration"), p.getAttributeValue(null, "timescale")};
                        if (rep != null) repTemplate = t;
                        else setTemplate = t;
                    } else if (name.equals("AudioChannelConfiguration")) {
                        if (rep != null) rep[7] = p.getAttributeValue(null, "value");
                        else setChannels = p.getAttributeValue(null, "value");
                    } else if (name.equals("ContentProtection")) {
                        String scheme = p.getAttributeValue(null, "schemeIdUri");
                        protection = scheme != null && scheme.toLowerCase(java.util.Locale.ROOT).startsWith("urn:uuid:") ? UUID.fromString(scheme.substring(9)) : null;
                        if (protection != null) (rep != null ? repSchemes : setSchemes).put(protection, new byte[0]);
                    } else if (name.endsWith("pssh") && protection != null) {
                        (rep != null ? repSchemes : setSchemes).put(protection, Base64.getMimeDecoder().decode(p.nextText().trim()));
                    } else if (name.equals("Label")) {
                        String label = p.nextText().trim();
                        if (rep != null) rep[8] = label;
                        else setLabel = label;
                    } else if (name.equals("BaseURL")) {
                        Uri url = resolve(rep != null ? setBase : base, p.nextText().trim());
                        if (rep != null) repBase = url;
                        else setBase = url;
                    }
                } else if (e == XmlPullParser.END_TAG && name.equals("Representation")) {
                    String mime = rep[5];
                    if (mime == null || mime.startsWith("video")) {
                        String[] t = repTemplate != null ? repTemplate : setTemplate;
                        List<Uri> segments = new ArrayList<>();
                        List<Long> segmentsUs = new ArrayList<>();
                        if (t != null && t[0] != null) {
                            long segmentUs = t[2] == null ? UNSET : Long.parseLong(t[2]) * 1_000_000 / (t[3] == null ? 1 : Long.parseLong(t[3]));
                            // A numbered template over a known length gives every segment, else the first.
                            long count = live || segmentUs <= 0 || durationUs == UNSET || !t[0].contains("$Number") ? 1 : (durationUs + segmentUs - 1) / segmentUs;
                            long start = t[1] == null ? 1 : Long.parseLong(t[1]);
                            for (long n = 0; n < count; n++) {
                                segments.add(resolve(repBase != null ? repBase : setBase, fill(t[0], rep[0], rep[1], String.valueOf(start + n))));
                                segmentsUs.add(count == 1 || n < count - 1 ? segmentUs : durationUs - n * segmentUs);
                            }
                        } else if (repBase != null) {
                            segments.add(repBase);
                            segmentsUs.add(durationUs);
                        }
                        if (segments.isEmpty()) throw new S.Q_2("Representation without a segment");
                        variants.add(new Variant(new S.t_2(toInt(rep[1]), toInt(rep[2]), toInt(rep[3]), rep[4], mime),
                                segments.get(0), new Media(segments, segmentsUs, live ? UNSET : durationUs, live, 0, 0, repSchemes)));
                    } else {
                        // The set's contentType (else mimeType) tells an audio or text set.
                        String kind = setMime != null ? setMime : mime;
                        if (kind.startsWith("audio") || kind.startsWith("text")) {
                            renditions.add(new Rendition(kind.startsWith("audio") ? 1 : 3,
                                    new S.t_2(toInt(rep[1]), -1, -1, rep[4], mime, rep[8], rep[6], toInt(rep[7])), false));
                        }
                    }
                    rep = null;
                } else if (e == XmlPullParser.END_TAG && name.equals("AdaptationSet")) {
                    setBase = base;
                }
            }
        } catch (org.xmlpull.v1.XmlPullParserException | RuntimeException e) {
            throw new S.Q_2("Malformed MPD: " + e.getMessage());
        }
        if (variants.isEmpty()) throw new S.Q_2("MPD without video representations");
        return variants;
    }

    private static String fill(String template, String id, String bandwidth, String number) {
        Matcher m = TEMPLATE.matcher(template);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String value = switch (m.group(1)) {
                case "RepresentationID" -> id;
                case "Bandwidth" -> bandwidth;
                case "Number" -> number;
                // $Time$ always becomes "0" here. Media3 fills in each segment's start time in the
                // template's timescale.
                default -> "0";
            };
            if (m.group(3) != null) value = String.format("%0" + m.group(3) + "d", Long.parseLong(value));
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        return m.appendTail(out).toString();
    }

    private static long duration(String iso) {
        Matcher m = iso == null ? null : DURATION.matcher(iso);
        if (m == null || !m.matches()) return UNSET;
        double s = (m.group(1) == null ? 0 : Long.parseLong(m.group(1)) * 86400) + (m.group(2) == null ? 0 : Long.parseLong(m.group(2)) * 3600)
                + (m.group(3) == null ? 0 : Long.parseLong(m.group(3)) * 60) + (m.group(4) == null ? 0 : Double.parseDouble(m.group(4)));
        return (long) (s * 1_000_000);
    }

    private static String nextUri(String[] lines, int from) {
        for (int j = from + 1; j < lines.length; j++) {
            String line = lines[j].trim();
            if (!line.isEmpty() && !line.startsWith("#")) return line;
        }
        return null;
    }

    private static Uri resolve(Uri base, String reference) {
        return Uri.parse(java.net.URI.create(base.toString()).resolve(reference).toString());
    }

    private static int toInt(String value) {
        try {
            return value == null ? -1 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
