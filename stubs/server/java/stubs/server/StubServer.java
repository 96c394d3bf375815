/*
 * Stand-in for the app's own server (ServerUrl.BASE_URL: store catalogue viddupop/client/project,
 * viddupop/api/awsrequest, api/musiclist, api/checkupdate and the music beat analysis api/mir) and
 * for its storage bucket (ServerUrl.api_s3_upload, reached by AWSS3Util through the AWS
 * TransferUtility with path-style addressing). It listens on 127.0.0.1 only, answers from the data
 * files under stubs/server/data, serves the files the catalogue and music list point to, keeps
 * uploads in a temporary directory and computes beats for api/mir from the track itself: its
 * duration (WAV or MPEG audio headers) and a tempo give evenly spaced beats, bars of four and
 * sections of eight bars, with the signal energy of each bar for WAV tracks.
 *
 * Settings (system properties): stub.server.data (data dir, default stubs/server/data),
 * stub.server.port (port for main, default 6001), stub.bucket (bucket name handed out by
 * awsrequest, default peldezo-music), stub.mir.tempo (tempo of uploaded tracks, default 120),
 * peldezo.mir.key (AES key of 16, 24 or 32 bytes mir_info is encrypted with; it must be the key
 * the app decrypts MIR with, default YOUR_AES_KEY_PLACEHOLDER as in SimpleEditorViewModelNew).
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class StubServer {

    private static final Pattern TOKEN = Pattern.compile("\\{(md5|duration):([^}]+)\\}");
    private static final Pattern OBJECT = Pattern.compile("\\{[^{}]*\\}");
    private static final Pattern LINK = Pattern.compile("\"link\"\\s*:\\s*\"[^\"]*/files/([^\"]+)\"");
    private static final Pattern TEMPO = Pattern.compile("\"tempo\"\\s*:\\s*(\\d+)");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    private static final int BEATS_PER_BAR = 4;
    private static final int BARS_PER_SECTION = 8;
    /** Bar energy used when the track's samples cannot be read (compressed audio). */
    private static final double DEFAULT_ENERGY = 0.01;

    /** JVM-wide list of the ports served, shared by every class loader's copy of this class. */
    private static final String RUNNING_PORTS_KEY = "stubs.server.running";

    private static StubServer running;

    private final HttpServer server;
    private final Path data;
    private final Path uploads;
    private final String base;
    private final String bucket = System.getProperty("stub.bucket", "peldezo-music");
    private final String accessKey = newKey();
    private final String secretKey = newKey();

    private StubServer(int port) throws IOException {
        data = Paths.get(System.getProperty("stub.server.data", "stubs/server/data")).toAbsolutePath();
        if (!Files.isDirectory(data)) {
            throw new IOException("stub data dir not found: " + data);
        }
        uploads = Files.createTempDirectory("stub-bucket");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        // the Baidu body-analysis API that the AI screens call (ServerUrl.BAIDU_URL points here)
        BaiduHandler baidu = new BaiduHandler();
        server.createContext("/oauth/2.0/token", baidu);
        server.createContext("/rest/2.0/", baidu);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /**
     * Starts the server on 127.0.0.1 (port 0 = any free port) and returns the bound port. A
     * server started earlier by this method is stopped first. When this JVM already serves the
     * given fixed port from another copy of this class (Robolectric loads test classes twice), that
     * server is kept and the port returned.
     */
    public static synchronized int start(int port) throws IOException {
        stop();
        List<String> ports = runningPorts();
        if (port != 0 && ports.contains(String.valueOf(port))) {
            return port;
        }
        running = new StubServer(port);
        int bound = running.server.getAddress().getPort();
        ports.add(String.valueOf(bound));
        System.setProperty(RUNNING_PORTS_KEY, String.join(" ", ports));
        return bound;
    }

    public static synchronized void stop() {
        if (running != null) {
            int port = running.server.getAddress().getPort();
            running.server.stop(0);
            try (Stream<Path> s = Files.walk(running.uploads)) {
                s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            } catch (IOException ignored) {
                // a temporary directory; whatever stays is the system's to clear
            }
            running = null;
            List<String> ports = runningPorts();
            ports.remove(String.valueOf(port));
            System.setProperty(RUNNING_PORTS_KEY, String.join(" ", ports));
        }
    }

    private static List<String> runningPorts() {
        List<String> ports = new ArrayList<>();
        for (String p : System.getProperty(RUNNING_PORTS_KEY, "").split(" ")) {
            if (!p.isEmpty()) {
                ports.add(p);
            }
        }
        return ports;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.server.port", 6001);
        int bound = start(port);
        System.out.println("StubServer listening on http://127.0.0.1:" + bound);
    }

    private void handle(HttpExchange ex) throws IOException {
        int code;
        try {
            code = route(ex);
        } catch (Exception e) {
            e.printStackTrace();
            code = send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
        System.out.println("stub-server " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
    }

    private int route(HttpExchange ex) throws IOException, GeneralSecurityException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        switch (path) {
            case "/viddupop/client/project":
                return json(ex, envelope(0, "ok", "{\"project\":" + render("catalogue.json") + "}"));
            case "/api/checkupdate":
                return json(ex, envelope(0, "ok", render("update.json")));
            case "/api/musiclist":
                return json(ex, envelope(0, "ok", "{\"musics\":" + render("musiclist.json") + "}"));
            case "/viddupop/api/awsrequest":
                return json(ex, envelope(0, "ok", "{\"accessKey\":\"" + accessKey + "\",\"secretKey\":\"" + secretKey
                        + "\",\"bucket\":\"" + bucket + "\",\"region\":\"us-east-1\"}"));
            case "/api/mir":
                return mir(ex);
            default:
                break;
        }
        if (path.startsWith("/files/") && "GET".equals(method)) {
            return file(ex, resolve(data.resolve("files"), path.substring("/files/".length())));
        }
        String[] parts = path.substring(1).split("/", 2);
        if (parts.length == 2 && !parts[1].isEmpty()) {
            Path object = resolve(uploads.resolve(parts[0]), parts[1]);
            if ("PUT".equals(method) && object != null) {
                return upload(ex, object);
            }
            if ("GET".equals(method)) {
                return file(ex, object);
            }
        }
        return send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- json api

    private static String envelope(int code, String desc, String dataJson) {
        return "{\"code\":" + code + ",\"desc\":\"" + desc + "\",\"data\":" + dataJson + "}";
    }

    /**
     * A data file with {base} replaced by this server's address, {md5:rel} by the md5 of
     * files/rel and {duration:rel} by the duration in seconds of the audio file files/rel.
     */
    private String render(String name) throws IOException {
        String text = new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8).replace("{base}", base);
        Matcher m = TOKEN.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            byte[] bytes = Files.readAllBytes(data.resolve("files").resolve(m.group(2)));
            String value = "md5".equals(m.group(1)) ? md5(bytes) : fmt(Audio.read(bytes).duration, 3);
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        m.appendTail(out);
        return out.toString();
    }

    /**
     * api/mir: form or query fields md5 and filename. filename names an uploaded object; without
     * it the track is looked up by md5 among uploads and the official music files.
     */
    private int mir(HttpExchange ex) throws IOException {
        String form = "POST".equals(ex.getRequestMethod())
                ? new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8) : ex.getRequestURI().getRawQuery();
        Map<String, String> params = parseForm(form);
        String md5 = params.getOrDefault("md5", "");
        String fileName = params.getOrDefault("filename", "");
        Path track = findTrack(md5, fileName);
        if (track == null) {
            return json(ex, envelope(404, "track not found", "null"));
        }
        byte[] bytes = Files.readAllBytes(track);
        Audio audio = Audio.read(bytes);
        int tempo = officialTempos().getOrDefault(track, Integer.getInteger("stub.mir.tempo", 120));
        String mirInfo;
        try {
            mirInfo = encrypt(mirJson(audio, tempo), System.getProperty("peldezo.mir.key", "YOUR_AES_KEY_PLACEHOLDER"));
        } catch (GeneralSecurityException e) {
            return json(ex, envelope(500, "mir key unusable: " + e.getMessage().replace('"', '\''), "null"));
        }
        String trackJson = "{\"tempo\":" + tempo + ",\"time_signature\":" + BEATS_PER_BAR + ",\"duration\":"
                + fmt(audio.duration, 3) + ",\"md5\":\"" + md5(bytes) + "\"}";
        return json(ex, envelope(0, "ok", "{\"mir_info\":\"" + mirInfo + "\",\"track\":" + trackJson + "}"));
    }

    private Path findTrack(String md5, String fileName) throws IOException {
        if (!fileName.isEmpty()) {
            Path object = resolve(uploads.resolve(bucket), Paths.get(fileName).getFileName().toString());
            if (object != null && Files.isRegularFile(object)) {
                return object;
            }
        }
        if (md5.isEmpty()) {
            return null;
        }
        // The app writes md5 hex without leading zeros, so both sides are compared without them.
        String wanted = md5.toLowerCase(Locale.ROOT).replaceFirst("^0+", "");
        List<Path> candidates = new ArrayList<>();
        for (Path dir : new Path[]{uploads, data.resolve("files/music")}) {
            try (Stream<Path> s = Files.walk(dir)) {
                s.filter(Files::isRegularFile).forEach(candidates::add);
            }
        }
        for (Path p : candidates) {
            if (md5(Files.readAllBytes(p)).replaceFirst("^0+", "").equals(wanted)) {
                return p;
            }
        }
        return null;
    }

    /** Tempo of each official track, read from the music list entry that links to it. */
    private Map<Path, Integer> officialTempos() throws IOException {
        Map<Path, Integer> tempos = new HashMap<>();
        Matcher objects = OBJECT.matcher(render("musiclist.json"));
        while (objects.find()) {
            Matcher link = LINK.matcher(objects.group());
            Matcher tempo = TEMPO.matcher(objects.group());
            if (link.find() && tempo.find()) {
                tempos.put(data.resolve("files").resolve(link.group(1)), Integer.parseInt(tempo.group(1)));
            }
        }
        return tempos;
    }

    /**
     * MIR JSON as the app reads it (MusicMirBean): beats every 60/tempo seconds over the track
     * from its first onset, bars of four beats that also hold the next bar's first beat, sections of eight bars.
     */
    static String mirJson(Audio audio, int tempo) {
        double period = 60.0 / tempo;
        double first = Math.min(audio.firstOnset(), period / 2);
        List<Double> beats = new ArrayList<>();
        for (int k = 0; first + k * period < audio.duration; k++) {
            beats.add(first + k * period);
        }
        StringBuilder bars = new StringBuilder();
        List<double[]> barSpans = new ArrayList<>();
        for (int i = 0; i + 1 < beats.size(); i += BEATS_PER_BAR) {
            List<Double> barBeats = beats.subList(i, Math.min(i + BEATS_PER_BAR, beats.size() - 1) + 1);
            double start = barBeats.get(0);
            double end = barBeats.get(barBeats.size() - 1);
            double energy = audio.energy(start, end);
            barSpans.add(new double[]{start, end, energy});
            bars.append(bars.length() == 0 ? "" : ",").append("{\"energy\":").append(fmt(energy, 6))
                    .append(",\"beats\":").append(list(barBeats)).append('}');
        }
        StringBuilder sections = new StringBuilder();
        for (int i = 0; i < barSpans.size(); i += BARS_PER_SECTION) {
            List<double[]> group = barSpans.subList(i, Math.min(i + BARS_PER_SECTION, barSpans.size()));
            double energy = 0;
            for (double[] bar : group) {
                energy += bar[2] / group.size();
            }
            sections.append(sections.length() == 0 ? "" : ",").append("{\"start\":").append(fmt(group.get(0)[0], 3))
                    .append(",\"end\":").append(fmt(group.get(group.size() - 1)[1], 3))
                    .append(",\"energy\":").append(fmt(energy, 6)).append('}');
        }
        return "{\"beats\":" + list(beats) + ",\"bars\":[" + bars + "],\"sections\":[" + sections + "]}";
    }

    /**
     * AES/ECB without padding over the text padded with spaces to whole blocks, Base64 encoded:
     * the form MusicRhythmHelper.decryptMir undoes (it trims the spaces).
     */
    static String encrypt(String text, String key) throws GeneralSecurityException {
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        byte[] padded = new byte[(plain.length + 15) / 16 * 16];
        System.arraycopy(plain, 0, padded, 0, plain.length);
        for (int i = plain.length; i < padded.length; i++) {
            padded[i] = ' ';
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(padded));
    }

    // ---------------------------------------------------------------- files and bucket

    private int file(HttpExchange ex, Path file) throws IOException {
        if (file == null || !Files.isRegularFile(file)) {
            return send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
        byte[] bytes = Files.readAllBytes(file);
        String type = contentType(file.getFileName().toString());
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range);
        if (m != null && m.matches() && Long.parseLong(m.group(1)) < bytes.length) {
            int from = Integer.parseInt(m.group(1));
            int to = m.group(2).isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(m.group(2)), bytes.length - 1);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            byte[] part = new byte[to - from + 1];
            System.arraycopy(bytes, from, part, 0, part.length);
            return send(ex, 206, type, part);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("ETag", "\"" + md5(bytes) + "\"");
        return send(ex, 200, type, bytes);
    }

    /**
     * A bucket PUT: the body (aws-chunked bodies are decoded) is stored and its md5 returned as
     * the ETag, which the S3 client checks against what it sent.
     */
    private int upload(HttpExchange ex, Path object) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String sha = ex.getRequestHeaders().getFirst("x-amz-content-sha256");
        String encoding = ex.getRequestHeaders().getFirst("Content-Encoding");
        if ((sha != null && sha.startsWith("STREAMING-")) || (encoding != null && encoding.contains("aws-chunked"))) {
            body = decodeAwsChunked(body);
        }
        Files.createDirectories(object.getParent());
        Files.write(object, body);
        ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
        ex.sendResponseHeaders(200, -1);
        return 200;
    }

    /** aws-chunked: "<hex size>;chunk-signature=...\r\n<data>\r\n" repeated, ending with size 0. */
    static byte[] decodeAwsChunked(byte[] in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (pos < in.length) {
            int eol = pos;
            while (eol + 1 < in.length && !(in[eol] == '\r' && in[eol + 1] == '\n')) {
                eol++;
            }
            String header = new String(in, pos, eol - pos, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";", 2)[0].trim(), 16);
            if (size == 0) {
                break;
            }
            out.write(in, eol + 2, size);
            pos = eol + 2 + size + 2;
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- helpers

    /** root/relative, or null when relative leaves root. */
    private static Path resolve(Path root, String relative) {
        Path p = root.resolve(relative).normalize();
        return p.startsWith(root) && !p.equals(root) ? p : null;
    }

    private static int json(HttpExchange ex, String body) throws IOException {
        return send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static int send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        return code;
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".json")) return "application/json";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".zip")) return "application/zip";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".wav")) return "audio/wav";
        return "application/octet-stream";
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String newKey() {
        byte[] b = new byte[20];
        new SecureRandom().nextBytes(b);
        return UUID.nameUUIDFromBytes(b).toString().replace("-", "").toUpperCase(Locale.ROOT);
    }

    private static String fmt(double v, int decimals) {
        return String.format(Locale.ROOT, "%." + decimals + "f", v);
    }

    private static String list(List<Double> values) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < values.size(); i++) {
            sb.append(i == 0 ? "" : ",").append(fmt(values.get(i), 6));
        }
        return sb.append(']').toString();
    }

    /**
     * Duration of a track and, for 16-bit PCM WAV, the mean signal power over a time span.
     * WAV: from the fmt and data chunks. MPEG audio: by walking its frame headers (after an ID3v2
     * tag). Anything else: its length at 128 kbit/s.
     */
    static final class Audio {
        final double duration;
        private final ByteBuffer pcm;
        private final int sampleRate;
        private final int channels;

        private Audio(double duration, ByteBuffer pcm, int sampleRate, int channels) {
            this.duration = duration;
            this.pcm = pcm;
            this.sampleRate = sampleRate;
            this.channels = channels;
        }

        static Audio read(byte[] b) {
            Audio wav = readWav(b);
            if (wav != null) {
                return wav;
            }
            double mpeg = mpegDuration(b);
            return new Audio(mpeg > 0 ? mpeg : b.length * 8 / 128000.0, null, 0, 0);
        }

        double energy(double start, double end) {
            if (pcm == null) {
                return DEFAULT_ENERGY;
            }
            int frameBytes = 2 * channels;
            int from = (int) (start * sampleRate) * frameBytes;
            int to = Math.min((int) (end * sampleRate) * frameBytes, pcm.limit());
            double sum = 0;
            int n = 0;
            for (int i = from; i + 1 < to; i += 2, n++) {
                double s = pcm.getShort(i) / 32768.0;
                sum += s * s;
            }
            return n == 0 ? 0 : sum / n;
        }

        /**
         * Time of the first sample reaching a quarter of the peak level; for audio that is not
         * decoded here, a fixed lead-in of 50 ms.
         */
        double firstOnset() {
            if (pcm == null) {
                return 0.05;
            }
            int peak = 0;
            for (int i = 0; i + 1 < pcm.limit(); i += 2) {
                peak = Math.max(peak, Math.abs(pcm.getShort(i)));
            }
            for (int i = 0; i + 1 < pcm.limit(); i += 2) {
                if (peak > 0 && Math.abs(pcm.getShort(i)) * 4 >= peak) {
                    return i / 2 / channels / (double) sampleRate;
                }
            }
            return 0;
        }

        private static Audio readWav(byte[] b) {
            if (b.length < 12 || !"RIFF".equals(ascii(b, 0)) || !"WAVE".equals(ascii(b, 8))) {
                return null;
            }
            ByteBuffer buf = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
            int channels = 0, sampleRate = 0, byteRate = 0, bits = 0, format = 0;
            int pos = 12;
            while (pos + 8 <= b.length) {
                String id = ascii(b, pos);
                int size = buf.getInt(pos + 4);
                int body = pos + 8;
                if ("fmt ".equals(id)) {
                    format = buf.getShort(body);
                    channels = buf.getShort(body + 2);
                    sampleRate = buf.getInt(body + 4);
                    byteRate = buf.getInt(body + 8);
                    bits = buf.getShort(body + 14);
                } else if ("data".equals(id) && byteRate > 0) {
                    int len = Math.min(size, b.length - body);
                    ByteBuffer pcm = format == 1 && bits == 16
                            ? ByteBuffer.wrap(b, body, len).slice().order(ByteOrder.LITTLE_ENDIAN) : null;
                    return new Audio(len / (double) byteRate, pcm, sampleRate, channels);
                }
                pos = body + size + (size & 1);
            }
            return null;
        }

        private static final int[][] BITRATES = {
                {0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448},   // MPEG-1 layer I
                {0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384},      // MPEG-1 layer II
                {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},       // MPEG-1 layer III
                {0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256},      // MPEG-2/2.5 layer I
                {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};          // MPEG-2/2.5 layer II, III
        private static final int[] SAMPLE_RATES = {44100, 48000, 32000};

        private static double mpegDuration(byte[] b) {
            int pos = 0;
            if (b.length > 10 && "ID3".equals(new String(b, 0, 3, StandardCharsets.US_ASCII))) {
                pos = 10 + ((b[6] & 0x7f) << 21 | (b[7] & 0x7f) << 14 | (b[8] & 0x7f) << 7 | (b[9] & 0x7f));
            }
            double seconds = 0;
            while (pos + 4 <= b.length) {
                int h = (b[pos] & 0xff) << 24 | (b[pos + 1] & 0xff) << 16 | (b[pos + 2] & 0xff) << 8 | (b[pos + 3] & 0xff);
                int version = h >>> 19 & 3;   // 3 = MPEG-1, 2 = MPEG-2, 0 = MPEG-2.5
                int layer = 4 - (h >>> 17 & 3); // 1, 2 or 3
                int bitrateIndex = h >>> 12 & 15;
                int rateIndex = h >>> 10 & 3;
                if ((h & 0xffe00000) != 0xffe00000 || version == 1 || layer == 4 || bitrateIndex == 0
                        || bitrateIndex == 15 || rateIndex == 3) {
                    pos++;
                    continue;
                }
                boolean mpeg1 = version == 3;
                int bitrate = 1000 * BITRATES[mpeg1 ? layer - 1 : (layer == 1 ? 3 : 4)][bitrateIndex];
                int sampleRate = SAMPLE_RATES[rateIndex] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
                int padding = h >>> 9 & 1;
                int samples = layer == 1 ? 384 : (layer == 3 && !mpeg1 ? 576 : 1152);
                int length = layer == 1 ? (12 * bitrate / sampleRate + padding) * 4 : samples / 8 * bitrate / sampleRate + padding;
                seconds += samples / (double) sampleRate;
                pos += length;
            }
            return seconds;
        }

        private static String ascii(byte[] b, int pos) {
            return pos + 4 <= b.length ? new String(b, pos, 4, StandardCharsets.US_ASCII) : "";
        }
    }
}
