package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the update files that a platform names: the app's update JSON (aphoneUpdateFile4t) and apk
 * (aphonePackage4t), and the local pages' version JSON (aphoneH5Version4t) and zip (aphoneH5Zip4t).
 * Each zip is built on request from the update's folder.
 */
class UpdateRoutes implements StubServer.Route {
    private final State state;

    UpdateRoutes(State state) {
        this.state = state;
    }

    @Override
    public Object answer(Request request) {
        if (!"GET".equals(request.method)) {
            return null;
        }
        for (State.Update update : state.updates) {
            if (request.path.equals(update.versionFile)) {
                Map<String, Object> version = new LinkedHashMap<>();
                version.put("versionCode", update.versionCode);
                version.put("versionName", update.versionName);
                return version;
            }
            if (request.path.equals(update.file)) {
                return new StubServer.Raw(update.file.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : "application/zip", zip(Paths.get(update.folder)));
            }
        }
        return null;
    }

    /** The files under folder as a zip, named by their paths inside it. */
    private static byte[] zip(Path folder) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes); Stream<Path> walk = Files.walk(folder)) {
            List<Path> files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
            for (Path file : files) {
                out.putNextEntry(new ZipEntry(folder.relativize(file).toString().replace('\\', '/')));
                out.write(Files.readAllBytes(file));
                out.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
