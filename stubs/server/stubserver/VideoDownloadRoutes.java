package stubserver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/**
 * Stands in for the school service's video downloads (offline video): GET videoDownload/<path> answers the file
 * at a video's highPath or lowPath under stubs/server/media/ (the files the video page plays), sent
 * at RATE bytes a second as over a phone's link, so that the app's download is seen loading and
 * can be paused. A path it lacks answers 404.
 */
class VideoDownloadRoutes implements StubServer.Route {
    static final int RATE = 1024;
    private static final String PREFIX = "/videoDownload/";

    VideoDownloadRoutes(State state) {
    }

    @Override
    public Object answer(Request request) {
        if (!"GET".equals(request.method) || !request.path.startsWith(PREFIX)) {
            return null;
        }
        File file = new File(ResourceRoutes.MEDIA_DIR, request.path.substring(PREFIX.length()));
        if (!file.isFile()) {
            return null;
        }
        try {
            return new Paced(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A file sent a quarter of RATE each quarter second. */
    static class Paced extends StubServer.Raw {
        Paced(byte[] bytes) {
            super("application/octet-stream", bytes);
        }

        @Override
        void write(OutputStream out) throws IOException {
            for (int from = 0; from < bytes.length; from += RATE / 4) {
                out.write(bytes, from, Math.min(RATE / 4, bytes.length - from));
                out.flush();
                try {
                    Thread.sleep(250);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IOException(e);
                }
            }
        }
    }
}
